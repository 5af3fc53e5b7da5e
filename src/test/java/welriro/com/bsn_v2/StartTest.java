/*
 * Starts MainActivity as the launcher would, with no push, and checks that it shows the fixed main
 * page. It also checks that its two menu items start the poll list and the notification settings
 * screens, and that the config fetched at launch holds the three poll service URLs.
 */
package welriro.com.bsn_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.parse.ParseConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

public class StartTest extends AppTest {

    @Test
    public void startShowsMainPageOpensBothScreensAndFetchesPollUrls() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("http://www.league.example/appv1", shadowOf((WebView) main.findViewById(R.id.webMain)).getLastLoadedUrl());

        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.findItem(R.id.menuEncuestas));
        // getNextStartedActivity takes the started intents in order, so each check sees only the
        // screen the item just started.
        assertEquals(Encuestas.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.onOptionsItemSelected(menu.findItem(R.id.menuNotificaciones));
        assertEquals(Notificaciones_v3.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ParseConfig config = config();
        for (String key : new String[]{"ShowEncuestas", "ShowResEncuesta", "ShowSingleEncuesta"}) {
            assertTrue(key, config.getString(key).startsWith("http://"));
        }
    }
}
