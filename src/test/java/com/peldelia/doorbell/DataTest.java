/*
 * Tests how the app stores data: system messages from the server, the greenDAO tables behind them,
 * and its MD5 hashing. The first test runs the whole path: the backend publishes a message, a
 * registered user logs in, and opening "Me" fetches it into the database. The second test calls
 * FList.contrastSystemMessage directly twice under a temporary MyApp.mUserBean, and restores that
 * user afterwards. DbCore.init must run before any DbUtil or DAO access. The helpers build
 * messages, re-read stored rows, find fields by reflection and make test values for each column.
 */
package com.peldelia.doorbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.peldelia.backend.BackendServer;
import com.peldelia.doorbell.activity.MainActivity;
import com.peldelia.doorbell.activity.MineActivity;
import com.peldelia.doorbell.entity.SystemMessage;
import com.peldelia.doorbell.entity.User;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.greendao.DaoSession;
import com.peldelia.doorbell.greendao.service.DbCore;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.utils.MD5;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** System messages from the server kept on the phone, the database under them, and the MD5 the app hashes with. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    /** A message the operator publishes is fetched when the user opens "Me", stored for that user and flagged as new. */
    @Test
    public void systemMessageFromServerIsStoredAndFlagged() throws Exception {
        AppHost.startServers();
        // The nanoTime suffix makes the text unique to this run, so the FMSG filter below matches
        // exactly one row even if older rows are in the database.
        String text = "Maintenance tonight " + System.nanoTime();
        JsonObject msg = new JsonObject();
        msg.addProperty("fmsg", text);
        msg.addProperty("fname", "System");
        msg.addProperty("ftype", "1");
        msg.addProperty("ftag", "1");
        // The message is published before the user registers and logs in, so it is already waiting
        // on the server when "Me" is opened.
        BackendServer.publish("systemMessage", msg);
        String[] user = AdPushTest.register();
        MainActivity main = AdPushTest.logIn(user[0]);

        main.findViewById(R.id.iv_mine).performClick();
        Activity mine = AppHost.next();
        assertTrue(String.valueOf(mine), mine instanceof MineActivity);
        // This gives the fetch started by MineActivity time to write its rows before the database
        // is queried.
        AppHost.idle(1000);
        // user[1] is matched against MYUSERID, while user[0] was used to log in; FISREAD and
        // FISDELETE of "0" select an unread message that has not been deleted.
        List<SystemMessage> fresh = DbUtil.getSystemMessageService().query(
                "where MYUSERID=? and FISREAD=? and FISDELETE=? and FMSG=?", user[1], "0", "0", text);
        assertEquals(1, fresh.size());
        assertEquals("System", fresh.get(0).getFname());
        ImageView icon = mine.findViewById(R.id.iv_system_msg);
        // The icon is identified by the drawable resource it was created from, which here is the
        // "new message" selector.
        assertEquals(R.drawable.selector_ic_new_system_message, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** A later sync keeps what the user did: a read message stays read, a deleted one the server dropped goes. */
    @Test
    public void resyncKeepsReadAndDropsDeleted() throws Exception {
        // No login happens in this test, so the database has to be opened by hand before FList or
        // DbUtil touch it.
        DbCore.init(RuntimeEnvironment.getApplication());
        User before = MyApp.mUserBean;
        MyApp.mUserBean = new User();
        // A fresh user id keeps rows from other tests out of the MYUSERID queries; the old user is
        // put back in finally.
        MyApp.mUserBean.setFuserid(String.valueOf(System.nanoTime()));
        try {
            FList.getInstance().contrastSystemMessage(list(message("1", "a"), message("2", "b")));
            List<SystemMessage> stored = stored();
            assertEquals(Arrays.asList(0, 0), Arrays.asList(stored.get(0).getFisread(), stored.get(1).getFisread()));
            // the user opens the first message and deletes the second (SystemMsgActivity)
            List<SystemMessage> shown = DbUtil.getSystemMessageService().query("where MYUSERID=? order by FID", MyApp.mUserBean.getFuserid());
            shown.get(0).setFisread(1);
            shown.get(1).setFisdelete(1);
            DbUtil.getSystemMessageService().update(shown);

            // The server now sends ids 1 (with new text) and 3. The expected result is that 1
            // takes the new text but stays read, 2 is removed because the user deleted it and the
            // server dropped it, and 3 arrives as unread, which leaves 2 rows.
            FList.getInstance().contrastSystemMessage(list(message("1", "a, edited"), message("3", "c")));
            stored = stored();
            assertEquals(2, stored.size());
            assertEquals("1", stored.get(0).getFid());
            assertEquals("a, edited", stored.get(0).getFmsg());
            assertEquals(Integer.valueOf(1), stored.get(0).getFisread());
            assertEquals("3", stored.get(1).getFid());
            assertEquals(Integer.valueOf(0), stored.get(1).getFisread());
        } finally {
            MyApp.mUserBean = before;
        }
    }

    /** Every table the schema registers is created and gives back each column's value through DbCore's sessions. */
    @Test
    @SuppressWarnings("unchecked")
    public void everyRegisteredTableRoundTrips() throws Exception {
        DbCore.init(RuntimeEnvironment.getApplication());
        DaoSession session = DbCore.getDaoSession();
        // Five DAOs are registered, so adding a table to the schema means changing this count.
        assertEquals(5, session.getAllDaos().size());
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            // The entity class is the first type argument of the DAO's AbstractDao<T, K>
            // superclass.
            Class<?> type = (Class<?>) ((ParameterizedType) dao.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            Object entity = type.getConstructor().newInstance();
            // n increases once per non-key column, so every column gets its own value: for example
            // a String column and then an Integer column get "v1" and 102.
            int n = 1;
            for (Property p : dao.getProperties()) {
                // The primary key is left unset so that insert assigns one and returns it as key.
                if (!p.primaryKey) {
                    field(type, p.name).set(entity, value(p.type, n++));
                }
            }
            long key = ((AbstractDao<Object, ?>) dao).insert(entity);
            // The row is loaded through the session without a cache, so the values come from the
            // database and not from the instance that was just inserted.
            Object back = ((AbstractDao<?, Long>) DbCore.getDaoSession(false).getDao(type)).load(key);
            assertNotNull(type.getSimpleName(), back);
            for (Property p : dao.getProperties()) {
                Field f = field(type, p.name);
                // The key column is compared with the key insert returned, and every other column
                // with the value set on it.
                assertEquals(type.getSimpleName() + "." + p.name, p.primaryKey ? key : f.get(entity), f.get(back));
            }
        }
    }

    /** The app hashes passwords (for the server) and cache names as 32 upper-case hex digits. */
    @Test
    public void md5IsUpperCaseHex() {
        for (String[] v : new String[][]{{"", "D41D8CD98F00B204E9800998ECF8427E"}, {"a", "0CC175B9C0F1B6A831C399E269772661"},
                {"message digest", "F96B697D7CB7938D525A2F31AAF161D0"}}) {
            assertEquals(v[1], new MD5().getMD5ofStr(v[0]));
            // Both MD5 classes must give the same upper-case digests for the same input.
            assertEquals(v[1], new com.cydara.utils.MD5().getMD5ofStr(v[0]));
        }
    }

    // ---------------------------------------------------------------- helpers

    private static SystemMessage message(String fid, String text) {
        SystemMessage m = new SystemMessage();
        m.setFid(fid);
        m.setFmsg(text);
        // The publish time is set to the fid, so each message gets a different publish time.
        m.setFpublishtime(fid);
        return m;
    }

    private static List<SystemMessage> list(SystemMessage... m) {
        // This returns a resizable copy, unlike the fixed-size view that Arrays.asList gives.
        return new ArrayList<>(Arrays.asList(m));
    }

    /** The user's messages as the database holds them now (read through the session without an entity cache). */
    private static List<SystemMessage> stored() {
        return DbCore.getDaoSession(false).getSystemMessageDao()
                .queryRaw("where MYUSERID=? order by FID", MyApp.mUserBean.getFuserid());
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // getDeclaredField only sees a class's own fields, so the loop climbs through the
        // superclasses; setAccessible also lets private fields be set.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // This is reached only when no class in the chain, up to Object, declares the field.
        throw new NoSuchFieldException(type.getName() + "." + name);
    }

    /** A value of the column's type that differs per column. */
    private static Object value(Class<?> t, int n) {
        if (t == String.class) return "v" + n;
        if (t == Integer.class || t == int.class) return 100 + n;
        if (t == Long.class || t == long.class) return 1_000_000_000_000L + n;
        // Booleans can only alternate, with even n giving true and odd n giving false.
        if (t == Boolean.class || t == boolean.class) return n % 2 == 0;
        if (t == Double.class || t == double.class) return n + 0.5;
        if (t == Float.class || t == float.class) return n + 0.25f;
        if (t == Short.class || t == short.class) return (short) n;
        if (t == java.util.Date.class) return new java.util.Date(1_600_000_000_000L + n);
        // A column type with no case here fails the test and names the type.
        throw new AssertionError("no test value for " + t);
    }
}
