package welriro.com.bsn_v2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches and parses the JSON of the polls web service. Every failure gives an empty result, so
 * the screens keep showing what they have.
 */
public class ServiceRequestUtils {

    /**
     * The screens call getJSON on the UI thread, where Android forbids network access, so the
     * request runs here and the caller waits for its body.
     */
    private static final ExecutorService network = Executors.newSingleThreadExecutor();

    /**
     * Body of an HTTP GET of url, or "" when there is no url or the request fails.
     */
    public static String getJSON(final String url) {
        try {
            return network.submit(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    InputStream in = new URL(url).openStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    return body.toString("UTF-8");
                }
            }).get();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The array in text, or an empty array when text is not a JSON array.
     */
    public static JSONArray getJsonArray(String text) {
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * The object in text, or an empty object when text is not a JSON object.
     */
    public static JSONObject getJsonObject(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
