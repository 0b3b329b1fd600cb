/*
 * Holds a single permission name as a string constant.
 */
package in.valririx.notifie;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "in.valririx.notifie.permission.C2D_MESSAGE";
    }

}
