package welriro.com.bsn_v2;

import android.app.Application;

import com.parse.Parse;
import com.parse.ParseConfig;

/**
 * Connects the Parse SDK to the Parse Server named in the settings and fetches the config that
 * holds the poll URLs.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_app_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build());
        ParseConfig.getInBackground();
    }
}
