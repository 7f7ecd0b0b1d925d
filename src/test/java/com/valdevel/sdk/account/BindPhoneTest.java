/*
 * Registers a fresh account, then drives the bind-phone prompt that appears after registration
 * through a code request, a wrong code and the right one, and finally logs in again to check that
 * the prompt stays closed. The prompt's fields are reached by child position inside the dialog's
 * content view, so the page's layout order (phone at 1, code at 2, submit at 3) is a precondition
 * of this test. Each alert message is awaited and then dismissed, so the next wait can only match
 * a newer alert.
 */
package com.valdevel.sdk.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;

import com.valdevel.example.GameActivity;
import com.valdevel.example.Harness;
import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.account.view.FormPage.InputField;
import com.valdevel.sdk.account.view.LoginFormView;
import com.valdevel.sdk.utils.PrefsUtils;
import com.valdevel.stub.AccountRoutes;
import com.valdevel.stub.VendorServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {
    /**
     * Polls until the newest alert dialog shows exactly this text, then dismisses it; the null
     * check keeps the poll false before any alert exists.
     */
    private static void waitMessage(String text) {
        Harness.waitFor(text, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && text.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    @Test
    public void promptOnceThenBound() throws Exception {
        VendorServer server = Harness.startServer();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        Harness.register(game, "alice01", "secret123");
        assertEquals("alice01", PrefsUtils.getStoredName());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The page is the first child of the dialog's content frame.
        ViewGroup page = (ViewGroup) ((ViewGroup) prompt.findViewById(android.R.id.content)).getChildAt(0);
        // Child 1 of the code field is its send-code button, clicked below.
        InputField phone = (InputField) page.getChildAt(1), code = (InputField) page.getChildAt(2);
        phone.editText.setText("13800000002");
        code.getChildAt(1).performClick();
        waitMessage("验证码已发送");
        // The code the server issued for this number is read back, so appending "9" on the next
        // line guarantees a mismatch.
        String sms = AccountRoutes.codeFor(server, "13800000002");
        code.editText.setText(sms + "9");
        page.getChildAt(3).performClick();
        waitMessage("验证码错误");
        assertTrue(prompt.isShowing());
        code.editText.setText(sms);
        page.getChildAt(3).performClick();
        Harness.waitFor("bound", () -> !prompt.isShowing());
        // Index 1 is the second bind request (index 0 is the one with the wrong code), and it must
        // carry the token the game received at login.
        assertEquals(game.loginAnswer.data.getString("accessToken"),
                server.receivedAt(SdkConstants.bindPhonePath).get(1).get("access_token"));
        game.login.performClick();
        LoginFormView form = AccountHost.getInstance().loginFormView;
        form.usernameField.editText.setText("alice01");
        form.passwordField.editText.setText("secret123");
        form.submitButton.performClick();
        // Two successes: the login from the registration plus this password login.
        Harness.waitFor("second login", () -> game.loginAnswer.successes == 2);
        assertFalse(prompt.isShowing());
    }
}
