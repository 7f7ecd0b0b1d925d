/*
 * Robolectric tests that press the example game's exit, customer-service and update buttons,
 * against a VendorServer started before and stopped after each test. They check that exit answers
 * only after the positive button. The service page must be a full-screen WebView whose served page
 * shows the client id and device id. The update check must answer each way: new version with its
 * download intent, no newer version, unreadable reply and network failure.
 */
package com.valdevel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valdevel.example.GameActivity;
import com.valdevel.example.Harness;
import com.valdevel.sdk.config.ClientConfigHolder;
import com.valdevel.stub.ServiceRoutes;
import com.valdevel.stub.VendorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.net.URL;
import java.util.Scanner;

/** Exit dialog, customer-service page and update check, from the example game. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private VendorServer server;
    private GameActivity game;

    @Before
    public void start() throws Exception {
        server = Harness.startServer();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void exitAnswersOnConfirmOnly() {
        game.exit.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Negative first: closing the dialog this way must not answer the listener.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Harness.waitFor("cancel", () -> !dialog.isShowing());
        assertFalse(game.exitAnswer.answered());
        game.exit.performClick();
        // The latest alert is the second exit dialog, opened by the click above.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.waitFor("exit", () -> game.exitAnswer.answered());
        assertEquals(1, game.exitAnswer.successes);
    }

    @Test
    public void kefuOpensStandInPageWithClientAndDevice() throws Exception {
        game.kefu.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The content view's first child is WebViewOpener's layout: child 0 is the close button,
        // child 1 the WebView.
        ViewGroup page = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf((WebView) page.getChildAt(1)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "page/wap/kefu?"));
        // Fetches the loaded URL from the server and reads the whole body, using the \A delimiter,
        // to see what the page shows.
        String shown = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(shown, shown.contains("client_id = demo_client")
                && shown.contains("device = " + ClientConfigHolder.getInstance(game).deviceId));
        // Clicking the close button dismisses the dialog before the next line checks it.
        page.getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void updateAnswersByTheVersionHeld() throws Exception {
        // The server now reports 1.2.0, which the test expects to count as newer than the SDK's
        // version.
        ServiceRoutes.of(server).version = "1.2.0";
        game.update.performClick();
        Harness.waitFor("new version", () -> game.updateAnswer.answered());
        String url = game.updateAnswer.data.getString("url");
        assertEquals("1.2.0", game.updateAnswer.data.getString("version"));
        assertEquals("demo_client", server.receivedAt(SdkConstants.versionInfoPath).get(0).get("client_id"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button click is delivered through the main looper, so idling lets
        // startActivity run before the intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());

        // From here one answer object keeps counting, so assertFail waits for failure totals 1, 2
        // and 3 in turn.
        ServiceRoutes.of(server).version = "1.1.0";
        assertFail(1, ValdeVelSDK.UPDATE_NO_NEW_VERSION);
        // An HTML body cannot be parsed as JSON, giving the version-read failure.
        server.route(SdkConstants.versionInfoPath, params -> VendorServer.html("<html>maintenance</html>"));
        assertFail(2, ValdeVelSDK.UPDATE_CHECK_VERSION_FAILURE);
        // Port 0 picks a free port, and closing the socket leaves a port where connections are
        // refused, which drives the network-error path.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // The static base URL changes for every later request in this process.
        SdkConstants.apiHttpsUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        assertFail(3, ValdeVelSDK.UPDATE_NET_ERROR);
    }

    private void assertFail(int failures, int code) {
        game.update.performClick();
        Harness.waitFor("update " + code, () -> game.updateAnswer.failures == failures);
        assertEquals(code, game.updateAnswer.code);
    }
}
