/*
 * Fetches the poll list through ServiceRequestUtils using the string stored under the Parse config
 * key "ShowEncuestas", turns each JSON entry into a listaEncuestas in the shared appGlobals list,
 * and shows that list through itemEncuestaClass. This happens on every resume. A tap looks up the
 * tapped poll's id in the local DBAdapter and opens the results screen if a row is found, or the
 * voting screen otherwise. It passes only the row position as "selectedIndex".
 */
package welriro.com.bsn_v2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.parse.ParseConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Encuestas extends AppCompatActivity {

    /**
     * Recreated on every onResume and opened only around each tap's lookup.
     */
    DBAdapter myDB;
    /**
     * Shared singleton whose list is both what the adapter displays and what tap positions index
     * into.
     */
    appGlobals g;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //------------SET VISUALS TOP ACTION BAR----------
        setContentView(R.layout.activity_encuestas);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setLogo(R.drawable.logo_bsn_pura_pasion_2);
        mActionBar.setDisplayShowTitleEnabled(true);
        mActionBar.setTitle("Encuestas");


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // get the menu inflater and attach menu_encuestas.xml
        getMenuInflater().inflate(R.menu.menu_encuestas, menu);
        // return true so that the menu pop up is opened
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        // Every menu item, including the up arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the DBAdapter created by the latest onResume.
        myDB.close();
    }

    @Override
    protected void onResume() {
        super.onResume();

        myDB = new DBAdapter(this);

        // getCurrentConfig returns the locally cached Parse config, so a changed value is used
        // only after the config has been fetched again.
        String jsonAllEncuesta = ServiceRequestUtils.getJSON(ParseConfig.getCurrentConfig().getString("ShowEncuestas"));
        JSONArray jsonAllEncuestaArray = ServiceRequestUtils.getJsonArray(jsonAllEncuesta);

        // Initialize global class and starting list of items
        g = appGlobals.getInstance();
        // Cleared first so that each resume rebuilds the list instead of appending another copy.
        g.clearListaEncuestaList();

        try {
            int i;
            int size = jsonAllEncuestaArray.length();
            for (i =0; i < size; i++) {

                // Each element is read as text and then parsed again into an object.
                JSONObject objectInArray = ServiceRequestUtils.getJsonObject( jsonAllEncuestaArray.getString(i) );

                // A missing key gives "" from optString and 0 from optInt, so a partial entry
                // still becomes a row.
                String id = objectInArray.optString("Id");
                String preg = objectInArray.optString("Preg");
                String res1 = objectInArray.optString("Res1");
                String res2 = objectInArray.optString("Res2");
                String res3 = objectInArray.optString("Res3");
                String res4 = objectInArray.optString("Res4");
                Integer votos1 = objectInArray.optInt("Votos1");
                Integer votos2 = objectInArray.optInt("Votos2");
                Integer votos3 = objectInArray.optInt("Votos3");
                Integer votos4 = objectInArray.optInt("Votos4");
                String fecha = objectInArray.optString("Fecha");

                g.addListaEncuestaList(new listaEncuestas(id,preg,res1,res2,res3,res4,votos1,votos2,votos3,votos4,fecha));


            }//END FOR

        } catch (JSONException e) {
            // A parse error stops the loop, but the rows added before it stay in the list and are
            // still shown.
            e.printStackTrace();
        }

        // Create adapter object that will display the data from the list
        itemEncuestaClass adapter = new itemEncuestaClass(this, g.getListaEncuestaList());

        // Assign the adapter to the list view in the layout
        ListView listaEncuesta = ( ListView ) findViewById(R.id.lstEncuestas);

        listaEncuesta.setAdapter(adapter);

        listaEncuesta.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent i;
                // Opened only for this lookup, and closed before the next screen starts.
                myDB.open();
                // Show the results if this poll was already voted on, otherwise let the user vote
                if (myDB.getRowByEncId(g.getIdForItem(position))) {
                    i = new Intent(getApplicationContext(), VerResEncuesta.class);
                } else {
                    i = new Intent(getApplicationContext(), VotarEncuesta.class);
                }
                myDB.close();

                // NO_HISTORY keeps the results or vote screen off the back stack, so leaving it
                // comes back here, and onResume reloads the list.
                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                i.putExtra("selectedIndex", position);
                startActivity(i);
            }
        });


    }

}
