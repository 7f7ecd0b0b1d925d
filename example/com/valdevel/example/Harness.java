/*
 * Static helpers for driving the SDK: starting the VendorServer the SDK is pointed at, waiting on
 * the main looper, and registering a user through the login dialog.
 */
package com.valdevel.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valdevel.sdk.account.AccountHost;
import com.valdevel.sdk.account.view.LoginFormView;
import com.valdevel.stub.VendorServer;

import java.util.function.BooleanSupplier;

/** Runs the SDK under Robolectric against the vendor stand-in on 127.0.0.1. */
public final class Harness {
    private Harness() {
    }

    public static VendorServer startServer() throws Exception {
        return new VendorServer().pointSdkAtMe();
    }

    /** Runs the main looper, where the SDK's answers arrive, until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Polls every 20 ms for up to 10 seconds. The main looper is idled before each check, so
        // tasks posted there run before the condition is read.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Registers a new user through the login dialog's register form and waits for the game's login answer. */
    public static void register(GameActivity game, String user, String password) {
        // Both outcomes are counted before the click, so the wait ends on this registration's
        // answer, success or failure, even when earlier logins were already answered.
        int before = game.loginAnswer.successes + game.loginAnswer.failures;
        game.login.performClick();
        // registerFormView is read only after the register link is pressed, the order in which a
        // user reaches it.
        AccountHost.getInstance().loginFormView.registerLink.performClick();
        LoginFormView form = AccountHost.getInstance().registerFormView;
        form.usernameField.editText.setText(user);
        form.passwordField.editText.setText(password);
        form.agreementCheck.setChecked(true);
        form.submitButton.performClick();
        waitFor("register " + user, () -> game.loginAnswer.successes + game.loginAnswer.failures > before);
    }
}
