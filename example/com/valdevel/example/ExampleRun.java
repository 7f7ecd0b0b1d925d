/*
 * Drives the example game through every SDK button in one JUnit run under Robolectric, with the
 * SDK pointed at a local VendorServer. Each step presses a button, then waits on the main looper
 * for an answer or for a request the server logged, or prints what a dialog shows. Robolectric
 * only records a started activity or service, so the run builds it from the recorded intent. It
 * hands recorded results back with callOnActivityResult, which lets the SDK see the call order the
 * system would give it. The server is stopped only after the last step.
 */
package com.valdevel.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.account.AccountHost;
import com.valdevel.sdk.activity.SdkActivity;
import com.valdevel.sdk.suspendbox.FloatingService;
import com.valdevel.sdk.ui.ResourceHelper;
import com.valdevel.stub.VendorServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the example game under Robolectric against the vendor stand-in and presses its buttons,
 * printing what the SDK answers and what is on screen. Plays Android's part where Robolectric
 * only records a request: starting the SDK's activity and service and handing results back.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void play() throws Exception {
        VendorServer server = Harness.startServer();
        System.out.println("vendor stand-in on " + server.url());
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // A request logged on gameConfigPath shows that the SDK's startup has reached the network.
        Harness.waitFor("first poll", () -> !server.receivedAt(SdkConstants.gameConfigPath).isEmpty());
        System.out.println("first poll reached the stand-in: " + server.receivedAt(SdkConstants.gameConfigPath).get(0));
        screen("game", game.getWindow().getDecorView());

        Harness.register(game, "alice01", "secret123");
        screen("after login", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Clicks every view in the newest dialog whose text is exactly 跳过.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "跳过");

        game.createRole.performClick();
        Harness.waitFor("role report", () -> !server.receivedAt(SdkConstants.statEnterServerPath).isEmpty());
        System.out.println("role report: " + server.receivedAt(SdkConstants.statEnterServerPath).get(0));

        game.floatWindow.performClick();
        // The recorded service intent is taken and FloatingService is created by hand; its box is
        // then looked up in the game's own view tree.
        Robolectric.buildService(FloatingService.class, shadowOf(game).getNextStartedService()).create();
        View box = game.getWindow().getDecorView().findViewById(ResourceHelper.getId("box"));
        System.out.println("floating box on the game's screen: " + (box.getVisibility() == View.VISIBLE));

        // The product is filled in before the click because the pay button reads game.product when
        // it is pressed.
        game.product.productId = "p6";
        game.product.productName = "60 gems";
        game.product.price = 6;
        game.pay.performClick();
        IntentForResult payFor = shadowOf(game).getNextStartedActivityForResult();
        SdkActivity pay = Robolectric.buildActivity(SdkActivity.class, payFor.intent).setup().get();
        // The wait ends either when the pay activity opens the cashier for its order or when it
        // finishes.
        Harness.waitFor("order", () -> shadowOf(pay).peekNextStartedActivityForResult() != null || pay.isFinishing());
        IntentForResult cashierFor = shadowOf(pay).getNextStartedActivityForResult();
        SdkActivity cashier = Robolectric.buildActivity(SdkActivity.class, cashierFor.intent).setup().get();
        WebView web = find(cashier.getWindow().getDecorView(), WebView.class);
        String cashierUrl = shadowOf(web).getLastLoadedUrl();
        System.out.println("cashier opened at " + cashierUrl);
        // The order id that the SDK put in the cashier URL is reused to build the page's h5 pay
        // link.
        String orderId = Uri.parse(cashierUrl).getQueryParameter("order_id");
        // Feeds the WebViewClient the URLs the cashier page would navigate to: first its pay link,
        // then the ssjjsy close link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.url() + "pay/order/pay?order_id=" + orderId + "&pay_type=h5");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ssjjsy://close_pay");
        // The cashier's recorded result goes to the pay activity, and later pay's result goes to
        // the game, in the order Android would deliver them.
        shadowOf(pay).callOnActivityResult(cashierFor.requestCode, shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
        Harness.waitFor("pay result", pay::isFinishing);
        shadowOf(game).callOnActivityResult(payFor.requestCode, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());

        game.exit.performClick();
        screen("exit dialog", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ShadowDialog.getLatestDialog().dismiss();

        game.kefu.performClick();
        Dialog kefu = ShadowDialog.getLatestDialog();
        System.out.println("customer service page: " + shadowOf(find(kefu.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        kefu.dismiss();

        game.update.performClick();
        Harness.waitFor("update check", game.updateAnswer::answered);

        game.logout.performClick();
        game.switchUser.performClick();
        Harness.waitFor("login form", () -> AccountHost.getInstance().currentPage == AccountHost.getInstance().loginFormView);
        screen("switch user", ShadowDialog.getLatestDialog().getWindow().getDecorView());

        StatHostExample.run(game);
        server.stop();
    }

    /** Prints the texts shown under a view. */
    static void screen(String title, View root) {
        StringBuilder shown = new StringBuilder();
        texts(root, shown);
        System.out.println("on screen (" + title + "):" + shown);
    }

    /**
     * Depth-first walk that skips a hidden view together with everything under it, and appends
     * each non-empty TextView text, button labels included, as " [text]". A game screen prints,
     * for example, " [login] [logout] ...".
     */
    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).length() > 0) out.append(" [").append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Clicks every TextView whose whole text equals the given one, not only the first, and
     * searches all children whatever their visibility.
     */
    private static void click(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) v.performClick();
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) click(((ViewGroup) v).getChildAt(i), text);
        }
    }

    /**
     * Returns the first view of the type in depth-first order, root included, or null when there
     * is none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
