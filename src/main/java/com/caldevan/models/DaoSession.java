package com.caldevan.models;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the DAOs of one session; each gets its own copy of the master's DaoConfig with the
 * session's identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig savedNewsDaoConfig;

    private final SavedNewsDao savedNewsDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone() keeps the scope set next inside this session. get() returns null, and this line
        // throws, if DaoMaster did not register SavedNewsDao.
        savedNewsDaoConfig = daoConfigMap.get(SavedNewsDao.class).clone();
        savedNewsDaoConfig.initIdentityScope(type);

        savedNewsDao = new SavedNewsDao(savedNewsDaoConfig, this);

        // Keyed by entity class, so the base session's generic calls find this DAO.
        registerDao(SavedNews.class, savedNewsDao);
    }

    public SavedNewsDao getSavedNewsDao() {
        return savedNewsDao;
    }

}
