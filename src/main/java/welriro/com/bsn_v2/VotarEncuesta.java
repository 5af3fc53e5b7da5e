/*
 * Works between the shared appGlobals cache, the local DBAdapter store and VerResEncuesta. It
 * reads the poll at the "selectedIndex" position and sends a tapped answer to the address in the
 * "ShowResEncuesta" config value. A parsed reply overwrites the cache entry at that same position,
 * and the poll id is stored for itemEncuestaClass to mark as voted. The cache is updated before
 * VerResEncuesta starts, because that screen draws from the cache without a request.
 */
package welriro.com.bsn_v2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.ParseConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the answers of the selected poll. Tapping one sends the vote and, once the reply holds the
 * poll, caches the returned counts, records the vote locally and opens the results screen.
 */
public class VotarEncuesta extends AppCompatActivity {

    appGlobals g;
    /**
     * Position in the shared cache; it is reset to 0 and overwritten only when extras exist.
     */
    int indexSelEncList;
    /**
     * Server id of the poll, parsed once so the click handler can send it.
     */
    int idSelEncForVote;
    /**
     * Local store of voted poll ids, opened and closed around each insert.
     */
    DBAdapter myDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_votar_encuesta);

        ListView list = (ListView) findViewById(R.id.lstOpcionesEnc);

        this.g = appGlobals.getInstance();

        indexSelEncList = 0;

        this.myDB = new DBAdapter(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            indexSelEncList = extras.getInt("selectedIndex");
        }

        listaEncuestas itemSelEncuesta = this.g.getListaEncuestaListItem(indexSelEncList);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setLogo(R.drawable.logo_bsn_pura_pasion_2);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        getSupportActionBar().setTitle(itemSelEncuesta.getFecha());

        TextView txtPregunta = (TextView) findViewById(R.id.txtPreguntaVotarEncuesta);
        txtPregunta.setText(itemSelEncuesta.getPreg());

        // The cached id must be decimal text, or Integer.valueOf throws NumberFormatException.
        idSelEncForVote = Integer.valueOf(itemSelEncuesta.getId());

        //Create List of Choise
        List<String> optEncArray = new ArrayList<String>();

        // The first two answers are always listed; the third and fourth only when their text is
        // non-empty.
        optEncArray.add(itemSelEncuesta.getRes1());
        optEncArray.add(itemSelEncuesta.getRes2());

        if(!itemSelEncuesta.getRes3().isEmpty()) {
            optEncArray.add(itemSelEncuesta.getRes3());
        }

        if(!itemSelEncuesta.getRes4().isEmpty()) {
            optEncArray.add(itemSelEncuesta.getRes4());
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, optEncArray);
        list.setAdapter(arrayAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List position plus one is sent as the answer number, so tapping the first row
                // sends res=1.
                String jsonSelEncuesta = ServiceRequestUtils.getJSON(ParseConfig.getCurrentConfig().getString("ShowResEncuesta") + "?res=" + String.valueOf(position + 1) + "&enc=" + String.valueOf(idSelEncForVote));
                JSONArray jsonSelEncuestaArray = ServiceRequestUtils.getJsonArray(jsonSelEncuesta);
                // An empty or unreadable reply may mean the vote did not count: nothing is recorded.
                if (jsonSelEncuestaArray.length() == 0) {
                    return;
                }

                try {
                    // Every element is written to the same cache position, so with more than one
                    // element the last one stays.
                    for(int i=0, count = jsonSelEncuestaArray.length(); i < count; i++) {
                        JSONObject objectInArray = ServiceRequestUtils.getJsonObject(jsonSelEncuestaArray.getString(i));
                        g.setListaEncuestaListItem(indexSelEncList, new listaEncuestas(objectInArray.optString("Id"), objectInArray.optString("Preg"), objectInArray.optString("Res1"), objectInArray.optString("Res2"), objectInArray.optString("Res3"), objectInArray.optString("Res4"),
                                objectInArray.optInt("Votos1"), objectInArray.optInt("Votos2"), objectInArray.optInt("Votos3"), objectInArray.optInt("Votos4"), objectInArray.optString("Fecha")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure returns before the vote is recorded or the results open.
                    return;
                }

                // The id is stored only after the reply parsed, so a failed vote leaves the poll
                // unmarked in the list.
                myDB.open();
                myDB.insertRow(String.valueOf(idSelEncForVote));
                myDB.close();

                Intent i = new Intent(getApplicationContext(), VerResEncuesta.class);
                // Passes the same position so VerResEncuesta shows the entry just updated.
                i.putExtra("selectedIndex", indexSelEncList);
                startActivity(i);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_votar_encuesta, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any action bar item closes this screen.
        finish();

        return super.onOptionsItemSelected(item);
    }
}
