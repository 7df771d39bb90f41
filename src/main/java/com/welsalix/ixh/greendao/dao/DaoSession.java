/*
 * Holds the DAOs bound to one session. The constructor clones the master's LearnRecordDao
 * configuration and gives the clone its own identity scope. It then builds the DAO on that clone
 * and registers it for LearnRecord, so generic session calls on that entity reach it.
 */
package com.welsalix.ixh.greendao.dao;

import com.welsalix.ixh.greendao.bean.LearnRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The session's DAOs, in the form greenDAO's generator gives it.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig learnRecordDaoConfig;

    private final LearnRecordDao learnRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps this session's cache of loaded records apart from other sessions made by
        // the same master.
        learnRecordDaoConfig = daoConfigMap.get(LearnRecordDao.class).clone();
        learnRecordDaoConfig.initIdentityScope(type);

        learnRecordDao = new LearnRecordDao(learnRecordDaoConfig, this);

        registerDao(LearnRecord.class, learnRecordDao);
    }

    public void clear() {
        // Empties the identity cache, so later loads read rows from the database again.
        learnRecordDaoConfig.clearIdentityScope();
    }

    public LearnRecordDao getLearnRecordDao() {
        return learnRecordDao;
    }
}
