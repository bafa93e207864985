package carrier.auth.core.listener;

import android.content.Context;

import com.cmic.gen.sdk.view.GenCheckBoxListener;
import com.example.cfYun.themeconfig.OnenessAuthThemeDialogConfig;

/** A login tap with the privacy box unchecked on the CM dialog page. */
public class DialogCheckBoxListener implements GenCheckBoxListener {

    @Override
    public void onUncheckedLoginClick(Context context) {
        OnenessAuthThemeDialogConfig.getAuthThemListener().onUnCheckedState(context);
    }
}
