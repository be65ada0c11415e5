/*
 * Checks that a greenDAO DaoSession built by hand over an in-memory SQLite database stores,
 * reloads, replaces and deletes HistoryBean and FloatBean rows. The @Before method creates both
 * tables and one DaoConfig per DAO before it builds the session. Each test then works only through
 * that session. With the session identity scope, clear() decides whether a load returns the cached
 * object or a new one read back from the table. The database is closed after each test.
 */
package com.telvalix.xiazmaicounter.Bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The greenDAO session over both DAOs, on a database where createTable made the tables. */
@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {
    /**
     * SQLiteDatabase.create(null) opens an in-memory database, and JUnit builds a new test
     * instance for each test, so no rows carry over from one test to the next.
     */
    private final SQLiteDatabase mDb = SQLiteDatabase.create(null);
    private DaoSession mSession;

    @After
    public void close() {
        mDb.close();
    }

    @Before
    public void openSession() {
        Database db = new StandardDatabase(mDb);
        HistoryBeanDao.createTable(db, false);
        FloatBeanDao.createTable(db, true);
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
        configs.put(HistoryBeanDao.class, new DaoConfig(db, HistoryBeanDao.class));
        configs.put(FloatBeanDao.class, new DaoConfig(db, FloatBeanDao.class));
        // IdentityScopeType.Session makes every load of the same key in this session return one
        // shared object until clear() is called.
        mSession = new DaoSession(db, IdentityScopeType.Session, configs);
    }

    @Test
    public void historyBeansRoundTripReplaceByHistoryIdAndDelete() {
        HistoryBean stored = new HistoryBean(null, "h1", "ocr", "src", "result", "/img.png", "2026-12-17");
        mSession.insert(stored);
        // The identity scope hands back the very object that was inserted, and insert filled in
        // its id.
        assertSame(stored, mSession.getHistoryBeanDao().load(stored.getId()));

        // clear() empties the identity scope, so the next load reads the row from the table and
        // builds a new object.
        mSession.clear();
        HistoryBean loaded = mSession.getHistoryBeanDao().load(stored.getId());
        assertNotSame(stored, loaded);
        assertEquals(stored.getId(), loaded.getId());
        assertEquals("h1|ocr|src|result|/img.png|2026-12-17", loaded.getHistoryID() + "|" + loaded.getHistoryType() + "|"
                + loaded.getSrcText() + "|" + loaded.getResultText() + "|" + loaded.getResultImgPath() + "|" + loaded.getTime());

        // The id is null, so the count can stay at 1 only if a uniqueness conflict on historyID
        // "h1" makes REPLACE drop the old row; fields passed as null come back null.
        mSession.getHistoryBeanDao().insertOrReplace(new HistoryBean(null, "h1", "count", null, null, null, null));
        assertEquals(1, mSession.getHistoryBeanDao().count());
        HistoryBean replaced = mSession.getHistoryBeanDao().loadAll().get(0);
        assertEquals("count", replaced.getHistoryType());
        assertNull(replaced.getSrcText());

        mSession.delete(replaced);
        assertEquals(0, mSession.getHistoryBeanDao().count());
    }

    @Test
    public void floatBeansRoundTripThroughTheSession() {
        FloatBean stored = new FloatBean(null, "f1", "name", "type", "detail", "12:00");
        mSession.insert(stored);
        mSession.clear();
        FloatBean loaded = mSession.getFloatBeanDao().load(stored.getId());
        assertNotSame(stored, loaded);
        assertEquals("f1|name|type|detail|12:00", loaded.getFloatID() + "|" + loaded.getFloatName() + "|"
                + loaded.getFloatType() + "|" + loaded.getFloatDetail() + "|" + loaded.getTime());
        // Here too the count of 1 shows that a second row with floatID "f1" replaces the first
        // instead of adding to it.
        mSession.getFloatBeanDao().insertOrReplace(new FloatBean(null, "f1", "renamed", null, null, null));
        assertEquals(1, mSession.getFloatBeanDao().count());
        assertEquals("renamed", mSession.getFloatBeanDao().loadAll().get(0).getFloatName());
    }
}
