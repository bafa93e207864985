package carrier.auth.dialog;

/**
 * The masked number that the last CU or CT pre-login returned, shown by the login pages.
 */
public class config {
    public static String number;
}
