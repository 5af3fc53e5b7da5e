/*
 * Shows a web page in the main WebView: the URL held by the shared NavURL instance, or a fixed
 * main page when that is null. Its menu starts either the poll list or the notification settings
 * screen.
 */
package welriro.com.bsn_v2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

/**
 * Shows the page of the last push (NavURL), or the main page, and opens the polls and the
 * notification settings from its menu.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Read once here, so a value set while this activity is alive is only shown once the
        // activity is created again.
        String url = NavURL.getInstance().getNavURLvalue();
        WebView webMain = (WebView) findViewById(R.id.webMain);
        webMain.loadUrl(url != null ? url : "http://www.league.example/appv1");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuEncuestas:
                startActivity(new Intent(this, Encuestas.class));
                return true;
            case R.id.menuNotificaciones:
                startActivity(new Intent(this, Notificaciones_v3.class));
                return true;
        }
        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
