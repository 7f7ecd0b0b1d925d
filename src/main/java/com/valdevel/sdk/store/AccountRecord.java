/*
 * A saved account row with its app identity fields. The copy constructor copies it field by field,
 * and compareTo orders it.
 */
package com.valdevel.sdk.store;

/** 账号存储记录 (a row of the saved-account table). Ordered newest first; records of one suid compare equal. */
public class AccountRecord implements Comparable<AccountRecord> {
    public String username, isTempAccount, suid, timestamp, appKey, packageName, signature, autoStr, accessToken;
    public long rowId;

    public AccountRecord() {
    }

    public AccountRecord(AccountRecord o) {
        username = o.username;
        isTempAccount = o.isTempAccount;
        suid = o.suid;
        timestamp = o.timestamp;
        appKey = o.appKey;
        packageName = o.packageName;
        signature = o.signature;
        autoStr = o.autoStr;
        accessToken = o.accessToken;
        rowId = o.rowId;
    }

    /** Not worth storing: no account id or no name. */
    public boolean isInvalid() {
        // Null and empty both count as missing.
        return suid == null || suid.length() == 0 || username == null || username.length() == 0;
    }

    @Override
    public int compareTo(AccountRecord o) {
        // The same suid, ignoring case, compares 0 whatever the timestamps are.
        if (String.valueOf(suid).equalsIgnoreCase(o.suid)) return 0;
        // The arguments are swapped so a later time sorts first: timestamps 200 and 100 give -1
        // for the 200 record. Both timestamps must parse as long.
        int byTime = Long.compare(Long.parseLong(o.timestamp), Long.parseLong(timestamp));
        // Equal times fall back to suid order, so distinct accounts never compare 0.
        return byTime != 0 ? byTime : String.valueOf(suid).compareTo(String.valueOf(o.suid));
    }
}
