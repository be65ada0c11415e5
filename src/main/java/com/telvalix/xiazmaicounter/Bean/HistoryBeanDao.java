/*
 * Maps HistoryBean objects to rows of the HISTORY_BEAN SQLite table through hooks that the
 * greenDAO base class calls when it inserts, updates, loads or deletes. Seven columns keep one
 * fixed order everywhere: the Properties ordinals, the column list in createTable, the 1-based
 * statement bind indexes and the 0-based cursor offsets all run id, historyID, historyType,
 * srcText, resultText, resultImgPath, time. The Long id is the key, and after an insert the row id
 * SQLite assigns is written back into the entity. Null fields are stored as SQL NULL and read back
 * as null.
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
 * DAO for table "HISTORY_BEAN".
*/
public class HistoryBeanDao extends AbstractDao<HistoryBean, Long> {

    /**
     * Table name used by the base class; it must match the quoted name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "HISTORY_BEAN";

    /**
     * Properties of entity HistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, which must equal the column position in createTable,
         * then the Java type, the field name, whether it is the primary key (only Id is), and the
         * column name used in queries, so HistoryID.eq(x) filters on HISTORY_ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HistoryID = new Property(1, String.class, "historyID", false, "HISTORY_ID");
        public final static Property HistoryType = new Property(2, String.class, "historyType", false, "HISTORY_TYPE");
        public final static Property SrcText = new Property(3, String.class, "srcText", false, "SRC_TEXT");
        public final static Property ResultText = new Property(4, String.class, "resultText", false, "RESULT_TEXT");
        public final static Property ResultImgPath = new Property(5, String.class, "resultImgPath", false, "RESULT_IMG_PATH");
        public final static Property Time = new Property(6, String.class, "time", false, "TIME");
    };


    public HistoryBeanDao(DaoConfig config) {
        super(config);
    }
    
    public HistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS", so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // HISTORY_ID is UNIQUE, so no two rows share a non-null historyID; AUTOINCREMENT makes
        // SQLite pick an increasing id whenever _id is left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HISTORY_ID\" TEXT UNIQUE ," + // 1: historyID
                "\"HISTORY_TYPE\" TEXT," + // 2: historyType
                "\"SRC_TEXT\" TEXT," + // 3: srcText
                "\"RESULT_TEXT\" TEXT," + // 4: resultText
                "\"RESULT_IMG_PATH\" TEXT," + // 5: resultImgPath
                "\"TIME\" TEXT);"); // 6: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds "IF EXISTS", so dropping a table that is not there raises no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryBean entity) {
        // The statement is reused between entities and a null field skips its bind, so without
        // this clear a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement parameters are 1-based, so column ordinal n binds at index n+1; leaving id
            // unbound on insert lets AUTOINCREMENT assign it.
            stmt.bindLong(1, id);
        }
 
        String historyID = entity.getHistoryID();
        if (historyID != null) {
            stmt.bindString(2, historyID);
        }
 
        String historyType = entity.getHistoryType();
        if (historyType != null) {
            stmt.bindString(3, historyType);
        }
 
        String srcText = entity.getSrcText();
        if (srcText != null) {
            stmt.bindString(4, srcText);
        }
 
        String resultText = entity.getResultText();
        if (resultText != null) {
            stmt.bindString(5, resultText);
        }
 
        String resultImgPath = entity.getResultImgPath();
        if (resultImgPath != null) {
            stmt.bindString(6, resultImgPath);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryBean entity) {
        // Same binding as the DatabaseStatement overload, for the platform statement type; both
        // must change together when a column is added or reordered.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String historyID = entity.getHistoryID();
        if (historyID != null) {
            stmt.bindString(2, historyID);
        }
 
        String historyType = entity.getHistoryType();
        if (historyType != null) {
            stmt.bindString(3, historyType);
        }
 
        String srcText = entity.getSrcText();
        if (srcText != null) {
            stmt.bindString(4, srcText);
        }
 
        String resultText = entity.getResultText();
        if (resultText != null) {
            stmt.bindString(5, resultText);
        }
 
        String resultImgPath = entity.getResultImgPath();
        if (resultImgPath != null) {
            stmt.bindString(6, resultImgPath);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, read at offset, with NULL giving null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HistoryBean readEntity(Cursor cursor, int offset) {
        // Offset is the cursor column where this entity's columns begin, so with offset 2 the id
        // is read from column 2 and time from column 8; any NULL column yields null.
        HistoryBean entity = new HistoryBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // historyID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // historyType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // srcText
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // resultText
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // resultImgPath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HistoryBean entity, int offset) {
        // Fills an existing instance in place, with the same column order and null handling as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHistoryID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHistoryType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSrcText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setResultText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setResultImgPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HistoryBean entity, long rowId) {
        // Copies the SQLite row id into the entity so later update or delete calls by key find
        // this row, and returns it as the new key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HistoryBean entity) {
        // A null entity gives null instead of throwing; otherwise the id, which stays null until
        // the entity has been inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(HistoryBean entity) {
        // False means the entity has no id yet, so it has not been inserted or loaded.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class run update and refresh on these entities.
        return true;
    }
    
}
