/*
 * Drives the poll list, vote and results screens against the polls web service, whose URLs come
 * from the fetched Parse config. Votes change the counts the service stores, so the tests read the
 * current counts first and assert differences, not fixed numbers.
 */
package welriro.com.bsn_v2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.parse.ParseTestHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

import java.util.Collections;

/**
 * The poll list, the vote and the results, against the polls stand-in. Poll 1 of its data file
 * has answers 3 and 4 empty, poll 2 has all four.
 */
public class PollsTest extends AppTest {

    /** Poll id as the stand-in holds it now. */
    private static JSONObject poll(int id) throws Exception {
        return new JSONArray(get(config().getString("ShowSingleEncuesta") + "?enc=" + id)).getJSONObject(0);
    }

    private static ListView list(Activity screen, int id) {
        return (ListView) screen.findViewById(id);
    }

    private static int icon(ListView list, int position) {
        // Builds the row afresh with no recycled view, so the icon reflects the vote record at the
        // time of the call.
        View row = list.getAdapter().getView(position, null, list);
        return shadowOf(((ImageView) row.findViewById(R.id.imgEncuestaItem)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String startedScreen(Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listShowsPollsAndOpensVoteOrResults() throws Exception {
        config();
        Encuestas encuestas = Robolectric.setupActivity(Encuestas.class);
        ListView polls = list(encuestas, R.id.lstEncuestas);
        assertEquals(new JSONArray(get(config().getString("ShowEncuestas"))).length(), polls.getAdapter().getCount());
        assertEquals(R.drawable.no, icon(polls, 1));

        polls.performItemClick(null, 1, 1);
        Intent vote = shadowOf(encuestas).getNextStartedActivity();
        assertEquals(VotarEncuesta.class.getName(), vote.getComponent().getClassName());
        assertEquals(1, vote.getIntExtra("selectedIndex", -1));

        // Marking poll id "2" as voted changes where the same click leads, which relies on row 1
        // being poll 2.
        new DBAdapter(encuestas).open().insertRow("2");
        polls.performItemClick(null, 1, 1);
        assertEquals(VerResEncuesta.class.getName(), startedScreen(encuestas));
    }

    @Test
    public void voteCountsOnServerMarksPollAndOpensResults() throws Exception {
        int before = poll(1).getInt("Votos2");
        // Opening the list first loads the polls that the vote and results screens read by index.
        ListView polls = list(Robolectric.setupActivity(Encuestas.class), R.id.lstEncuestas);
        // Index 1 is poll 2, with all four answers listed; index 0 is poll 1, whose two empty
        // answers are left out.
        assertEquals(4, list(Robolectric.buildActivity(VotarEncuesta.class, new Intent().putExtra("selectedIndex", 1)).setup().get(), R.id.lstOpcionesEnc).getAdapter().getCount());

        VotarEncuesta votar = Robolectric.buildActivity(VotarEncuesta.class, new Intent().putExtra("selectedIndex", 0)).setup().get();
        ListView answers = list(votar, R.id.lstOpcionesEnc);
        assertEquals(2, answers.getAdapter().getCount());
        // Position 1 is the second answer, so Votos2 of poll 1 should grow by one both on the
        // server and in the app's cached item 0.
        answers.performItemClick(null, 1, 1);

        assertEquals(before + 1, poll(1).getInt("Votos2"));
        assertEquals(before + 1, (int) appGlobals.getInstance().getListaEncuestaListItem(0).getVotos2());
        assertEquals(VerResEncuesta.class.getName(), startedScreen(votar));
        // Poll 1 now shows the voted icon, though the list was built before the vote.
        assertEquals(R.drawable.yes, icon(polls, 0));
    }

    @Test
    public void resultsShowCountsHideEmptyAnswersAndRefresh() throws Exception {
        Robolectric.setupActivity(Encuestas.class);
        JSONObject poll = poll(1);
        int votos1 = poll.getInt("Votos1");
        int total = votos1 + poll.getInt("Votos2");
        VerResEncuesta results = Robolectric.buildActivity(VerResEncuesta.class, new Intent().putExtra("selectedIndex", 0)).setup().get();
        // For example, 3 votes out of 8 give 37.5, rounded to 38, shown as "3 votos - 38%" and set
        // as the bar's progress.
        int percent = Math.round(100f * votos1 / total);
        assertEquals(votos1 + " votos - " + percent + "%", text(results, R.id.txtRes1Cant_VerResEnc));
        assertEquals(percent, ((ProgressBar) results.findViewById(R.id.pbarRes1)).getProgress());
        assertEquals("Total de Votos: " + total, text(results, R.id.txtTotalVotos_VerResEnc));
        assertEquals(View.INVISIBLE, results.findViewById(R.id.txtRes3_VerResEnc).getVisibility());
        assertEquals(View.INVISIBLE, results.findViewById(R.id.pbarRes4).getVisibility());

        get(config().getString("ShowResEncuesta") + "?res=1&enc=1");
        RoboMenu menu = new RoboMenu(results);
        results.onCreateOptionsMenu(menu);
        results.onOptionsItemSelected(menu.findItem(R.id.Refresh));
        assertEquals("Total de Votos: " + (total + 1), text(results, R.id.txtTotalVotos_VerResEnc));
        // Only the count is compared, because the percentage changes with the new total.
        assertEquals((votos1 + 1) + " votos", text(results, R.id.txtRes1Cant_VerResEnc).split(" - ")[0]);
    }

    @Test
    public void listOpensEmptyWithoutUrlUnreachableServerOrNoJsonArray() throws Exception {
        // Waits for the config fetch started at launch, so it cannot arrive after the config set
        // below and replace it.
        config();
        // The cases are no URL, a port where nothing listens, and a Parse Server page whose body
        // is not a JSON array.
        for (String url : new String[]{null, "http://127.0.0.1:1/ShowEncuestas", PARSE + "/health"}) {
            ParseTestHelper.setCurrentConfig(Collections.<String, Object>singletonMap("ShowEncuestas", url));
            // The URL is the failure message, to tell which case left rows in the list.
            assertEquals(url, 0, list(Robolectric.setupActivity(Encuestas.class), R.id.lstEncuestas).getAdapter().getCount());
        }
    }
}
