// SKELETON: compile placeholder, to be replaced
package com.lanvelor.fnsdk.tool.stat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public abstract class AbsStat {
    protected Context mContext;
    public AbsStat(String tag) {}
    protected abstract void initInAdapter();
    public abstract void postRegEvent(String uid);
    public abstract void postPayEvent(String uid, String key, String price, String ext);
    public abstract void postRoleLevelUpEvent(int level);
    public abstract void postLoginEvent(Activity a, String cid);
    public abstract void initInApplication(Application app);
    public abstract void onStart();
    public abstract void onResume();
    public abstract void onPause();
    public abstract void onStop();
    public abstract void onDestroy();
    public abstract void onRestart();
    public abstract void logout(Activity a);
    public abstract void exit();
    public abstract void postCreatRole(String roleid, String roleName, String roleLevel, String serverId);
}
