package carrier.auth.dialog;

import android.content.Context;

/**
 * The CU full-screen login page. It is the same page as CT's; CtLoginRunnable picks the CU slogan
 * and operator clause from AppConfig.operator.
 */
public class CuLoginRunnable extends CtLoginRunnable {

    public CuLoginRunnable(Context context) {
        super(context);
    }
}
