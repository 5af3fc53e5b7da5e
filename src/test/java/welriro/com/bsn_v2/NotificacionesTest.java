/*
 * Checks the notification settings screen against the Parse Server. On a fresh installation all 15
 * switches in the Ponce switch's parent are off, turning Ponce on and then off adds and then
 * removes the "Ponce" channel of this device's installation, and turning on swtTodosRes shows a
 * toast. The server is read over its REST API with the master key, and the reads are repeated
 * because the channels are saved in the background.
 */
package welriro.com.bsn_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Switch;

import com.parse.ParseInstallation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

public class NotificacionesTest extends AppTest {

    /**
     * The installation's channels on the Parse Server, once they hold Ponce as wanted or 10 s
     * have passed.
     */
    private static String channelsOnServer(String installationId, boolean ponce) throws Exception {
        // Makes up to 101 reads 100 ms apart; on the last one the body is returned as it is, so
        // the caller's assertion fails with that body instead of the loop running on.
        for (int i = 0; ; i++) {
            String channels = get(PARSE + "/classes/_Installation?keys=channels&where="
                            + URLEncoder.encode("{\"installationId\":\"" + installationId + "\"}", "UTF-8"),
                    "X-Parse-Application-Id", "bsn_v2", "X-Parse-Master-Key", "bsn_v2-master");
            // Comparing with ponce lets one helper wait either for the channel to appear or for it
            // to go.
            if (channels.contains("\"Ponce\"") == ponce || i == 100) {
                return channels;
            }
            Thread.sleep(100);
        }
    }

    @Test
    public void switchesStartOffOnFreshInstallationAndSaveChannels() throws Exception {
        Notificaciones_v3 screen = Robolectric.setupActivity(Notificaciones_v3.class);
        ViewGroup switches = (ViewGroup) screen.findViewById(R.id.swtPonce).getParent();
        assertEquals(15, switches.getChildCount());
        for (int i = 0; i < switches.getChildCount(); i++) {
            assertFalse(((Switch) switches.getChildAt(i)).isChecked());
        }

        String installationId = ParseInstallation.getCurrentInstallation().getInstallationId();
        Switch ponce = (Switch) screen.findViewById(R.id.swtPonce);
        ponce.setChecked(true);
        assertTrue(channelsOnServer(installationId, true).contains("\"Ponce\""));
        ponce.setChecked(false);
        assertFalse(channelsOnServer(installationId, false).contains("\"Ponce\""));

        ((Switch) screen.findViewById(R.id.swtTodosRes)).setChecked(true);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("día."));
    }
}
