/*
 * Maps FloatBean objects to rows of the FLOAT_BEAN SQLite table for the greenDAO base class.
 * Properties gives each field a column index and name, and createTable lays out the columns in the
 * same order. Both bindValues methods write the fields to statement parameters 1 to 6, and both
 * readEntity methods read cursor columns offset+0 to offset+5. These orders must stay in step, so
 * adding or moving a column means changing all of them. After an insert, the base class calls
 * updateKeyAfterInsert to store the new row id in the entity.
 */
package com.telvalix.xiazmaicounter.Bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FLOAT_BEAN".
*/
public class FloatBeanDao extends AbstractDao<FloatBean, Long> {

    public static final String TABLENAME = "FLOAT_BEAN";

    /**
     * Properties of entity FloatBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal used by bind and read; true marks id as the
         * primary key, stored in column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FloatID = new Property(1, String.class, "floatID", false, "FLOAT_ID");
        public final static Property FloatName = new Property(2, String.class, "floatName", false, "FLOAT_NAME");
        public final static Property FloatType = new Property(3, String.class, "floatType", false, "FLOAT_TYPE");
        public final static Property FloatDetail = new Property(4, String.class, "floatDetail", false, "FLOAT_DETAIL");
        public final static Property Time = new Property(5, String.class, "time", false, "TIME");
    }

    public FloatBeanDao(DaoConfig config) {
        super(config);
    }
    
    public FloatBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, a repeated call does nothing instead of failing on an existing
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FLOAT_ID is UNIQUE, so a plain insert with a floatID that already exists fails, while
        // insertOrReplace removes the conflicting row and writes the new one. AUTOINCREMENT keeps
        // a deleted row's id from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"FLOAT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FLOAT_ID\" TEXT UNIQUE ," + // 1: floatID
                "\"FLOAT_NAME\" TEXT," + // 2: floatName
                "\"FLOAT_TYPE\" TEXT," + // 3: floatType
                "\"FLOAT_DETAIL\" TEXT," + // 4: floatDetail
                "\"TIME\" TEXT);"); // 5: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FLOAT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FloatBean entity) {
        // The statement is reused, so old bindings are cleared first; otherwise a null field here
        // would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // Parameter number is column index plus one, because SQL parameters start at 1. A null id
        // leaves parameter 1 NULL, and SQLite then picks the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String floatID = entity.getFloatID();
        if (floatID != null) {
            stmt.bindString(2, floatID);
        }
 
        String floatName = entity.getFloatName();
        if (floatName != null) {
            stmt.bindString(3, floatName);
        }
 
        String floatType = entity.getFloatType();
        if (floatType != null) {
            stmt.bindString(4, floatType);
        }
 
        String floatDetail = entity.getFloatDetail();
        if (floatDetail != null) {
            stmt.bindString(5, floatDetail);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
    }

    /**
     * Same binding for Android's own SQLiteStatement; it must stay identical to the
     * DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FloatBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String floatID = entity.getFloatID();
        if (floatID != null) {
            stmt.bindString(2, floatID);
        }
 
        String floatName = entity.getFloatName();
        if (floatName != null) {
            stmt.bindString(3, floatName);
        }
 
        String floatType = entity.getFloatType();
        if (floatType != null) {
            stmt.bindString(4, floatType);
        }
 
        String floatDetail = entity.getFloatDetail();
        if (floatDetail != null) {
            stmt.bindString(5, floatDetail);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so a query with extra leading
        // columns still finds the key at offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FloatBean readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL first, so a missing value stays null instead of being
        // read as a number or string.
        FloatBean entity = new FloatBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // floatID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // floatName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // floatType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // floatDetail
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FloatBean entity, int offset) {
        // Fills an existing object in place, in the same column order as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFloatID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFloatName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFloatType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFloatDetail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FloatBean entity, long rowId) {
        // The row id returned by the insert becomes the entity's id, and the base class uses the
        // returned value as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FloatBean entity) {
        // A null entity gives a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FloatBean entity) {
        // False for an entity that has not been inserted or given an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update and refresh on these entities.
        return true;
    }
    
}
