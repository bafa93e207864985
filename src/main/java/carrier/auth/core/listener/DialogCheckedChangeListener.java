package carrier.auth.core.listener;

import android.content.Context;

import com.cmic.gen.sdk.view.GenCheckedChangeListener;
import com.example.cfYun.themeconfig.OnenessAuthThemeDialogConfig;

/** The privacy box of the CM dialog page was toggled by the user. */
public class DialogCheckedChangeListener implements GenCheckedChangeListener {

    private final Context context;

    public DialogCheckedChangeListener(Context context) {
        this.context = context;
    }

    @Override
    public void onChanged(boolean checked) {
        OnenessAuthThemeDialogConfig.getAuthThemListener().onCheckedStateChange(context, checked);
    }
}
