/*
 * Runs the pay flow across three activities: the game starts a pay SdkActivity for a result, which
 * places an order with the server and then starts a cashier SdkActivity that shows a WebView page.
 * Results are passed back by hand, first from the cashier to the pay screen and then from the pay
 * screen to the game, using the request codes kept in cashierFor and payFor. setUp logs the game
 * out and sets up a 6-unit product, and the tests sign in with a new name each time. followLinks
 * downloads the cashier page from the server and feeds its links to the WebViewClient.
 */
package com.valdevel.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.valdevel.example.GameActivity;
import com.valdevel.example.Harness;
import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.account.AccountHost;
import com.valdevel.sdk.activity.SdkActivity;
import com.valdevel.stub.PayRoutes;
import com.valdevel.stub.VendorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private VendorServer server;
    private ActivityController<GameActivity> gameCtl;
    private GameActivity game;
    private IntentForResult payFor, cashierFor;
    private SdkActivity pay, cashier;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        gameCtl = Robolectric.buildActivity(GameActivity.class).setup();
        game = gameCtl.get();
        game.logout.performClick();
        // These product fields end up in the order request, as paySixYuan asserts.
        game.product.productId = "p6";
        game.product.productName = "60钻石";
        game.product.price = 6;
        game.product.extInfo = "cp-1";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void signIn() {
        // The nanoTime suffix gives each call a new username; createRole provides the role later
        // sent as role_id.
        Harness.register(game, "payer" + System.nanoTime() % 1000000, "secret1");
        game.createRole.performClick();
    }

    /** Clicks pay and runs the pay screen until it opens the cashier or ends. */
    private void startPay() {
        game.pay.performClick();
        payFor = shadowOf(game).getNextStartedActivityForResult();
        pay = Robolectric.buildActivity(SdkActivity.class, payFor.intent).setup().get();
        // Stops when the pay screen has asked for the cashier (peek leaves that request for
        // openCashier to take) or when it finishes by itself, as it does on a refused order.
        Harness.waitFor("order", () -> shadowOf(pay).peekNextStartedActivityForResult() != null || pay.isFinishing());
    }

    private void openCashier() {
        startPay();
        cashierFor = shadowOf(pay).getNextStartedActivityForResult();
        cashier = Robolectric.buildActivity(SdkActivity.class, cashierFor.intent).setup().get();
        // The cashier's root box holds a bar at child 0, used for the back button, and the WebView
        // at child 1.
        ViewGroup box = (ViewGroup) ((ViewGroup) cashier.findViewById(android.R.id.content)).getChildAt(0);
        web = (WebView) box.getChildAt(1);
    }

    /** The links of the stand-in's cashier page, each followed through the WebViewClient; returns the order id. */
    private String followLinks(boolean markPaid) throws Exception {
        String url = cashierFor.intent.getStringExtra("url");
        // The "\A" delimiter makes Scanner return the whole page as one token.
        String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        List<String> links = new ArrayList<String>();
        while (m.find()) links.add(m.group(1).startsWith("/") ? server.url() + m.group(1).substring(1) : m.group(1));
        // Takes the order_id value out of the first link; the pattern requires another parameter
        // after it.
        String orderId = links.get(0).replaceAll(".*/pay/order/pay\\?order_id=([^&]+)&.*", "$1");
        // The order is marked paid before the links are followed, so the server answers that it
        // was paid.
        if (markPaid) PayRoutes.markPaid(server, orderId);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // the paid round's pay link ends with its order id
        assertFalse(client.shouldOverrideUrlLoading(web, markPaid ? links.get(0).replace("&pay_type=h5", "") : links.get(0)));
        // The second link returns true, so the client handles it itself and the WebView does not
        // load it.
        assertTrue(client.shouldOverrideUrlLoading(web, links.get(1)));
        return orderId;
    }

    /** Hands the cashier's result to the pay screen and the pay screen's to the game. */
    private void closeCashier() {
        assertTrue(cashier.isFinishing());
        // The cashier's result reaches the pay screen under the cashier's own request code.
        shadowOf(pay).callOnActivityResult(cashierFor.requestCode, shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
        Harness.waitFor("pay result", pay::isFinishing);
        answerGame(shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }

    /** Robolectric matches results to requests by intent filter, which can't tell the two SdkActivity intents apart. */
    private void answerGame(int resultCode, Intent data) {
        shadowOf(game).callOnActivityResult(payFor.requestCode, resultCode, data);
    }

    @Test
    public void paySixYuan() throws Exception {
        signIn();
        openCashier();
        // Index 0 is this test's first order request.
        Map<String, String> order = server.receivedAt(SdkConstants.payOrderPath).get(0);
        assertEquals("6", order.get("money"));
        assertEquals("p6", order.get("product_id"));
        assertEquals("cp-1", order.get("ext_info"));
        assertEquals(game.loginAnswer.data.getString("username"), order.get("username"));
        assertEquals(AccountHost.getInstance().currentAccount.accessToken, order.get("access_token"));
        assertEquals("r100", order.get("role_id"));
        assertEquals("demo_client", order.get("client_id"));
        String url = cashierFor.intent.getStringExtra("url");
        assertTrue(url, url.startsWith(server.url()));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        String unpaid = followLinks(false);
        closeCashier();
        // The unpaid round reports FAIL_UNPAID, and the first pay-result query carries that
        // round's order id.
        assertEquals(PayManager.FAIL_UNPAID, game.payAnswer.code);
        assertEquals(unpaid, server.receivedAt(SdkConstants.payResultPath).get(0).get("order_id"));

        openCashier();
        String paid = followLinks(true);
        closeCashier();
        assertEquals(1, game.payAnswer.successes);
        assertEquals(paid, game.payAnswer.data.getString("orderId"));
        // Each round places its own order, so the paid order id differs from the unpaid one.
        assertFalse(paid.equals(unpaid));

        openCashier();
        // The back button is the first child of the bar, the WebView's sibling at index 0.
        ViewGroup bar = (ViewGroup) ((ViewGroup) web.getParent()).getChildAt(0);
        ImageView back = (ImageView) bar.getChildAt(0);
        assertNotNull(back.getDrawable());
        back.performClick();
        closeCashier();
        // Two failures: the unpaid round and this cancelled one.
        assertEquals(2, game.payAnswer.failures);
        assertEquals(PayManager.FAIL_CANCEL, game.payAnswer.code);
        assertEquals(2, server.receivedAt(SdkConstants.payResultPath).size());
    }

    @Test
    public void refusedAndPendingPayments() throws Exception {
        // 未登录: no pay screen
        game.pay.performClick();
        // setUp logged the game out, so no pay screen is started and the game gets FAIL_ERROR at
        // once.
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        assertEquals(PayManager.FAIL_ERROR, game.payAnswer.code);

        // the vendor refuses the order: its message reaches the game
        signIn();
        // The server refuses an order with a price of 0.
        game.product.price = 0;
        startPay();
        // The refused pay screen starts no cashier; its own result goes straight to the game.
        assertNull(shadowOf(pay).getNextStartedActivityForResult());
        answerGame(shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        // Two failures: the logged-out attempt and the refusal.
        assertEquals(2, game.payAnswer.failures);
        assertEquals("金额不对", game.payAnswer.message);

        // the pay screens went without an answer (cashier sent the user to another app): onResume asks
        game.product.price = 6;
        openCashier();
        // A plain cancel with no data adds no failure, so this answer by itself is not reported to
        // the game.
        answerGame(Activity.RESULT_CANCELED, null);
        assertEquals(2, game.payAnswer.failures);
        // A pause and resume makes the SDK ask the server about the pending order; the answer
        // arrives as a third failure with FAIL_UNPAID.
        gameCtl.pause().resume();
        Harness.waitFor("pending result", () -> game.payAnswer.failures == 3);
        assertEquals(PayManager.FAIL_UNPAID, game.payAnswer.code);
        // A second resume sends no further query, so the pay-result count stays at 1.
        gameCtl.pause().resume();
        assertEquals(1, server.receivedAt(SdkConstants.payResultPath).size());
    }
}
