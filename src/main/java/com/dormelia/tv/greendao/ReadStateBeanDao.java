/*
 * Maps ReadStateBean to the tb_read_state table for greenDAO. Static createTable and dropTable
 * issue the DDL for DaoMaster. The instance methods convert in both directions: bindValues fills
 * statement slots 1 to 4, and readEntity reads cursor columns offset to offset plus 3. Properties
 * ordinals, DDL column order, bind indices and cursor offsets all follow the same order (id,
 * topic_id, comic_id, comic_state), so a new column must go in the same position in each.
 */
package com.dormelia.tv.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "tb_read_state".
 */

public class ReadStateBeanDao extends AbstractDao<ReadStateBean, Long>
{
    public static final String TABLENAME = "tb_read_state";

    /**
     * Properties of entity ReadStateBean.
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties
    {
        /**
         * Ordinal 0 with the primary-key flag set. The column is "_id", while the other columns
         * are upper-cased field names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Topic_id = new Property(1, String.class, "topic_id",
                false, "TOPIC_ID");
        public final static Property Comic_id = new Property(2, String.class, "comic_id",
                false, "COMIC_ID");
        public final static Property Comic_state = new Property(3, String.class, "comic_state",
                false, "COMIC_STATE");
    }

    public ReadStateBeanDao(DaoConfig config)
    {
        super(config);
    }

    public ReadStateBeanDao(DaoConfig config, DaoSession daoSession)
    {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists)
    {
        // Example: true gives "CREATE TABLE IF NOT EXISTS 'tb_read_state' (..."; false gives
        // "CREATE TABLE 'tb_read_state' (...".
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column is SQLite's row id, so an insert with no id bound is given
        // a new one.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TOPIC_ID' TEXT," + // 1: topic_id
                "'COMIC_ID' TEXT," + // 2: comic_id
                "'COMIC_STATE' TEXT);"); // 3: comic_state
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists)
    {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, ReadStateBean entity)
    {
        // Cleared first because the statement may be reused. A null field then stays unbound and
        // is written as NULL, not as a value left from an earlier row.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null)
        {
            // Bind indices start at 1, one more than each Property ordinal.
            stmt.bindLong(1, id);
        }

        String topic_id = entity.getTopic_id();
        if (topic_id != null)
        {
            stmt.bindString(2, topic_id);
        }

        String comic_id = entity.getComic_id();
        if (comic_id != null)
        {
            stmt.bindString(3, comic_id);
        }

        String comic_state = entity.getComic_state();
        if (comic_state != null)
        {
            stmt.bindString(4, comic_state);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        // offset lets the same code read an entity whose columns do not start at cursor column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ReadStateBean readEntity(Cursor cursor, int offset)
    {
        ReadStateBean entity = new ReadStateBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // topic_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // comic_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // comic_state
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ReadStateBean entity, int offset)
    {
        // Overwrites all four mapped fields in place, setting them to null for NULL columns.
        // title, author and workName are left as they were.
        entity.setId(cursor.isNull(offset + 0) ? null:cursor.getLong(offset + 0));
        entity.setTopic_id(cursor.isNull(offset + 1) ? null:cursor.getString(offset + 1));
        entity.setComic_id(cursor.isNull(offset + 2) ? null:cursor.getString(offset + 2));
        entity.setComic_state(cursor.isNull(offset + 3) ? null:cursor.getString(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(ReadStateBean entity, long rowId)
    {
        // Writes SQLite's row id back into the entity so it can be updated or deleted by key right
        // after the insert.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ReadStateBean entity)
    {
        // A null entity yields a null key instead of throwing.
        if (entity != null)
        {
            return entity.getId();
        } else
        {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean isEntityUpdateable()
    {
        // true tells greenDAO that entities of this type may be updated by key.
        return true;
    }
}
