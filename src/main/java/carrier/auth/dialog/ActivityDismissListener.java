package carrier.auth.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Gives the activity its full opacity back when the login popup, which dimmed it to 0.4, closes.
 */
public class ActivityDismissListener implements PopupWindow.OnDismissListener {

    private final Context context;

    public ActivityDismissListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1.0f;
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
