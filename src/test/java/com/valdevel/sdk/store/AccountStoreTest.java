package com.valdevel.sdk.store;

import static org.junit.Assert.*;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.TreeSet;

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

    @Test
    public void newestFirstOnePerSuid() {
        // As loadRecords: the record being saved goes in first, then the stored ones.
        TreeSet<AccountRecord> set = new TreeSet<AccountRecord>();
        set.add(record("7", "alice01", 300));
        set.add(record("7", "alice01", 100));
        set.add(record("9", "carol01", 200));
        set.add(record("8", "bob01", 200));
        set.add(record("10", "dave01", 400));
        ArrayList<String> order = new ArrayList<String>();
        for (AccountRecord r : set) order.add(r.username + "@" + r.timestamp);
        assertEquals("[dave01@400, alice01@300, bob01@200, carol01@200]", order.toString());
    }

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
        assertNotEquals("alice01", stored.username);
        assertNotEquals("tok-1", stored.autoStr);
        assertNull(stored.appKey);
        AccountRecord back = call(manager, "decodeRecord", app, stored);
        assertEquals("7 alice01 tok-1 null " + r.packageName,
                back.suid + " " + back.username + " " + back.autoStr + " " + back.appKey + " " + back.packageName);
        stored.suid = call(manager, "encodeRecord", app, record("8", "x", 1)).suid;
        assertNull(call(manager, "decodeRecord", app, stored));
    }

    @Test
    public void currentAccountKeptAndCleared() throws Exception {
        AccountInfo info = AccountInfo.fromJson(new JSONObject()
                .put("suid", "7").put("username", "alice01").put("autoStr", "tok-1").put("accessToken", "at"));
        new AccountManager(app).saveAccountAs(info, AccountManager.primaryTag);
        AccountManager manager = new AccountManager(app);
        AccountInfo back = manager.deserialize(AccountManager.primaryTag);
        assertEquals(info.toJson().toString(), back.toJson().toString());
        assertEquals("", back.isTempAccount);
        assertNull(manager.deserialize(AccountManager.secondaryTag));
        manager.saveAccountAs(null, AccountManager.primaryTag);
        assertNull(manager.deserialize(AccountManager.primaryTag));
    }
}
