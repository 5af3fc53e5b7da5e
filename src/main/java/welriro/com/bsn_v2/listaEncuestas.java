/*
 * Plain data holder for one poll: its id and date as text, the question, up to four answer texts
 * and one vote count per answer. The screens build it from server JSON and treat an empty third or
 * fourth answer as absent.
 */
package welriro.com.bsn_v2;

public class listaEncuestas {
    /**
     * Kept as text; VotarEncuesta parses it to an int, and itemEncuestaClass uses it as the lookup
     * key.
     */
    String id;
    String preg;
    String res1;
    String res2;
    String res3;
    String res4;
    /**
     * Boxed counts; VerResEncuesta unboxes them to sum and divide, so they must be non-null there,
     * which optInt's default of 0 ensures for parsed entries.
     */
    Integer votos1;
    Integer votos2;
    Integer votos3;
    Integer votos4;
    String fecha;

    /**
     * Leaves every field null.
     */
    public listaEncuestas(){
        super();
    }

    /**
     * Arguments follow the JSON keys Id, Preg, Res1 to Res4, Votos1 to Votos4 and Fecha, in that
     * order.
     */
    public listaEncuestas(String id, String preg, String res1, String res2, String res3, String res4, Integer votos1, Integer votos2, Integer votos3, Integer votos4,String fecha) {
        super();
        this.id = id;
        this.preg= preg;
        this.res1 = res1;
        this.res2 = res2;
        this.res3 = res3;
        this.res4 = res4;
        this.votos1 = votos1;
        this.votos2 = votos2;
        this.votos3 = votos3;
        this.votos4 = votos4;
        this.fecha = fecha;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPreg() {
        return preg;
    }

    public void setPreg(String preg) {
        this.preg = preg;
    }

    public String getRes1() {
        return res1;
    }

    public void setRes1(String res1) {
        this.res1 = res1;
    }

    public String getRes2() {
        return res2;
    }

    public void setRes2(String res2) {
        this.res2 = res2;
    }

    public String getRes3() {
        return res3;
    }

    public void setRes3(String res3) {
        this.res3 = res3;
    }

    public String getRes4() {
        return res4;
    }

    public void setRes4(String res4) {
        this.res4 = res4;
    }

    public Integer getVotos1() {
        return votos1;
    }

    public void setVotos1(Integer votos1) {
        this.votos1 = votos1;
    }

    public Integer getVotos2() {
        return votos2;
    }

    public void setVotos2(Integer votos2) {
        this.votos2 = votos2;
    }

    public Integer getVotos3() {
        return votos3;
    }

    public void setVotos3(Integer votos3) {
        this.votos3 = votos3;
    }

    public Integer getVotos4() {
        return votos4;
    }

    public void setVotos4(Integer votos4) {
        this.votos4 = votos4;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }
}
