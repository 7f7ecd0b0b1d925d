/*
 * Covers the session after setUp has registered alice01: logging out and signing in with the
 * password again, switching user with its own listener, and a new game activity that finds the
 * saved account and signs in by token. signIn asserts that the password field is empty before
 * typing, so every test also checks that the form never keeps a password. AccountHost comes from
 * getInstance and is shared by every activity built here, which is why a second GameActivity sees
 * the same login form and saved account.
 */
package com.valdevel.sdk.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.valdevel.example.GameActivity;
import com.valdevel.example.Harness;
import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.account.ui.AccountLoginManager;
import com.valdevel.sdk.account.view.LoginFormView;
import com.valdevel.sdk.store.AccountInfo;
import com.valdevel.sdk.store.AccountManager;
import com.valdevel.stub.VendorServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private final AccountHost host = AccountHost.getInstance();
    private VendorServer server;
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        Harness.register(game, "alice01", "secret123");
    }

    /**
     * Fails the test if a password is still filled in from an earlier sign-in.
     */
    private void signIn(String user) {
        LoginFormView form = host.loginFormView;
        assertEquals("", form.passwordField.editText.getText().toString());
        form.usernameField.editText.setText(user);
        form.passwordField.editText.setText("secret123");
        form.submitButton.performClick();
    }

    @Test
    public void logoutThenPasswordAgain() {
        game.logout.performClick();
        // Waits for both the logout listener and the static loggedIn flag to clear.
        Harness.waitFor("logout", () -> game.logoutAnswer.successes == 1 && !AccountHost.loggedIn);
        assertNull(host.currentAccount);
        game.login.performClick();
        // After logout the username field is also left blank.
        assertEquals("", host.loginFormView.usernameField.editText.getText().toString());
        signIn("alice01");
        Harness.waitFor("login", () -> game.loginAnswer.successes == 2);
    }

    @Test
    public void switchUserAnswersItsOwnListener() {
        // Registering bob01 adds a second login success, which is why the login listener later
        // shows 2 while the switch listener shows 1.
        Harness.register(game, "bob01", "secret123");
        game.switchUser.performClick();
        Harness.waitFor("login form", () -> host.getDialog().isShowing() && host.currentPage == host.loginFormView);
        signIn("bob01");
        Harness.waitFor("switch", () -> game.switchAnswer.successes == 1);
        assertEquals("bob01", game.switchAnswer.data.getString("username"));
        assertEquals(2, game.loginAnswer.successes);
    }

    @Test
    public void savedAccountOnAFreshDialog() {
        // A second activity must find alice01 prefilled from storage.
        GameActivity again = Robolectric.buildActivity(GameActivity.class).setup().get();
        again.login.performClick();
        assertEquals("alice01", host.loginFormView.usernameField.editText.getText().toString());
        // Token sign-in with the saved account, then with a token the server never issued.
        AccountInfo saved = new AccountManager(again).deserialize(AccountManager.primaryTag);
        AccountLoginManager.getInstance().login(saved, false);
        Harness.waitFor("token login", () -> again.loginAnswer.successes == 1);
        again.login.performClick();
        // Selects the saved account in the form before the second, refused attempt.
        host.selectAccount(host.loginFormView, saved);
        saved.autoStr = "forged";
        AccountLoginManager.getInstance().login(saved, false);
        Harness.waitFor("refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "登录已失效，请重新登录".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // Two auto-login requests: the accepted token and the refused one.
        assertEquals(2, server.receivedAt(SdkConstants.autoLoginPath).size());
        // The refusal clears the password field and adds no login success.
        assertEquals("", host.loginFormView.passwordField.editText.getText().toString());
        assertEquals(1, again.loginAnswer.successes);
    }
}
