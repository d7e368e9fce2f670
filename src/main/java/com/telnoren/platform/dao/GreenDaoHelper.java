/*
 * Opens the app's greenDAO database once, through a lazily created singleton. It exposes the
 * session and offers insert, delete and load-all calls for PushStatistics records. The open helper
 * field is initialised before the constructor body runs, so the context from ContextUtil must be
 * available before the first getInstance call.
 */
package com.telnoren.platform.dao;

import com.telnoren.platform.dao.entity.PushStatistics;
import com.telnoren.platform.utils.ContextUtil;

import java.util.List;

import org.greenrobot.greendao.database.Database;

/**
 * GreenDao 帮助类
 */

public class GreenDaoHelper {

    // 数据库名称
    private static final String dbName = "witkey_gd_db";

    // 单例对象
    private static GreenDaoHelper sDBHelper;

    /**
     * Created once in the constructor and reused by every helper method below.
     */
    private DaoSession daoSession;

    // 创建数据库表
    private DaoMaster.OpenHelper openHelper = new DaoMaster.DevOpenHelper(ContextUtil.getContext(), dbName, null);


    /**
     * 私有构造方法
     */
    private GreenDaoHelper() {
        // 创建数据库连接实体
        Database db = openHelper.getWritableDb();
        // 创建数据库管理者
        DaoMaster daoMaster = new DaoMaster(db);
        // 拿到操作数据库的句柄
        daoSession = daoMaster.newSession();
    }

    /**
     * 获得单例对象
     */
    public static GreenDaoHelper getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made while
        // holding the class lock, stops two threads that both saw null from creating two helpers.
        if (sDBHelper == null) {
            synchronized (GreenDaoHelper.class) {
                if (sDBHelper == null) {
                    sDBHelper = new GreenDaoHelper();
                }
            }
        }

        return sDBHelper;
    }

    /**
     * 获得数据库句柄，用于对数据库的所有操作都可以通过该方法获得的句柄实现
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * 插入一条记录
     * @param pushStatistics 需要插入的记录
     */
    public void insterPushStatistics(PushStatistics pushStatistics) {
        // insterPushStatistics writes one row through the session's DAO.
        daoSession.getPushStatisticsDao().insert(pushStatistics);
    }

    /**
     * 删除一条记录
     */
    public void deletePushStatistics(PushStatistics pushStatistics) {
        daoSession.getPushStatisticsDao().delete(pushStatistics);
    }

    /**
     * 查询所有记录
     */
    public List<PushStatistics> queryAllPushStatistics() {
        // Returns every stored record in one list by reading the whole table at once.
        return daoSession.getPushStatisticsDao().loadAll();
    }



}
