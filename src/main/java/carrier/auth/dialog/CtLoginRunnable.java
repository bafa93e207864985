/*
 * Inflates one login layout, then positions the navigation bar, logo, masked number, slogan, login
 * button, switch text and privacy row one by one from the static OnenessAuthThemeConfig fields,
 * turning dp into pixels through OperatorAuth.dpToPx. The privacy text is one span string of the
 * host's clauses plus the operator's own clause, and tapping any clause opens PrivacyActivity. A
 * checked login tap reaches the host listener first and then the callback held by LoginOnClick,
 * which CtAuthManager.login arms. The host may add views through onAddCustomLayout before the
 * popup is shown.
 */
package carrier.auth.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.cfYun.R;
import com.example.cfYun.operator_mut.PrivacyActivity;
import com.example.cfYun.themeconfig.AuthThemListener;
import com.example.cfYun.utils.LoginOnClick;

import app.carrier.OperatorAuth;
import carrier.auth.core.config.AppConfig;
import carrier.auth.core.listener.NavBackClickListener;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static com.example.cfYun.themeconfig.OnenessAuthThemeConfig.*;

/**
 * Shows the full-screen CU or CT login page (AppConfig.operator picks the slogan and clause), built
 * from OnenessAuthThemeConfig, as a PopupWindow over the activity that context must be. It is kept
 * in CarrierLoginPopup.popupWindow for quitAuthPage; a page left from an earlier call is closed.
 */
public class CtLoginRunnable implements Runnable {

    /**
     * Serves as the inflater source, the activity starter for clause taps and, once cast, the
     * activity whose decor view anchors the popup.
     */
    private final Context context;

