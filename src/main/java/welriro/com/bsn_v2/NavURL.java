package welriro.com.bsn_v2;

public class NavURL {
    private static String NavURLvalue;
    private static NavURL instance = null;

    /**
     * "Private" constructor (forces you to use the getInstance method)
     */
    private NavURL() {};

    /**
     * Every "mobile" in the value becomes "appv1", e.g. ".../mobile/x" becomes ".../appv1/x". A
     * null value throws NullPointerException.
     */
    public void setNavURLvalue(String value) {NavURLvalue=value.replaceAll("mobile","appv1");}
    public String getNavURLvalue() {return NavURLvalue;}

    /**
     * Gets or creates a single instance of the SingletonClass
     */
    public static synchronized NavURL getInstance()
    {
        if (instance == null)
        {
            instance = new NavURL();
        }

        return instance;
    }
}
