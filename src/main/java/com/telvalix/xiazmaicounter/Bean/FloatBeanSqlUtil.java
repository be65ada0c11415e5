/*
 * Single shared helper that stores and queries FloatBean rows in the "DNvoice_app-db" database.
 * initDbHelp must run first, because it opens the database and keeps the FloatBeanDao in a field.
 * add, delByID, delAll and searchAll use that field without checking it. Lookups by floatID or by
 * type return the first match, or null if none.
 */
package com.telvalix.xiazmaicounter.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telvalix.xiazmaicounter.APPMain.Float.FloatActionEnum;

import java.util.ArrayList;
import java.util.List;

public class FloatBeanSqlUtil {
    /**
     * Created once when the class loads, so every caller of getInstance shares the same DAO field.
     */
    private static final FloatBeanSqlUtil ourInstance = new FloatBeanSqlUtil();
    private  FloatBeanDao mFloatBeanDao;
    public static FloatBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private FloatBeanSqlUtil() {
    }

    public  void initDbHelp(Context context) {
       //打开数据库DNvoice_app-db
        DaoMaster.DevOpenHelper devOpenHelper=new DaoMaster.DevOpenHelper(context, "DNvoice_app-db",null);
        SQLiteDatabase db=devOpenHelper.getWritableDatabase();
        DaoMaster daoMaster=new DaoMaster(db);
        DaoSession daoSession=daoMaster.newSession();
        mFloatBeanDao=daoSession.getFloatBeanDao();
    }

    //增加数据
    public  void add(FloatBean historyBean){
            mFloatBeanDao.insertOrReplace(historyBean);

    }


    //根据ID删除数据
    public  void delByID(String historyBeanID){
        // A null id is turned into an empty string, so the query only matches a row whose floatID
        // is "". FLOAT_ID is unique, so deleting the first match removes the only one.
        if(historyBeanID==null){
            historyBeanID="";
        }
        ArrayList<FloatBean> historyBeansList=
                (ArrayList<FloatBean>) mFloatBeanDao.queryBuilder().where(FloatBeanDao.Properties.FloatID.eq(historyBeanID)).list();
        if (historyBeansList.size()>0){
            mFloatBeanDao.delete(historyBeansList.get(0));
        }

    }

    //删除全部数据
    public void delAll() {
        // Any exception from the query or the delete is printed and not passed to the caller.
        try{
            List<FloatBean> historyBeanList=mFloatBeanDao.queryBuilder().build().list();
            mFloatBeanDao.deleteInTx(historyBeanList);
        }catch (Exception e){
            e.printStackTrace();
        }

    }




    //根据ID查找数据
    public FloatBean searchByID(String ID){
        // A null ID, or a DAO not yet set by initDbHelp, gives null without running a query.
        if(ID==null){
            return null;
        }
        if (mFloatBeanDao==null){
            return null;
        }

        ArrayList<FloatBean> historyBeansList=
                (ArrayList<FloatBean>) mFloatBeanDao.queryBuilder().where(FloatBeanDao.Properties.FloatID.eq(ID)).list();
        if (historyBeansList.size()>0){
            return historyBeansList.get(0);
        }else {
            return null;
        }
    }


    //根据类型查找数据
    public FloatBean searchByType(FloatActionEnum fae){
        if (mFloatBeanDao==null){
            return null;
        }
        // The type is matched against the enum's toString. No order is set, so if several rows
        // share a type, which one comes first is not fixed.
        ArrayList<FloatBean> historyBeansList=
                (ArrayList<FloatBean>) mFloatBeanDao.queryBuilder().where(
                        FloatBeanDao.Properties.FloatType.eq(fae.toString())
                ).list();
        if (historyBeansList.size()>0){
            return historyBeansList.get(0);
        }else {
            return null;
        }
    }


    //查找全部数据
    public List<FloatBean> searchAll(){
        // Sorted by id, which with AUTOINCREMENT follows insertion order; a null result becomes an
        // empty list.
        List<FloatBean> list= mFloatBeanDao.queryBuilder().orderAsc(FloatBeanDao.Properties.Id).build().list();
        if(list==null){
            list=new ArrayList<>();
        }
        return list;
    }


}
