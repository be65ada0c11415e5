/*
 * Wraps HistoryBeanDao in one process-wide instance that opens the "HistoryBean-db" database and
 * offers add, update, delete and search calls for history records. initDbHelp must run before the
 * other methods, since it builds the DAO they all share and every method except searchByID uses
 * that DAO without a null check. Records are looked up by historyID or historyType, and list
 * results come back in ascending id order.
 */
package com.telvalix.xiazmaicounter.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 * History Bean 操作的 Sql 工具
 */
public class HistoryBeanSqlUtil {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final HistoryBeanSqlUtil ourInstance = new HistoryBeanSqlUtil();

    public static HistoryBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private HistoryBeanSqlUtil() {

    }

    /**
     * Null until initDbHelp runs; calling initDbHelp again replaces it with a DAO from a new
     * session.
     */
    private HistoryBeanDao mHistoryBeanDao;


    public void initDbHelp(Context _context) {

        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
                _context,
                "HistoryBean-db",
                null);
        // getWritableDatabase runs the helper's create or upgrade callbacks when needed, so the
        // table exists before the session is built.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        mHistoryBeanDao = daoSession.getHistoryBeanDao();
    }

    /**
     * 添加更新
     *
     * @param _historyBean
     */
    public void add(HistoryBean _historyBean) {
        // Insert-or-replace: an entity whose id or historyID matches an existing row replaces that
        // row, otherwise a new row is added and its id written back.
        mHistoryBeanDao.insertOrReplace(_historyBean);
    }

    /**
     * 添加列表
     *
     * @param _historyBeanList
     */
    public void addList(List<HistoryBean> _historyBeanList) {
        // All entities are written in a single transaction.
        mHistoryBeanDao.insertOrReplaceInTx(_historyBeanList);
    }

    /**
     * 更新
     *
     * @param _historyBean
     */
    public void update(HistoryBean _historyBean) {
        // Update matches the row by id, so the entity must already have one.
        mHistoryBeanDao.update(_historyBean);
    }

    /**
     * 同步更新
     *
     * @param _historyBeanList
     */
    public void updateAll(List<HistoryBean> _historyBeanList) {
        // Same transactional insert-or-replace as addList, but any exception is printed and
        // swallowed, so the caller cannot tell whether it worked.
        try {
            mHistoryBeanDao.insertOrReplaceInTx(_historyBeanList);
        } catch (Exception _e) {
            _e.printStackTrace();
        }
    }

    /**
     * 删除
     *
     * @param _historyID
     */
    public void delByID(String _historyID) {
        // A null ID is queried as an empty string, so only a row stored with an empty historyID
        // can match.
        if (_historyID == null) {
            _historyID = "";
        }
        List<HistoryBean> tempList = (ArrayList) mHistoryBeanDao.queryBuilder()
                .where(HistoryBeanDao.Properties.HistoryID.eq(_historyID)).list();
        if (tempList.size() > 0) {
            // HISTORY_ID is unique, so at most one row has a given non-null ID and deleting the
            // first match removes it.
            mHistoryBeanDao.delete(tempList.get(0));
        }
    }

    /**
     * 删除数据
     */
    public void delAll() {
        try {
            // Loads every row, then deletes them together in one transaction; failures are printed
            // and ignored.
            List<HistoryBean> tempList = mHistoryBeanDao.queryBuilder().build().list();
            mHistoryBeanDao.deleteInTx(tempList);
        } catch (Exception _e) {
            _e.printStackTrace();
        }
    }

    /**
     * 查找ID
     *
     * @param _historyID
     */
    public HistoryBean searchByID(String _historyID) {
        // Returns null for a null ID or before initDbHelp has run, instead of throwing.
        if (_historyID == null) return null;
        if (mHistoryBeanDao == null) return null;
        List<HistoryBean> tempList = (ArrayList) mHistoryBeanDao.queryBuilder()
                .where(HistoryBeanDao.Properties.HistoryID.eq(_historyID)).list();

        if (tempList.size() > 0) {
            return tempList.get(0);
        } else {
            return null;
        }
    }

    /**
     * 查询所有
     */
    public List<HistoryBean> searchAll() {
        // Ascending id gives insertion order for rows whose ids SQLite assigned.
        List<HistoryBean> tempList = mHistoryBeanDao.queryBuilder()
                .orderAsc(HistoryBeanDao.Properties.Id).build().list();
        if (tempList == null)
            tempList = new ArrayList<>();
        return tempList;
    }

    /**
     * 根据类型查询
     *
     * @param _historyType
     */
    public List<HistoryBean> searchAllByType(String _historyType) {
        List<HistoryBean> tempList = mHistoryBeanDao.queryBuilder()
                .where(HistoryBeanDao.Properties.HistoryType.eq(_historyType))
                .orderAsc(HistoryBeanDao.Properties.Id).build().list();
        // Keeps only rows whose historyType matches exactly, in the same id order as searchAll.
        if (tempList == null)
            tempList = new ArrayList<>();
        return tempList;
    }
}
