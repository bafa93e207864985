package carrier.auth.core.listener;

import android.content.Context;
import android.view.View;

import com.example.cfYun.themeconfig.OnenessAuthThemeConfig;

/** The back button of the CM full-screen page, handed to the host's listener. */
public class NavBackClickListener implements View.OnClickListener {

    private final Context context;

    public NavBackClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        OnenessAuthThemeConfig.getAuthThemListener().onReturnClick(context);
    }
}
