package carrier.auth.core.listener;

import android.content.Context;

import com.cmic.gen.sdk.view.GenLoginClickListener;
import com.example.cfYun.themeconfig.OnenessAuthThemeConfig;

/** A login tap with the privacy box checked on the CM full-screen page. */
public class LogBtnClickListener implements GenLoginClickListener {

    @Override
    public void onLoginClick(Context context) {
        OnenessAuthThemeConfig.getAuthThemListener().setLogBtnClickListener(context);
    }
}
