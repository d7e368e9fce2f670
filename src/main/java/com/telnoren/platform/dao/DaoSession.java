/*
 * Wires the single PushStatistics DAO into a greenDAO session. The constructor copies the DAO's
 * config, sets its identity scope, creates the DAO and registers it for the entity class.
 */
package com.telnoren.platform.dao;

import com.telnoren.platform.dao.entity.PushStatistics;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig pushStatisticsDaoConfig;

    private final PushStatisticsDao pushStatisticsDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that this session's identity scope stays its own. The map must
        // hold an entry for PushStatisticsDao, or this line throws a NullPointerException.
        pushStatisticsDaoConfig = daoConfigMap.get(PushStatisticsDao.class).clone();
        pushStatisticsDaoConfig.initIdentityScope(type);

        pushStatisticsDao = new PushStatisticsDao(pushStatisticsDaoConfig, this);

        registerDao(PushStatistics.class, pushStatisticsDao);
    }

    /**
     * Empties the identity scope of cached entities, so later loads read rows again instead of
     * reusing cached objects.
     */
    public void clear() {
        pushStatisticsDaoConfig.clearIdentityScope();
    }

    public PushStatisticsDao getPushStatisticsDao() {
        return pushStatisticsDao;
    }

}
