/*
 * Dispatches account events to the UI, the login state and the floating window, picking the action
 * by message code. Each case reads message.obj only where it needs it, and otherwise uses the
 * shared static state on AccountHost. Code 3 writes the "isFirstShowBindPhone" flag that code 1
 * reads, so the bind-phone dialog appears after each login until code 3 has run once.
 */
package com.valdevel.sdk.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valdevel.sdk.account.ui.AccountStateManager;
import com.valdevel.sdk.account.ui.BindPhoneDialog;
import com.valdevel.sdk.account.ui.LoginController;
import com.valdevel.sdk.suspendbox.FloatingManager;
import com.valdevel.sdk.suspendbox.FloatingService;
import com.valdevel.sdk.suspendbox.FloatingUtils;
import com.valdevel.sdk.utils.PrefsUtils;

class MessageHandler implements Handler.Callback {
    final AccountHost host;

    MessageHandler(AccountHost host) {
        this.host = host;
    }
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            // Code 1 is a successful login: message.obj holds the account passed to
            // keepSignedInAccount, then the floating window gets code 5 and the stored name.
            case 1: {
                AccountHost.keepSignedInAccount(host, message.obj);
                host.onLoginSucceeded();
                AccountHost.loggedIn = true;
                FloatingService.postWhat(5);
                String appName = PrefsUtils.getStoredName();
                FloatingManager.getInstance().updateName(appName);
                // Any stored value other than the exact string "true" shows the dialog.
                String bindPhoneShown = PrefsUtils.getString(AccountHost.appContext, "isFirstShowBindPhone");
                if(!bindPhoneShown.equals("true"))
                    BindPhoneDialog.getInstance().show(true);
                AccountStateManager.updateState(AccountHost.appContext, false);
                break;
            }
            case 5: {
                AccountStateManager.clearState(AccountHost.appContext);
                break;
            }
            case 4: {
                AccountHost.loggedIn = false;
                AccountStateManager.updateState(AccountHost.appContext, true);
                break;
            }
            case 7: {
                FloatingUtils.open(AccountHost.appContext);
                break;
            }
            case 3: {
                PrefsUtils.putString(AccountHost.appContext, "isFirstShowBindPhone", "true");
                BindPhoneDialog.getInstance().dismiss();
                break;
            }
            case 2: {
                // message.obj must be non-null; its text shows as a long toast.
                Toast.makeText(host.uiContext, message.obj.toString(), Toast.LENGTH_LONG)
                        .show();
                break;
            }
            case 6: {
                LoginController.getInstance().showRegisterPage();
                break;
            }
            default:
        }
        return false;
    }
}
