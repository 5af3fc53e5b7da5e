package welriro.com.bsn_v2;

import com.parse.ParseConfig;
import com.parse.ParseTestHelper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

/**
 * Each test runs in the app as Robolectric starts it (MyApplication first), against the servers
 * that stubs/start.sh runs on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final String PARSE = "http://127.0.0.1:1337/parse";

    @After
    public void resetParse() {
        ParseTestHelper.reset();
    }

    /**
     * The app's current config, once the fetch that MyApplication starts has brought the poll URLs.
     */
    static ParseConfig config() throws InterruptedException {
        for (int i = 0; i < 100 && ParseConfig.getCurrentConfig().getString("ShowEncuestas") == null; i++) {
            Thread.sleep(100);
        }
        return ParseConfig.getCurrentConfig();
    }

    /**
     * Body of an HTTP GET, sent with the given header name and value pairs.
     */
    static String get(String url, String... headers) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        for (int i = 0; i < headers.length; i += 2) {
            connection.setRequestProperty(headers[i], headers[i + 1]);
        }
        try (Scanner body = new Scanner(connection.getInputStream(), "UTF-8")) {
            return body.useDelimiter("\\A").next();
        }
    }
}
