/*
 * Exercises the login dialog end to end against the local VendorServer: password login,
 * register-form validation, the device limit sending the user to phone registration, going back
 * between pages, and one-tap and temporary accounts. setUp resets static limits in RegisterManager
 * and SdkState and starts a new server before each test, because those values outlive a single
 * test. start() then builds the game activity, so it has to run after that reset. Outcomes are
 * read from the game's loginAnswer counters and from the requests the server recorded for each
 * path.
 */
package com.valdevel.sdk.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.valdevel.example.Answer;
import com.valdevel.example.GameActivity;
import com.valdevel.example.Harness;
import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.SdkState;
import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.account.view.FormPage.InputField;
import com.valdevel.sdk.account.view.LoginFormView;
import com.valdevel.stub.AccountRoutes;
import com.valdevel.stub.InitRoutes;
import com.valdevel.stub.VendorServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Both come from getInstance, so the same objects serve every test and every activity built
     * here.
     */
    private final AccountHost host = AccountHost.getInstance();
    private final ValdeVelSDK sdk = ValdeVelSDK.getInstance();
    private VendorServer server;
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        // Static across tests: each test polls its own server's limits.
        RegisterManager.stopTimer();
        // Both flags are cleared so the next start waits for its own server's configuration;
        // deviceLimitLeadsToPhoneRegistration waits on apiReady for this reason.
        RegisterManager.configReady = RegisterManager.apiReady = false;
        // A limit of 10 with a count of 0 keeps one registration well under the limit unless a
        // test lowers the server's device number.
        SdkState.deviceRegisterLimit = 10;
        SdkState.registeredCount = 0;
        SdkState.isAutoUpdateEnabled = true;
        sdk.setIsShowTempLogin(false);
        server = Harness.startServer();
    }

    private void start() {
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /**
     * Returns null before any alert exists, so the constant-first equals checks in the waits
     * simply stay false.
     */
    private static String message() {
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        return shown == null ? null : shadowOf(shown).getMessage().toString();
    }

    private void submit(LoginFormView form, String user, String password) {
        form.usernameField.editText.setText(user);
        form.passwordField.editText.setText(password);
        form.submitButton.performClick();
    }

    /**
     * Opens the dialog, switches to the register page and ticks the agreement, so submits pass
     * that check unless a test unticks it.
     */
    private LoginFormView registerForm() {
        game.login.performClick();
        host.loginFormView.registerLink.performClick();
        host.registerFormView.agreementCheck.setChecked(true);
        return host.registerFormView;
    }

    @Test
    public void loginWithPassword() {
        start();
        Harness.register(game, "alice01", "secret123");
        game.login.performClick();
        assertTrue(host.getDialog().isShowing());
        // The wrong password is refused, and the success count stays at the 1 from registration.
        submit(host.loginFormView, "alice01", "wrong999");
        Harness.waitFor("refusal", () -> "用户名或密码错误".equals(message()));
        SdkState.isAutoUpdateEnabled = false; // the password then goes unencrypted
        submit(host.loginFormView, "alice01", "secret123");
        // Two successes: the registration's login and this one.
        Harness.waitFor("login", () -> game.loginAnswer.successes == 2);
        // Index 1 is the correct-password request; with auto update off its encrypted field is
        // "0".
        assertEquals("0", server.receivedAt(SdkConstants.oauth2LoginPath).get(1).get("encrypted"));
        assertEquals("alice01", game.loginAnswer.data.getString("username"));
        assertFalse(host.getDialog().isShowing());
    }

    @Test
    public void registerFromTheDialog() {
        start();
        Answer registered = new Answer("register");
        sdk.setRegisterListener(registered);
        Harness.register(game, "alice01", "secret123");
        assertEquals("alice01", registered.data.getString("username"));
        assertEquals("alice01", game.loginAnswer.data.getString("username"));
        // Waits until the registration has been counted before opening the form, so the count is
        // settled before further requests.
        Harness.waitFor("addNumber", () -> SdkState.registeredCount == 1);
        LoginFormView form = registerForm();
        submit(form, "alice01", "secret123");
        Harness.waitFor("taken", () -> "该用户名已被注册".equals(message()));
        // Request count after the taken-name attempt; the three submits that follow fail locally,
        // which the unchanged count checked later confirms.
        int sent = server.receivedAt(SdkConstants.oauth2RegPath).size();
        submit(form, "", "secret123");
        // There is no wait because the empty name is refused at once, before any request is sent.
        assertEquals("请输入用户名", message());
        submit(form, "carol01", "abc12");
        // "abc12" has 5 characters, one short of the 6-20 range in the message.
        assertEquals("密码格式不对\n请输入6-20位字符", message());
        form.agreementCheck.setChecked(false);
        submit(form, "carol01", "secret123");
        assertEquals("请您确认是否同意《用户协议守则》", message());
        assertEquals(sent, server.receivedAt(SdkConstants.oauth2RegPath).size());
        assertEquals(1, registered.successes);
    }

    @Test
    public void deviceLimitLeadsToPhoneRegistration() {
        // The server reports a device number of 1, so the single registration below already
        // reaches the limit.
        InitRoutes.of(server).deviceNumber = 1;
        start();
        // Both the lowered limit and apiReady must be in place before registering, otherwise the
        // limit would not apply yet.
        Harness.waitFor("limits", () -> SdkState.deviceRegisterLimit == 1 && RegisterManager.apiReady);
        Harness.register(game, "alice01", "secret123");
        Harness.waitFor("count", () -> SdkState.registeredCount == 1);
        // A second registration over the limit leaves the dialog on the phone-registration page,
        // which currentPage holds.
        submit(registerForm(), "bob01", "secret123");
        ViewGroup page = (ViewGroup) host.currentPage.getView();
        // Phone page children: 1 phone, 2 code (its send button at child 1), 3 password, 4 submit.
        InputField phone = (InputField) page.getChildAt(1), code = (InputField) page.getChildAt(2);
        phone.editText.setText("13800000001");
        code.getChildAt(1).performClick();
        Harness.waitFor("sms", () -> AccountRoutes.codeFor(server, "13800000001") != null);
        code.editText.setText(AccountRoutes.codeFor(server, "13800000001"));
        ((InputField) page.getChildAt(3)).editText.setText("secret123");
        page.getChildAt(4).performClick();
        Harness.waitFor("phone login", () -> game.loginAnswer.successes == 2);
        // The account created this way is named by its phone number.
        assertEquals("13800000001", game.loginAnswer.data.getString("username"));
        // Exactly one addNumber request reached the server across both registrations.
        assertEquals(1, server.receivedAt(SdkConstants.addNumberPath).size());
    }

    @Test
    public void backReturnsToThePreviousPage() {
        start();
        registerForm();
        // Page switches are checked through waits because they may not take effect immediately
        // after the click.
        Harness.waitFor("register page", () -> host.loginFormView.getView().getVisibility() == View.GONE);
        host.registerFormView.backButton.performClick();
        Harness.waitFor("login page", () -> host.registerFormView.getView().getVisibility() == View.GONE);
        assertSame(host.loginFormView, host.currentPage);
        assertEquals(View.VISIBLE, host.loginFormView.getView().getVisibility());
    }

    @Test
    public void oneTapRegisterAndQuickPlay() {
        // The quick-register flag is read when the form is opened, so it is switched on before the
        // form is opened again.
        sdk.setIsShowQuickRegister(false);
        start();
        assertEquals(View.GONE, registerForm().quickRegisterButton.getVisibility());
        sdk.setIsShowQuickRegister(true);
        registerForm().quickRegisterButton.performClick();
        Harness.waitFor("one-tap", () -> game.loginAnswer.successes == 1);
        // The toast names the generated username.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(game.loginAnswer.data.getString("username")));
        // Quick play: a temp account, the same one again on the next tap.
        sdk.setIsShowTempLogin(true);
        // i is the expected success count after each tap: 1 came from one-tap, so the two
        // quick-play taps make it 2 and then 3.
        for (int i = 2; i <= 3; i++) {
            game.login.performClick();
            host.loginFormView.tempLoginButton.performClick();
            // A copy is needed because the lambda can only capture an effectively final variable.
            int n = i;
            Harness.waitFor("quick play", () -> game.loginAnswer.successes == n);
        }
        assertTrue(game.loginAnswer.data.getString("username").startsWith("temp"));
        // Both temporary logins together produced a single request on the auto-login path.
        assertEquals(1, server.receivedAt(SdkConstants.autoLoginPath).size());
    }
}
