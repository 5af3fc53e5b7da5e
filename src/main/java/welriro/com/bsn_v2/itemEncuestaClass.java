/*
 * Adapts the cached poll list to rows. Each row shows the question and a yes or no image, chosen
 * by whether the poll's id is found in the local DBAdapter store that VotarEncuesta writes after a
 * vote.
 */
package welriro.com.bsn_v2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class itemEncuestaClass extends ArrayAdapter<listaEncuestas> {
    private final Activity context;
    private final List<listaEncuestas> encuestas;

    public itemEncuestaClass(Activity context, List<listaEncuestas> encuestas) {
        super(context, R.layout.item_encuesta, encuestas);
        this.context = context;
        this.encuestas = encuestas;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call; the view passed in is not used.
        View rowView = inflater.inflate(R.layout.item_encuesta, null, true);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.txtEncuestaItem);

        DBAdapter myDB;
        // Each row opens and closes its own database connection around its single lookup.
        myDB = new DBAdapter(this.context);
        myDB.open();

        ImageView imageView = (ImageView) rowView.findViewById(R.id.imgEncuestaItem);
        txtTitle.setText(encuestas.get(position).getPreg());

        // Looked up by the poll's id text.
        if(myDB.getRowByEncId(encuestas.get(position).getId())) {
            imageView.setImageResource(R.drawable.yes);
        } else {
            imageView.setImageResource(R.drawable.no);
        }

        myDB.close();

        return rowView;
    }
}
