package carrier.auth.core.listener;

import android.content.Context;

import com.cmic.gen.sdk.view.GenCheckedChangeListener;
import com.example.cfYun.themeconfig.OnenessAuthThemeConfig;

/** The privacy box of the CM full-screen page was toggled by the user. */
public class CheckedChangeListener implements GenCheckedChangeListener {

    private final Context context;

    public CheckedChangeListener(Context context) {
        this.context = context;
    }

    @Override
    public void onChanged(boolean checked) {
        OnenessAuthThemeConfig.getAuthThemListener().onCheckedStateChange(context, checked);
    }
}
