// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.store;


public class AccountRecord implements Comparable<AccountRecord> {
    public String username, isTempAccount, suid, timestamp, appKey, packageName, signature, autoStr, accessToken;
    public long rowId;
    public AccountRecord() {}
    public AccountRecord(AccountRecord o) {}
    public boolean isInvalid() { return false; }
    public int compareTo(AccountRecord o) { return 0; }
}
