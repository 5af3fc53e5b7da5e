/*
 * Holds the poll list shared by the screens and the list adapter, reached through one lazily
 * created instance.
 */
package welriro.com.bsn_v2;

import java.util.ArrayList;
import java.util.List;

public class appGlobals {

    private static appGlobals instance;

    /**
     * Static, so all instances see one list; the index methods throw IndexOutOfBoundsException
     * outside 0 to size-1, and set only replaces an existing entry.
     */
    private static List<listaEncuestas> listaEncuestaList = new ArrayList<>();

    public void addListaEncuestaList(listaEncuestas newItem) {
        listaEncuestaList.add(newItem);
    }

    public  void clearListaEncuestaList() {
        listaEncuestaList.clear();
    }

    public void setListaEncuestaListItem(int index, listaEncuestas newItem) {
        listaEncuestaList.set(index, newItem);
    }

    /**
     * Returns the live list rather than a copy, so changes made through it reach every caller.
     */
    public List<listaEncuestas> getListaEncuestaList() {
        return listaEncuestaList;
    }

    public listaEncuestas getListaEncuestaListItem(int index) {
        return listaEncuestaList.get(index);
    }

    public String getIdForItem(int index) {
        return listaEncuestaList.get(index).getId();
    }

    public static synchronized appGlobals getInstance() {
        if(instance == null) {
            instance = new appGlobals();
        }
        return instance;
    }

}
