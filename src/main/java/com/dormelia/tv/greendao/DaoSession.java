/*
 * Holds one ReadStateBeanDao bound to the session's own copy of its DaoConfig. The constructor
 * clones the master's config, gives the copy an identity scope of the requested type, builds the
 * DAO on it and registers it under ReadStateBean so session-level calls can find it. clear empties
 * that scope.
 */
package com.dormelia.tv.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    //DaoSession，你可以使用它执行常见的持久化操作：加载，插入，更新，刷新和删除。为了方便起见，
    // 这个类在对于项目中的所有实体都有getter方法。你可以使用这些getter方法访问各个实体的DAO。

    private final DaoConfig readStateBeanDAOConfig;


    private final ReadStateBeanDao readStateBeanDAO;

    //构造函数，创建了各个Dao的DaoConfig，寄与一个IdentityScopeType
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloned so that this session's identity cache stays apart from other sessions built from
        // the same map. A class that was never registered gives null here and the clone call
        // throws.
        readStateBeanDAOConfig= daoConfigMap.get(ReadStateBeanDao.class).clone();
        readStateBeanDAOConfig.initIdentityScope(type);
        readStateBeanDAO = new ReadStateBeanDao(readStateBeanDAOConfig, this);
        registerDao(ReadStateBean.class, readStateBeanDAO);

    }

    @SuppressWarnings("unchecked")
    public void clear() {
        // Drops cached entities only and leaves database rows untouched.
        readStateBeanDAOConfig.getIdentityScope().clear();
    }

    public ReadStateBeanDao getReadStateBeanDao() {
        return readStateBeanDAO;
    }

}
