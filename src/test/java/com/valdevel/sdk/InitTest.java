/*
 * Robolectric tests of SDK start-up against the local VendorServer from Harness. In turn: init
 * takes the register limits and count and then stops RegisterManager's polling timer, a failing
 * server leaves SdkState at its defaults, and role and lifecycle reports reach the server. setUp
 * first resets RegisterManager's private static flags and timer by reflection, and SdkState's
 * statics directly, since these outlive a single activity.
 */
package com.valdevel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.valdevel.example.GameActivity;
import com.valdevel.example.Harness;
import com.valdevel.sdk.account.RegisterManager;
import com.valdevel.sdk.config.ClientConfigHolder;
import com.valdevel.stub.InitRoutes;
import com.valdevel.stub.VendorServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InitTest {
    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        // RegisterManager's flags and timer are static: start each test as a fresh process would.
        field("configReady").setBoolean(null, false);
        field("apiReady").setBoolean(null, false);
        Method stop = RegisterManager.class.getDeclaredMethod("stopTimer");
        stop.setAccessible(true);
        stop.invoke(null);
        // -1 marks limits and count as not yet received; failingServerLeavesStateAsItWas expects
        // them still at -1.
        SdkState.deviceRegisterLimit = SdkState.ipRegisterLimit = SdkState.registeredCount = -1;
        SdkState.isInitialized = SdkState.isPaying = false;
        server = Harness.startServer();
    }

    /**
     * Opens a private static field of RegisterManager; a renamed field fails every test in setUp.
     */
    private static Field field(String name) throws Exception {
        Field f = RegisterManager.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static boolean timerStopped() {
        try {
            // A null timer field is how these tests tell that polling has ended.
            return field("timer").get(null) == null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void initTakesLimitsAndCountThenStopsPolling() {
        InitRoutes routes = InitRoutes.of(server);
        // Values the stub returns; the test expects certification 1 to leave isPaying true.
        routes.deviceNumber = 4;
        routes.ipNumber = 7;
        routes.certification = 1;
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Waits on both one init success and the stopped timer, as the answers come from more than
        // one request.
        Harness.waitFor("init", () -> game.initAnswer.successes == 1 && timerStopped());
        assertTrue(SdkState.isInitialized);
        assertTrue(SdkState.isPaying);
        assertEquals(4, SdkState.deviceRegisterLimit);
        assertEquals(7, SdkState.ipRegisterLimit);
        assertEquals(0, SdkState.registeredCount);
        // The test requires game_config to be asked exactly once.
        assertEquals(1, server.receivedAt("api/game/game_config").size());
    }

    @Test
    public void failingServerLeavesStateAsItWas() {
        // Both start-up routes answer with a failure code, so nothing should be written into
        // SdkState.
        server.route("api/game/game_config", p -> VendorServer.fail("500", "busy"));
        server.route("api/checkreg/registerNumber", p -> VendorServer.fail("500", "busy"));
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        Harness.waitFor("both answers", InitTest::timerStopped);
        // init still answers success once when both requests fail; only the shared state stays
        // unset.
        assertEquals(1, game.initAnswer.successes);
        assertEquals(-1, SdkState.deviceRegisterLimit);
        assertEquals(-1, SdkState.ipRegisterLimit);
        assertEquals(-1, SdkState.registeredCount);
        assertTrue(!SdkState.isInitialized && !SdkState.isPaying);
    }

    @Test
    public void gameDataAndLifecycleReportsArrive() {
        ActivityController<GameActivity> run = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = run.get();
        game.createRole.performClick();
        // Resume re-reads the device id.
        ClientConfigHolder.getInstance(game).deviceId = null;
        run.pause().resume();
        assertNotNull(ClientConfigHolder.getInstance(game).deviceId);
        // No floating box was ever shown: the release report must still arrive.
        run.pause().stop().destroy();
        // Five dcs/ reports and one enter-server report must arrive; they come in the background,
        // hence the wait.
        Harness.waitFor("reports", () -> server.receivedAt("dcs/").size() == 5
                && server.receivedAt(SdkConstants.statEnterServerPath).size() == 1);
        Map<String, String> role = server.receivedAt(SdkConstants.statEnterServerPath).get(0);
        // createRole is expected to send type 4, server s1, role r100 named Hero at level 1, with
        // client_id demo_client.
        assertEquals("4 s1 r100 Hero 1 demo_client", role.get("type") + " " + role.get("serverId") + " "
                + role.get("roleId") + " " + role.get("roleName") + " " + role.get("level") + " " + role.get("client_id"));
        List<String> dcs = new ArrayList<String>();
        for (Map<String, String> r : server.receivedAt("dcs/")) {
            // Each report is labelled by its type if it has one, else by its code; sorting makes
            // the check ignore arrival order.
            dcs.add(r.containsKey("type") ? "type" + r.get("type") : "code" + r.get("code"));
        }
        Collections.sort(dcs);
        assertEquals("[code2, code2, code3, code4, type1]", dcs.toString());
    }
}
