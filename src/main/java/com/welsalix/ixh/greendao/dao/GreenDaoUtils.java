/*
 * Puts one LearnRecordDao behind a static instance. init opens or creates the database file and a
 * session. The query, insert, update and delete methods pass straight through to that DAO.
 * getSingleton returns null until init has run.
 */
package com.welsalix.ixh.greendao.dao;

import android.content.Context;

import com.welsalix.ixh.greendao.bean.LearnRecord;

import java.util.List;

/**
 * The learning-record database ("ixuehui.db"). The Application calls init before any
 * getSingleton().
 */
public class GreenDaoUtils {
    private static GreenDaoUtils singleton;

    private final LearnRecordDao learnRecordDao;

    private GreenDaoUtils(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), "ixuehui.db");
        // getWritableDb opens the file right here, on the thread that calls init. On first use it
        // creates the table, and after a version change DevOpenHelper rebuilds it.
        learnRecordDao = new DaoMaster(helper.getWritableDb()).newSession().getLearnRecordDao();
    }

    public static synchronized void init(Context context) {
        // A second call replaces the instance with a fresh helper, session and DAO.
        singleton = new GreenDaoUtils(context);
    }

    public static GreenDaoUtils getSingleton() {
        return singleton;
    }

    /**
     * All records, never null.
     */
    public List<LearnRecord> queryLearnRecords() {
        return learnRecordDao.loadAll();
    }

    /**
     * All records, the one watched longest ago first.
     */
    public List<LearnRecord> queryLearnRecordsOldestFirst() {
        // Sorts ascending by TIME. For example, times 500, 100 and 300 come back in the order 100,
        // 300, 500.
        return learnRecordDao.queryBuilder().orderAsc(LearnRecordDao.Properties.Time).list();
    }

    public void insertLearnRecord(LearnRecord learnRecord) {
        learnRecordDao.insert(learnRecord);
    }

    /**
     * Matches the row by id, so the record must carry one from an insert or a query.
     */
    public void updateLearnRecord(LearnRecord learnRecord) {
        learnRecordDao.update(learnRecord);
    }

    public void deleteLearnRecord(LearnRecord learnRecord) {
        learnRecordDao.delete(learnRecord);
    }
}
