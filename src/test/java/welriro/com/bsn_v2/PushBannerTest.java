/*
 * Checks how the app turns a Parse push into a notification. push() delivers the broadcast Parse's
 * SDK would receive, runs the main looper so the receiver handles it, and returns the
 * notifications posted so far. An alert posts a banner with the push's title, text and sound, and
 * tapping it opens MainActivity; without an alert nothing is posted, and without a title the app
 * name is used.
 */
package welriro.com.bsn_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The test does the push host's part: it sends Parse's push broadcast with the push's JSON.
 */
public class PushBannerTest extends AppTest {

    private static List<Notification> push(String data) {
        Context app = RuntimeEnvironment.getApplication();
        // Addressed to the app's own package, with the push JSON in the extra that Parse reads.
        app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName()).putExtra("com.parse.Data", data));
        shadowOf(Looper.getMainLooper()).idle();
        // The list is cumulative within a test, which is why the second push in the other test is
        // expected to bring the count to 1.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushWithAlertPostsBannerThatOpensItsPage() {
        List<Notification> posted = push("{\"alert\": \"Ganó Ponce\", \"title\": \"Final\", \"sound\": \"salsa.caf\", \"NavURL\": \"http://www.league.example/mobile/juego\"}");
        assertEquals(1, posted.size());
        Notification banner = posted.get(0);
        assertEquals("Final", banner.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ganó Ponce", banner.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The sound named in the push resolves to a raw resource, so the URI ends with that
        // resource's id.
        assertTrue(banner.sound.toString().endsWith("/" + R.raw.notif_salsa));

        Intent tap = shadowOf(banner.contentIntent).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // The loaded page is not the NavURL as sent: its path is expected under the main page's
        // address.
        assertEquals("http://www.league.example/appv1/juego", shadowOf((WebView) main.findViewById(R.id.webMain)).getLastLoadedUrl());
    }

    @Test
    public void pushWithoutAlertPostsNoneAndWithoutTitleTakesAppName() {
        assertEquals(0, push("{\"NavURL\": \"http://www.league.example/mobile\"}").size());
        List<Notification> posted = push("{\"alert\": \"Hoy hay juego\"}");
        assertEquals(1, posted.size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name),
                posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}
