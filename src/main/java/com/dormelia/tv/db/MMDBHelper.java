/*
 * Defines and opens the SQLite file that stores reading history, with one table keyed by an
 * autoincrement _id and unique on works_id. The public string constants are the table and column
 * names that ReadHistoryDao reuses when it builds queries, so renaming one changes both the schema
 * and those queries.
 */
package com.dormelia.tv.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MMDBHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "ManMan.db";
    /**
     * Raising this value makes the framework call onUpgrade on devices that already have the file,
     * which drops the table and all its rows.
     */
    private static final int DB_VERSION = 1;
    private Context context;

    public static final String READ_HISTORY_TABLE_NAME = "ReadHistory";
    public static final String id = "_id";
    public static final String works_name = "works_name";
    public static final String works_id = "works_id";
    public static final String works_imgurl = "works_imgurl";
    public static final String author_name = "author_name";
    public static final String comic_name = "comic_name";
    public static final String comic_id = "comic_id";
    public static final String words_num = "words_num";
    public static final String time = "time";
    /**
     * Column type fragment that includes the trailing comma and space, so works_name + text yields
     * "works_name text, ".
     */
    public static final String text = " text, ";


    public MMDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The time definition ends with a comma that leads into UNIQUE(works_id), and that
        // constraint is what makes a second insert with the same works_id fail.
        String create_readHistory_table = "create table if not exists " + READ_HISTORY_TABLE_NAME
                + " (" + id + " INTEGER primary key autoincrement,"
                + works_name + text
                + works_id + text
                + works_imgurl + text
                + author_name + text
                + comic_name + text
                + comic_id + text
                + words_num + text
                + time + " timestamp,"
                + "UNIQUE(" + works_id + "))";

        db.execSQL(create_readHistory_table);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Stored history is discarded rather than migrated, and then the current schema is
        // rebuilt.
        db.execSQL("DROP TABLE IF EXISTS " + READ_HISTORY_TABLE_NAME);
        onCreate(db);
    }

}
