package carrier.auth.core.listener;

import android.content.Context;
import android.view.View;

import com.example.cfYun.themeconfig.OnenessAuthThemeDialogConfig;

/** The back button of the CM dialog page, handed to the host's listener. */
public class DialogBackClickListener implements View.OnClickListener {

    private final Context context;

    public DialogBackClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        OnenessAuthThemeDialogConfig.getAuthThemListener().onReturnClick(context);
    }
}
