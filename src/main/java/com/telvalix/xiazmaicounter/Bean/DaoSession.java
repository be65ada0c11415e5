/*
 * Builds one session over an open database that holds a HistoryBeanDao and a FloatBeanDao, each
 * with its own configuration and identity scope. The constructor clones the shared configs, sets
 * each scope type, creates the two DAOs and registers them by entity class. After that, clear
 * empties both scopes, and the getters return the same DAO instances for as long as the session
 * lives.
 */
package com.telvalix.xiazmaicounter.Bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig historyBeanDaoConfig;
    private final DaoConfig floatBeanDaoConfig;

    private final HistoryBeanDao historyBeanDao;
    private final FloatBeanDao floatBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so the identity scope set up here belongs to this session alone and
        // not to the map other sessions share. If the map has no entry for this class, get returns
        // null and the clone call throws a NullPointerException.
        historyBeanDaoConfig = daoConfigMap.get(HistoryBeanDao.class).clone();
        historyBeanDaoConfig.initIdentityScope(type);

        floatBeanDaoConfig = daoConfigMap.get(FloatBeanDao.class).clone();
        floatBeanDaoConfig.initIdentityScope(type);

        historyBeanDao = new HistoryBeanDao(historyBeanDaoConfig, this);
        floatBeanDao = new FloatBeanDao(floatBeanDaoConfig, this);

        // Registering maps each entity class to its DAO, so the base session's generic insert,
        // load and delete calls can find the right DAO.
        registerDao(HistoryBean.class, historyBeanDao);
        registerDao(FloatBean.class, floatBeanDao);
    }

    /**
     * Only the cached objects in both identity scopes are dropped; the rows stay, and later loads
     * read them fresh from the database.
     */
    public void clear() {
        historyBeanDaoConfig.clearIdentityScope();
        floatBeanDaoConfig.clearIdentityScope();
    }

    public HistoryBeanDao getHistoryBeanDao() {
        return historyBeanDao;
    }

    public FloatBeanDao getFloatBeanDao() {
        return floatBeanDao;
    }

}
