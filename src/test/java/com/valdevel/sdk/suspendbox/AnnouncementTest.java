/*
 * Opens the notice screen from the float box panel twice: first with no notices, then after two
 * have been added to the server through NoticeRoutes. It checks the list, the chosen notice's
 * title, its text with link styling, and its image. It relies on FloatBoxTest.showBox for a
 * logged-in game with the box showing, and on FloatBoxTest.server for the server that showBox
 * started. screen holds the latest notice SdkActivity, which view() searches by a resource id
 * prefixed with "portrait_".
 */
package com.valdevel.sdk.suspendbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdevel.example.GameActivity;
import com.valdevel.example.Harness;
import com.valdevel.sdk.activity.SdkActivity;
import com.valdevel.sdk.ui.ResourceHelper;
import com.valdevel.stub.NoticeRoutes;
import com.valdevel.stub.VendorServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {
    private SdkActivity screen;

    /** The panel's announcements entry opens the notice screen; waits for the request and for what it should show. */
    private void openNotices(GameActivity game, VendorServer server, String what, BooleanSupplier shown) {
        // Counts earlier notice requests first, so the wait below needs a new one even when the
        // screen was opened before.
        int asked = server.receivedAt("api/game/get_notice").size();
        FloatBoxTest.find(game, "box_panel_announcement").performClick();
        Intent intent = shadowOf(game).getNextStartedActivity();
        screen = Robolectric.buildActivity(SdkActivity.class, intent).setup().get();
        // Waits first for the request, then for the content the caller expects to see.
        Harness.waitFor("notice request", () -> server.receivedAt("api/game/get_notice").size() > asked);
        Harness.waitFor(what, shown);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(String id) {
        // Unchecked cast to the caller's type; a wrong type fails with ClassCastException where
        // the result is used.
        return (T) screen.findViewById(ResourceHelper.getId("portrait_" + id));
    }

    @Test
    public void panelEntryListsTheNoticesAndShowsTheChosenOne() throws Exception {
        // The nanoTime suffix gives each run a new username.
        GameActivity game = FloatBoxTest.showBox("notice" + System.nanoTime());
        VendorServer server = FloatBoxTest.server;

        openNotices(game, server, "the empty image", () -> view("content_image_with_no_announcement").getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) view("item_list")).getCount());
        assertEquals(View.VISIBLE, view("content_image_with_no_announcement").getVisibility());
        // The empty screen is finished before a second one is opened.
        screen.finish();

        NoticeRoutes.add(server, "demo_client", "Update", "Server 2 opens today.", "one.bmp", 120, 20, 20);
        // As the text assertion below shows, the @@@label###url%%% markup renders as just "our
        // site", with the URL dropped from the text.
        NoticeRoutes.add(server, "demo_client", "Event", "Gifts at @@@our site###http://127.0.0.1/gift%%% now.", "two.bmp", 20, 20, 120);
        openNotices(game, server, "two notices", () -> ((ListView) view("item_list")).getCount() == 2);
        ListView list = view("item_list");
        TextView title = view("item_title");
        ImageView image = view("item_content_image");
        assertEquals(2, list.getCount());
        assertEquals("【Update】", title.getText().toString());
        Harness.waitFor("first image", () -> image.getDrawable() instanceof BitmapDrawable);
        Drawable first = image.getDrawable();

        // Position 1 selects the second notice, "Event"; no item view is needed.
        list.performItemClick(null, 1, 1);
        assertEquals("【Event】", title.getText().toString());
        Spanned text = (Spanned) ((TextView) view("item_content")).getText();
        assertEquals("Gifts at our site now.", text.toString());
        // Exactly one foreground span, coloured opaque blue, and it covers only the label.
        ForegroundColorSpan[] blue = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, blue.length);
        assertEquals(0xFF0000FF, blue[0].getForegroundColor());
        assertEquals("our site", text.subSequence(text.getSpanStart(blue[0]), text.getSpanEnd(blue[0])).toString());
        // Waits until the image switches from the first notice's drawable.
        Harness.waitFor("second image", () -> image.getDrawable() != first);
        // The second notice's image was fetched from the server exactly once.
        assertEquals(1, server.receivedAt("notice/image/two.bmp").size());
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, view("content_image_with_no_announcement").getVisibility());
    }
}
