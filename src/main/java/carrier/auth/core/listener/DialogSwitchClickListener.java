package carrier.auth.core.listener;

import android.content.Context;
import android.view.View;

import com.example.cfYun.themeconfig.OnenessAuthThemeDialogConfig;

/** The other-login-method text of the CM dialog page, handed to the host's listener. */
public class DialogSwitchClickListener implements View.OnClickListener {

    private final Context context;

    public DialogSwitchClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        OnenessAuthThemeDialogConfig.getAuthThemListener().onOtherLogin(context);
    }
}
