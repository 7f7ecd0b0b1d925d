/*
 * Shows the floating box for a newly registered user and drives it with synthetic touches. A tap
 * toggles the panel, a drag moves the box by the finger's offset, and releasing near the left edge
 * leaves it at x 0, dimmed, before it slides half its width off the screen. showBox, find, touch
 * and server are static so that AnnouncementTest can reuse them, and each showBox call replaces
 * server. The service is created from the intent the game started, because Robolectric only
 * records started services and does not run them.
 */
package com.valdevel.sdk.suspendbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdevel.example.GameActivity;
import com.valdevel.example.Harness;
import com.valdevel.sdk.ui.ResourceHelper;
import com.valdevel.sdk.ui.UiHelper;
import com.valdevel.stub.VendorServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FloatBoxTest {
    static VendorServer server;

    /** A new user logs in to the example game, which then shows the box; returns the game. */
    static GameActivity showBox(String user) throws Exception {
        // Starts a new server on every call and overwrites the shared field.
        server = Harness.startServer();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        Harness.register(game, user, "pass1234");
        assertEquals(1, game.loginAnswer.successes);
        game.floatWindow.performClick();
        // The shadow keeps the service intent the float-window button started.
        Intent started = shadowOf(game).getNextStartedService();
        assertEquals(FloatingService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(FloatingService.class, started).create();
        return game;
    }

    static View find(GameActivity game, String id) {
        // Searches the game's decor view, where the box is attached, as the parent check below
        // confirms.
        return game.getWindow().getDecorView().findViewById(ResourceHelper.getId(id));
    }

    static void touch(View v, int action, long down, long at, float x, float y) {
        // Builds an event with meta state 0 and recycles it once it has been dispatched.
        MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void boxOpensPanelAndSnapsToTheLeftEdge() throws Exception {
        String user = "box" + System.nanoTime();
        GameActivity game = showBox(user);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(game, GameActivity.class);
        // Makes ActivityManager report the game as the top activity of the only running task.
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

        View box = find(game, "box");
        View panel = find(game, "box_panel");
        assertSame(game.getWindow().getDecorView(), box.getParent().getParent());
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(View.GONE, panel.getVisibility());

        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, count as a tap; the first tap opens the
        // panel and the second closes it.
        touch(box, MotionEvent.ACTION_DOWN, t, t, 10, 10);
        touch(box, MotionEvent.ACTION_UP, t, t + 50, 10, 10);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(user, ((TextView) find(game, "box_panel_name")).getText().toString());
        touch(box, MotionEvent.ACTION_DOWN, t, t, 10, 10);
        touch(box, MotionEvent.ACTION_UP, t, t + 50, 10, 10);
        assertEquals(View.GONE, panel.getVisibility());

        // drag right, then back towards the left edge: it rests at x 0, dimmed, then is pulled half past it
        t = SystemClock.uptimeMillis();
        touch(box, MotionEvent.ACTION_DOWN, t, t, 20, 80);
        // Records the box position when the finger goes down at (20, 80).
        int x0 = (int) box.getX(), y0 = (int) box.getY();
        touch(box, MotionEvent.ACTION_MOVE, t, t + 50, 200, 200);
        // Moving to (200, 200) is 180 right and 120 down from the down point, and the box moves by
        // the same amounts.
        assertEquals(x0 + 180, (int) box.getX());
        assertEquals(y0 + 120, (int) box.getY());
        // The finger ends 10 px right of where it went down, so the box is back near its start,
        // and the release leaves it at x 0.
        touch(box, MotionEvent.ACTION_MOVE, t, t + 100, 30, 300);
        touch(box, MotionEvent.ACTION_UP, t, t + 150, 30, 300);
        assertEquals(0, (int) box.getX());
        assertEquals(FloatingService.narrowAlpha, ((ImageView) box).getImageAlpha());
        // Half the box width, 50 dp in pixels; the slide to -half is awaited because it is not
        // immediate.
        int half = UiHelper.dpToPx(50) / 2;
        Harness.waitFor("snap", () -> box.getX() == -half);
        assertEquals(View.GONE, panel.getVisibility());
    }
}
