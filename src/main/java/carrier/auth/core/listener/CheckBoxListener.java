package carrier.auth.core.listener;

import android.content.Context;

import com.cmic.gen.sdk.view.GenCheckBoxListener;
import com.example.cfYun.themeconfig.OnenessAuthThemeConfig;

/** A login tap with the privacy box unchecked on the CM full-screen page. */
public class CheckBoxListener implements GenCheckBoxListener {

    @Override
    public void onUncheckedLoginClick(Context context) {
        OnenessAuthThemeConfig.getAuthThemListener().onUnCheckedState(context);
    }
}
