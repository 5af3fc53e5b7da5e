package welriro.com.bsn_v2;

import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/**
 * Starts the app as Android would, with Robolectric as the device: the Application (MyApplication)
 * first, then the launcher MainActivity. It prints the page the WebView loaded and the menu's
 * entries. Not part of the tests: run it by name (README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        System.out.println("Page: " + shadowOf((WebView) main.findViewById(R.id.webMain)).getLastLoadedUrl());
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu: " + menu.getItem(i).getTitle());
        }
    }
}
