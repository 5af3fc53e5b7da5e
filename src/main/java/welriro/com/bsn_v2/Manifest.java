/*
 * Holds the package-scoped cloud-to-device messaging permission name as a constant.
 */
package welriro.com.bsn_v2;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="welriro.com.bsn_v2.permission.C2D_MESSAGE";
    }
}
