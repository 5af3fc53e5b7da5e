/*
 * Shows the results of one poll, picked by its position in the shared appGlobals cache: the
 * question, each answer with its vote count and rounded percentage, and the total. onCreate reads
 * the position from the "selectedIndex" extra and draws from the cache alone. The Refresh menu
 * item calls loadData(true), which first refetches that poll from the address in the
 * "ShowSingleEncuesta" config value, replaces the cached entry at the same position, then redraws.
 * VotarEncuesta updates that cache entry before opening this screen, so the entry must exist here.
 */
package welriro.com.bsn_v2;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.parse.ParseConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerResEncuesta extends AppCompatActivity {

    /**
     * Shared poll cache; every read and write in this screen goes through the same position.
     */
    appGlobals g;

    /**
     * Position of the shown poll in the cache; it stays 0 when the intent carries no extras.
     */
    int indexSelEncList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ver_res_encuesta);

        g = appGlobals.getInstance();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            indexSelEncList = extras.getInt("selectedIndex");
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setLogo(R.drawable.logo_bsn_pura_pasion_2);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // The first draw uses the cached entry only, with no request.
        loadData(false);

    }

    /**
     * Redraws every view from the cached entry at indexSelEncList; with refresh true it first
     * replaces that entry with the server's copy, and with false it only reads the cache.
     */
    public void loadData(boolean refresh){
        if(refresh) {
            // The request address is the config URL plus the cached poll's id as the enc
            // parameter, so the entry at this position must already exist.
            String jsonSelEncuesta = ServiceRequestUtils.getJSON(ParseConfig.getCurrentConfig().getString("ShowSingleEncuesta") + "?enc=" + g.getIdForItem(indexSelEncList));

            JSONArray jsonSelEncuestaArray = ServiceRequestUtils.getJsonArray(jsonSelEncuesta);

            try {
                // Only the first element of the reply is used; on a JSONException the trace is
                // printed and the old cached entry is kept and drawn.
                JSONObject objectInArray = ServiceRequestUtils.getJsonObject(jsonSelEncuestaArray.getString(0));
                // Missing keys fall back to optString's empty text and optInt's 0, so an absent
                // Res3 or Res4 hides that row further down.
                this.g.setListaEncuestaListItem(this.indexSelEncList, new listaEncuestas(objectInArray.optString("Id"), objectInArray.optString("Preg"), objectInArray.optString("Res1"), objectInArray.optString("Res2"), objectInArray.optString("Res3"), objectInArray.optString("Res4"),
                        objectInArray.optInt("Votos1"), objectInArray.optInt("Votos2"), objectInArray.optInt("Votos3"), objectInArray.optInt("Votos4"), objectInArray.optString("Fecha")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        listaEncuestas itemSelEncuesta = this.g.getListaEncuestaListItem(this.indexSelEncList);

        getSupportActionBar().setTitle(itemSelEncuesta.getFecha());

        // Sum of all four counts and the divisor for every percentage; a hidden answer still adds
        // its count.
        int cantTotalVotos = itemSelEncuesta.getVotos1()+itemSelEncuesta.getVotos2()+itemSelEncuesta.getVotos3()+itemSelEncuesta.getVotos4();

        TextView txtPregunta = (TextView) findViewById(R.id.txtPreg_VerResEnc);
        txtPregunta.setText(itemSelEncuesta.getPreg());

        TextView txtRes1 = (TextView) findViewById(R.id.txtRes1_VerResEnc);
        txtRes1.setText(itemSelEncuesta.getRes1());
        ProgressBar pbar1 = (ProgressBar) findViewById(R.id.pbarRes1);

        // Percentage rounded to the nearest whole number, e.g. 3 of 8 votes gives 37.5, shown as
        // 38. When the total is 0 the double division gives NaN and Math.round turns it into 0, so
        // every bar shows 0%.
        int tempPbarValue = (int) Math.round(((double) itemSelEncuesta.getVotos1()/cantTotalVotos)*100.0);
        pbar1.setProgress(tempPbarValue);

        TextView txtRes1Cant = (TextView) findViewById(R.id.txtRes1Cant_VerResEnc);
        txtRes1Cant.setText(itemSelEncuesta.getVotos1()+" votos - "+String.valueOf(tempPbarValue)+"%");


        TextView txtRes2 = (TextView) findViewById(R.id.txtRes2_VerResEnc);
        txtRes2.setText(itemSelEncuesta.getRes2());
        ProgressBar pbar2 = (ProgressBar) findViewById(R.id.pbarRes2);

        tempPbarValue = (int) Math.round(((double) itemSelEncuesta.getVotos2()/cantTotalVotos)*100.0);
        pbar2.setProgress(tempPbarValue);

        TextView txtRes2Cant = (TextView) findViewById(R.id.txtRes2Cant_VerResEnc);
        txtRes2Cant.setText(itemSelEncuesta.getVotos2()+" votos - "+String.valueOf(tempPbarValue)+"%");


        TextView txtRes3 = (TextView) findViewById(R.id.txtRes3_VerResEnc);
        ProgressBar pbar3 = (ProgressBar) findViewById(R.id.pbarRes3);
        TextView txtRes3Cant = (TextView) findViewById(R.id.txtRes3Cant_VerResEnc);
        // An empty third answer hides its label, bar and count; INVISIBLE keeps their space in the
        // layout, unlike GONE.
        if(!itemSelEncuesta.getRes3().isEmpty()) {
            txtRes3.setText(itemSelEncuesta.getRes3());

            tempPbarValue = (int) Math.round(((double) itemSelEncuesta.getVotos3() / cantTotalVotos) * 100.0);
            pbar3.setProgress(tempPbarValue);

            txtRes3Cant.setText(itemSelEncuesta.getVotos3() + " votos - " + String.valueOf(tempPbarValue) + "%");
        } else {
            txtRes3.setVisibility(View.INVISIBLE);
            pbar3.setVisibility(View.INVISIBLE);
            txtRes3Cant.setVisibility(View.INVISIBLE);
        }

        TextView txtRes4 = (TextView) findViewById(R.id.txtRes4_VerResEnc);
        ProgressBar pbar4 = (ProgressBar) findViewById(R.id.pbarRes4);
        TextView txtRes4Cant = (TextView) findViewById(R.id.txtRes4Cant_VerResEnc);
        // Same rule as the third answer, applied to the fourth.
        if(!itemSelEncuesta.getRes4().isEmpty()) {
            txtRes4.setText(itemSelEncuesta.getRes4());

            tempPbarValue = (int) Math.round(((double) itemSelEncuesta.getVotos4() / cantTotalVotos) * 100.0);
            pbar4.setProgress(tempPbarValue);

            txtRes4Cant.setText(itemSelEncuesta.getVotos4() + " votos - " + String.valueOf(tempPbarValue) + "%");
        } else {
            txtRes4.setVisibility(View.INVISIBLE);
            pbar4.setVisibility(View.INVISIBLE);
            txtRes4Cant.setVisibility(View.INVISIBLE);
        }

        TextView txtTotalVotos = (TextView) findViewById(R.id.txtTotalVotos_VerResEnc);
        txtTotalVotos.setText("Total de Votos: "+String.valueOf(cantTotalVotos));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ver_res_encuesta, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch(item.getItemId()) {
            // Refresh refetches this poll and redraws in place, without leaving the screen.
            case R.id.Refresh:
                loadData(true);
                break;
            // Any other item, including the Up arrow, closes the screen.
            default:
                finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
