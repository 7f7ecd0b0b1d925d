/* Stand-in for the host SDK's AbsStat (outside code that can't be had): the hooks the host drives a stat plug-in through. */
package com.lanvelor.fnsdk.tool.stat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public abstract class AbsStat {
    protected final String mTag;
    /** Set by StatMgr.start before initInAdapter runs. */
    protected Context mContext;

    public AbsStat(String tag) {
        mTag = tag;
    }

    protected abstract void initInAdapter();

    public abstract void postRegEvent(String uid);

    public abstract void postPayEvent(String uid, String key, String price, String ext);

    public abstract void postRoleLevelUpEvent(int level);

    public abstract void postLoginEvent(Activity activity, String cid);

    public abstract void initInApplication(Application application);

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onRestart();

    public abstract void logout(Activity activity);

    public abstract void exit();

    public abstract void postCreatRole(String roleid, String roleName, String roleLevel, String serverId);
}