    public CtLoginRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Read once per run, so a listener set later is not heard by a page that is already
        // showing.
        AuthThemListener listener = getAuthThemListener();
        // Any operator other than "CU" gets the CT slogan and clause.
        boolean cu = AppConfig.operator.equals("CU");
        RelativeLayout page = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.activity_ct_login, null);
        page.setBackgroundResource(OperatorAuth.getDrawableId(context, authBGImgPath));
        RelativeLayout nav = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.custom_navigator, page, false);
        // The bar spans the page width and is navHeight dp tall; the bar is not passed to place,
        // so it keeps the top-left position of RelativeLayout.
        page.addView(nav, new RelativeLayout.LayoutParams(MATCH_PARENT, dp(navHeight)));
        ImageButton back = nav.findViewById(R.id.custom_nav_iv);
        RelativeLayout.LayoutParams backLp = (RelativeLayout.LayoutParams) back.getLayoutParams();
        backLp.width = dp(navReturnImageWeight);
        backLp.height = dp(navReturnImageHeight);
        backLp.leftMargin = dp(navReturnImgOffsetX);
        // Without an image the back button is hidden, but its click listener is still attached.
        if (navReturnImage != null) {
            back.setBackgroundResource(OperatorAuth.getDrawableId(context, navReturnImage));
        } else {
            back.setVisibility(View.GONE);
        }
        back.setOnClickListener(new NavBackClickListener(context));
        style(nav.findViewById(R.id.custom_nav_title), navText, navTextColor, navTextSize);
        // Width and height are converted here because place takes its size in pixels and only its
        // margins in dp.
        View logo = place(page, R.id.ct_login_logo, dp(logoImageWeight), dp(logoImageHeight), logoImgOffsetX, logoImgOffsetY, 0, 0);
        if (logoImage != null) {
            logo.setBackgroundResource(OperatorAuth.getDrawableId(context, logoImage));
        }
        // Shows whatever masked number config.number holds, which a successful CU pre-login stores
        // there.
        style(place(page, R.id.ct_login_number_tv, WRAP_CONTENT, WRAP_CONTENT, numberOffsetX, numFieldOffsetY, 0, 0),
                config.number, numberColor, numberSize).setTypeface(numberThickness ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        style(place(page, R.id.ct_login_login_tv, WRAP_CONTENT, WRAP_CONTENT, sloganOffsetX, sloganTexOffsetY, 0, 0),
                cu ? "中国联通提供认证服务" : "天翼账号提供认证服务", sloganColor, sloganTextSize);
        // The button fills the width between its left and right margins; a left margin of 0
        // centres it instead.
        RelativeLayout submit = place(page, R.id.ct_login_submit_layout, MATCH_PARENT, dp(logBtnHeight), logBtnMarginLeft, logBtnOffsetY, logBtnMarginRight, 0);
        submit.setBackgroundResource(OperatorAuth.getDrawableId(context, logBtnImgPath));
        submit.setGravity(Gravity.CENTER);
        style(submit.findViewById(R.id.ct_login_submit_tv), logBtnText, logBtnTextColor, logBtnTextSize);
        // The left margin is fixed at 0, so the switch text is always centred horizontally.
        style(place(page, R.id.ct_login_switch_tv, WRAP_CONTENT, WRAP_CONTENT, 0, switchTextOffsetY, 0, 0), switchText, switchTextColor, switchTextSize)
                .setOnClickListener(v -> listener.onOtherLogin(context));
        // A non-zero privacyOffsetY_B pins the row to the page bottom, and privacyOffsetY then has
        // no effect.
        place(page, R.id.ct_login_privacy_ll, MATCH_PARENT, WRAP_CONTENT, privacyMarginLeft, privacyOffsetY, privacyMarginRight, privacyOffsetY_B);
        CheckBox box = page.findViewById(R.id.ct_login_check);
        box.setLayoutParams(new LinearLayout.LayoutParams(dp(checkBoxWeight), dp(checkBoxHeight)));
        // The box is checked before its listener is attached, so the starting state does not reach
        // the host as a change.
        box.setChecked(privacyStateSelect);
        Runnable showCheck = () -> box.setBackgroundResource(OperatorAuth.getDrawableId(context, box.isChecked() ? checkBoxPicStr : unCheckBoxPicStr));
        // Run once so the starting image matches privacyStateSelect before any toggle happens.
        showCheck.run();
        box.setOnCheckedChangeListener((button, checked) -> {
            showCheck.run();
            listener.onCheckedStateChange(context, checked);
        });
        // The text is built as privacyTextBefore, clause1, privacySplit1, clause2, privacySplit2,
        // then clause3 and clause4 with no separator, then the operator clause and
        // privacyTextAfter. A split is added even when its clause is null.
        SpannableStringBuilder terms = new SpannableStringBuilder(privacyTextBefore);
        appendClause(terms, clause1, clauseUrl1).append(privacySplit1);
        appendClause(terms, clause2, clauseUrl2).append(privacySplit2);
        appendClause(appendClause(terms, clause3, clauseUrl3), clause4, clauseUrl4);
        appendClause(terms, cu ? "联通统一认证服务条款" : "天翼服务隐私协议",
                cu ? "https://docs.example/html/oauth/protocol2.html" : "https://e.189.cn/sdk/agreement/detail.do?hidetop=true")
                .append(privacyTextAfter);
        // LinkMovementMethod is what lets taps on the clause spans reach their onClick.
        style(page.findViewById(R.id.ct_login_param_tv), terms, clauseBaseColor, privacyTextSize)
                .setMovementMethod(LinkMovementMethod.getInstance());
        // An unchecked box stops the tap: only the unchecked-state listener hears of it.
        submit.setOnClickListener(v -> {
            if (!box.isChecked()) {
                listener.onUnCheckedState(context);
                return;
            }
            // The host hears of the tap before the login request starts.
            listener.setLogBtnClickListener(context);
            LoginOnClick.getInstance().getLoginCallBack().LoginCallBack(context);
        });
        // Runs before the popup is built, so any views the host adds are part of what is shown.
        listener.onAddCustomLayout(context, page);
        // Dismisses the earlier popup while CarrierLoginPopup still refers to it; the next line
        // replaces that reference.
        CtAuthManager.authState.helper.release();
        CarrierLoginPopup.popupWindow = new PopupWindow(page, MATCH_PARENT, MATCH_PARENT, true);
        // A focusable full-screen popup centred on the decor view, which needs context to be an
        // Activity.
        CarrierLoginPopup.popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Sizes the view (px) and sets its margins (dp). A left margin of 0 centres it instead, and a
     * non-zero bottom margin anchors it to the bottom, where the top margin has no effect.
     */
    private <T extends View> T place(RelativeLayout page, int id, int width, int height, int left, int top, int right, int bottom) {
        T view = page.findViewById(id);
        // New parameters replace the ones inflated from the layout, so any XML rules for this view
        // are dropped. For example, left 0, top 200 and bottom 30 give margins 0, dp(200), 0,
        // dp(30) and add both CENTER_HORIZONTAL and ALIGN_PARENT_BOTTOM.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        lp.setMargins(dp(left), dp(top), dp(right), dp(bottom));
        if (left == 0) {
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        if (bottom != 0) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Returns the view so a caller can chain setTypeface or setOnClickListener; setTextSize(int)
     * uses sp units.
     */
    private static <T extends TextView> T style(T view, CharSequence text, int color, int size) {
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(size);
        return view;
    }

    /**
     * Appends a clause name in clauseColor, in book marks when privacyBookSymbol; a tap opens
     * PrivacyActivity on its url. A null name adds nothing.
     */
    private SpannableStringBuilder appendClause(SpannableStringBuilder terms, String name, String url) {
        if (name != null) {
            int start = terms.length();
            // Both spans below cover exactly the appended text, book marks included.
            terms.append(privacyBookSymbol ? "《" + name + "》" : name);
            terms.setSpan(new ForegroundColorSpan(clauseColor), start, terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            terms.setSpan(new CarrierLoginPopup.NoUnderlineClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The url and name of this clause are captured per span, so each clause opens
                    // its own page.
                    context.startActivity(new Intent(context, PrivacyActivity.class)
                            .putExtra("url", url).putExtra("name", name).putExtra("pageTye", "full"));
                }
            }, start, terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Returns the same builder so calls can be nested or followed by append.
        return terms;
    }

    private int dp(int value) {
        return OperatorAuth.dpToPx(context, value);
    }
}
