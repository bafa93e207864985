package carrier.auth.core.listener;

import android.content.Context;

import com.cmic.gen.sdk.view.GenLoginClickListener;
import com.example.cfYun.themeconfig.OnenessAuthThemeDialogConfig;

/** A login tap with the privacy box checked on the CM dialog page. */
public class DialogLogBtnClickListener implements GenLoginClickListener {

    @Override
    public void onLoginClick(Context context) {
        OnenessAuthThemeDialogConfig.getAuthThemListener().setLogBtnClickListener(context);
    }
}
