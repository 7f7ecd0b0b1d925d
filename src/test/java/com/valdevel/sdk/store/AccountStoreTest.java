/*
 * Checks AccountManager's record encoding and its name lookup, and the directory AccountDao picks
 * for its database. Private methods are reached through reflection by name and parameter types, so
 * renaming them or changing their signatures breaks these tests. Records are built with plain
 * string fields, and the test application context serves as the Context.
 */
package com.valdevel.sdk.store;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static AccountRecord record(String suid, String name, long time) {
        AccountRecord r = new AccountRecord();
        r.suid = suid;
        r.username = name;
        r.timestamp = "" + time;
        return r;
    }

    /**
     * Invokes the private method of that name taking (Context, AccountRecord) on m and casts its
     * result.
     */
    private static AccountRecord call(AccountManager m, String name, Context c, AccountRecord r) throws Exception {
        Method method = AccountManager.class.getDeclaredMethod(name, Context.class, AccountRecord.class);
        method.setAccessible(true);
        return (AccountRecord) method.invoke(m, c, r);
    }

    @Test
    public void storedRecordDecodesOnlyWithItsSignature() throws Exception {
        AccountManager manager = new AccountManager(app);
        AccountRecord r = record("7", "alice01", 100);
        r.autoStr = "tok-1";
        r.packageName = app.getPackageName();
        AccountRecord stored = call(manager, "encodeRecord", app, r);
        // Encoding changes the username and token, and leaves appKey null.
        assertNotEquals("alice01", stored.username);
        assertNotEquals("tok-1", stored.autoStr);
        assertNull(stored.appKey);
        AccountRecord back = call(manager, "decodeRecord", app, stored);
        // One joined string compares five fields; the null appKey prints as "null".
        assertEquals("7 alice01 tok-1 null " + r.packageName,
                back.suid + " " + back.username + " " + back.autoStr + " " + back.appKey + " " + back.packageName);
        // Giving the stored record the encoded suid of a different record makes decodeRecord
        // return null.
        stored.suid = call(manager, "encodeRecord", app, record("8", "x", 1)).suid;
        assertNull(call(manager, "decodeRecord", app, stored));
    }

    @Test
    public void tokenStoreStaysInAppFilesWithStorageMounted() throws Exception {
        // Even with external storage mounted, the path must stay under the app's files directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Method dir = AccountDao.class.getDeclaredMethod("resolveDbDir", Context.class);
        dir.setAccessible(true);
        // resolveDbDir is static, so the invoke receiver is null.
        String path = (String) dir.invoke(null, app);
        assertTrue(path, path.startsWith(app.getFilesDir().getAbsolutePath()));
    }

    @Test
    public void savedAccountFoundOnlyByItsWholeName() {
        AccountInfo bob = new AccountInfo();
        bob.username = "bob01";
        ArrayList<AccountInfo> saved = new ArrayList<AccountInfo>();
        saved.add(bob);
        // "jimbob01" ends with "bob01" but is not matched; only the whole name is.
        assertNull(AccountManager.findByUsername(saved, "jimbob01"));
        assertSame(bob, AccountManager.findByUsername(saved, "bob01"));
    }
}
