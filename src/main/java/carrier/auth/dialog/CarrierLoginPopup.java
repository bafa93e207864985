/*
 * Builds a full-screen login popup over the calling Activity and styles each view of an inflated
 * card layout from static fields of OnenessAuthThemeDialogConfig. show() sizes and places the
 * views (dp values go through OperatorAuth.dpToPx), sets texts and colours, and wires the back,
 * login, switch and checkbox actions to the theme listener. It then builds the clickable privacy
 * sentence, dims the host window and shows a PopupWindow. The static privacyChecked flag is shared
 * by the checkbox listener and the login button: show() resets it to false, and only the checkbox
 * listener sets it again.
 */
package carrier.auth.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.cfYun.R;
import com.example.cfYun.operator_mut.PrivacyActivity;
import com.example.cfYun.themeconfig.OnenessAuthThemeDialogConfig;
import com.example.cfYun.utils.LoginOnClick;

import carrier.auth.core.config.AppConfig;
import app.carrier.OperatorAuth;

/**
 * Only static members are used. show() puts its UI into a PopupWindow over the caller's Activity,
 * not into an instance of this class.
 */
public class CarrierLoginPopup extends AppCompatActivity {

    /**
     * Holds the most recently shown popup. Each show() call replaces it with a new PopupWindow.
     */
    public static PopupWindow popupWindow;
    /**
     * Gates the login button: while false, a click only reports onUnCheckedState. It is written
     * through setPrivacyChecked by the checkbox listener and reset in show().
     */
    public static boolean privacyChecked;


    /**
     * Must run on the UI thread with an Activity as context. Near the end the context is cast to
     * Activity to dim its window, so any other context throws ClassCastException there, after all
     * views are built.
     */
    public static void show(final Context context) {
        //父布局
        RelativeLayout authPageLayout = new RelativeLayout(context);
        //contentView的父布局
        RelativeLayout layoutAuthView = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.activity_ct_login, null);

        //设置背景样式
        int backgroundId = OperatorAuth.getDrawableId(context, OnenessAuthThemeDialogConfig.authBGImgPath);
        // The background comes from a configured drawable name, not a fixed R id, so the theme can
        // swap it.
        layoutAuthView.setBackgroundResource(backgroundId);

        //设置WindowLayoutParams的属性
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.windowWidth),
                OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.windowHeight));
        // When isBottom is set, the card is pinned to the bottom centre of the full-screen parent.
        // Otherwise it is centred both ways.
        if (OnenessAuthThemeDialogConfig.isBottom) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        // These RelativeLayout rules work because authPageLayout, the card's parent, is itself a
        // RelativeLayout.
        layoutAuthView.setLayoutParams(params);

        //将contentView的父布局添加到父布局
        authPageLayout.addView(layoutAuthView);

        // 添加自定义导航栏
        RelativeLayout customNavigatorView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.custom_navigator, null);
        // 0x00FFFFFF is white with zero alpha, so the nav bar is fully transparent and the card
        // background shows through.
        customNavigatorView.setBackgroundColor(0x00FFFFFF);
        RelativeLayout.LayoutParams customNavigatorParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        customNavigatorParams.topMargin = 0;
        // This pixel height replaces the WRAP_CONTENT given to the constructor, so the bar height
        // comes only from navHeight.
        customNavigatorParams.height = OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.navHeight);
        customNavigatorView.setLayoutParams(customNavigatorParams);
        layoutAuthView.addView(customNavigatorView);
        //设置自定义导航栏左边返回图片样式
        ImageButton customNavIv = customNavigatorView.findViewById(R.id.custom_nav_iv);
        // The cast assumes the back button's direct parent in custom_navigator is a
        // RelativeLayout. Any other parent type throws ClassCastException here.
        RelativeLayout.LayoutParams customNavIvParam = (RelativeLayout.LayoutParams) customNavIv.getLayoutParams();
        customNavIvParam.width = OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.navReturnImageWeight);
        customNavIvParam.height = OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.navReturnImageHeight);
        // Only a left offset can be configured; the top, right and bottom margins stay 0.
        customNavIvParam.setMargins(OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.navReturnImgOffsetX), 0, 0, 0);
        String navIvImage = OnenessAuthThemeDialogConfig.navReturnImage;
        // When navReturnImage is null, the button keeps whatever background the layout gives it.
        if (navIvImage != null) {
            int navBackId = OperatorAuth.getDrawableId(context, navIvImage);
            customNavIv.setBackgroundResource(navBackId);
        }
        //设置自定义导航栏标题样式
        TextView customNavTv = customNavigatorView.findViewById(R.id.custom_nav_title);
        // setTextSize(float) reads the value in sp, so navTextSize scales with the user's font
        // setting.
        customNavTv.setTextSize(OnenessAuthThemeDialogConfig.navTextSize);
        customNavTv.setText(OnenessAuthThemeDialogConfig.navText);
        customNavTv.setTextColor(OnenessAuthThemeDialogConfig.navTextColor);
        // The click does not dismiss the popup. Any closing is left to the listener's
        // onReturnClick.
        customNavIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //单独处理的返回键点事件
                OnenessAuthThemeDialogConfig.getAuthThemListener().onReturnClick(context);
            }
        });
        //设置logo样式
        ImageView logoIv = layoutAuthView.findViewById(R.id.ct_login_logo);
        RelativeLayout.LayoutParams logoIvParam = (RelativeLayout.LayoutParams) logoIv.getLayoutParams();
        logoIvParam.width = OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.logoImageWeight);
        logoIvParam.height = OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.logoImageHeight);
        float logoImgOffsetX;
        // A non-zero logoImgOffsetX becomes a left margin from the card edge. Zero centres the
        // logo instead, so an offset of exactly 0 cannot pin it to the left edge.
        if (OnenessAuthThemeDialogConfig.logoImgOffsetX != 0) {
            logoImgOffsetX = OnenessAuthThemeDialogConfig.logoImgOffsetX;
        } else {
            logoIvParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            logoImgOffsetX = 0.0F;
        }
        // The top and bottom margins come from logoImgOffsetY and logoImgOffsetY_B. The right
        // margin is always 0, and the left is 0 when the logo is centred.
        logoIvParam.setMargins(OperatorAuth.dpToPx(context, logoImgOffsetX), OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.logoImgOffsetY), 0, OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.logoImgOffsetY_B));
        String logoIvImage = OnenessAuthThemeDialogConfig.logoImage;
        if (logoIvImage != null) {
            int logoBackId = OperatorAuth.getDrawableId(context, logoIvImage);
            logoIv.setBackgroundResource(logoBackId);
        } else {
            // GONE, rather than INVISIBLE, so a missing logo takes up no space in the card.
            logoIv.setVisibility(View.GONE);
        }
        //设置手机号码样式
        TextView numTv = layoutAuthView.findViewById(R.id.ct_login_number_tv);
        RelativeLayout.LayoutParams numTvParam = (RelativeLayout.LayoutParams) numTv.getLayoutParams();
        numTvParam.topMargin = OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.numFieldOffsetY);
        // ALIGN_PARENT_TOP means numFieldOffsetY is measured from the card's top edge.
        numTvParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        numTv.setTextSize(OnenessAuthThemeDialogConfig.numberSize);
        numTv.setTextColor(OnenessAuthThemeDialogConfig.numberColor);
        numTv.setText(config.number);
        if (OnenessAuthThemeDialogConfig.numberThickness) {
            numTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        numTvParam.bottomMargin = OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.numFieldOffsetY_B);
        // This is the same zero rule as the logo: a non-zero offset is a left margin, and 0 means
        // centred.
        if (OnenessAuthThemeDialogConfig.numberOffsetX != 0) {
            numTvParam.leftMargin = OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.numberOffsetX);
        } else {
            numTvParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        //设置本机号码登录弹窗标语样式
        TextView loginTv = layoutAuthView.findViewById(R.id.ct_login_login_tv);
        RelativeLayout.LayoutParams loginTvParam = (RelativeLayout.LayoutParams) loginTv.getLayoutParams();
        loginTvParam.topMargin = OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.sloganTexOffsetY);
        // The slogan is fixed per operator code. For any code other than CU or CT, the layout's
        // own text stays. AppConfig.operator must be non-null, since equals is called on it.
        if (AppConfig.operator.equals("CU")){
            loginTv.setText("中国联通提供认证服务");
        }else if (AppConfig.operator.equals("CT")){
            loginTv.setText("天翼账号提供认证服务");
        }
        loginTv.setTextSize(OnenessAuthThemeDialogConfig.sloganTextSize);
        loginTv.setTextColor(OnenessAuthThemeDialogConfig.sloganColor);
        if (OnenessAuthThemeDialogConfig.sloganOffsetX != 0) {
            loginTvParam.leftMargin = OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.sloganOffsetX);
        } else {
            loginTvParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        //设置登录按钮样式
        RelativeLayout loginBtnLayout = layoutAuthView.findViewById(R.id.ct_login_submit_layout);
        RelativeLayout.LayoutParams loginBtnLayoutParam = (RelativeLayout.LayoutParams) loginBtnLayout.getLayoutParams();
        loginBtnLayoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // setMargins overwrites all four margins, so topMargin must be assigned after it, as the
        // following lines do. Swapping the order would reset the top offset to 0.
        loginBtnLayoutParam.setMargins(OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.logBtnMarginLeft), 0, OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.logBtnMarginRight), 0);
        loginBtnLayoutParam.height = OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.logBtnHeight);
        loginBtnLayoutParam.topMargin = OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.logBtnOffsetY);
        int loginBtnLayoutId = OperatorAuth.getDrawableId(context, OnenessAuthThemeDialogConfig.logBtnImgPath);
        loginBtnLayout.setBackgroundResource(loginBtnLayoutId);

        // The label is only centred inside the button layout. The click listener sits on the
        // layout, so the whole button area responds.
        TextView loginBtn = layoutAuthView.findViewById(R.id.ct_login_submit_tv);
        RelativeLayout.LayoutParams loginBtnParam = (RelativeLayout.LayoutParams) loginBtn.getLayoutParams();
        loginBtnParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loginBtn.setText(OnenessAuthThemeDialogConfig.logBtnText);
        loginBtn.setTextSize(OnenessAuthThemeDialogConfig.logBtnTextSize);
        loginBtn.setTextColor(OnenessAuthThemeDialogConfig.logBtnTextColor);
        loginBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With privacy unchecked, a click only fires the callback and login is not
                // started.
                if (!privacyChecked) {
                    //协议未勾选时的回调
                    OnenessAuthThemeDialogConfig.getAuthThemListener().onUnCheckedState(context);
                    return;
                }
                // The click goes on only when OperatorAuth.isIntervalElapsed(1000) returns true. A
                // false result drops it with no callback.
                if (OperatorAuth.isIntervalElapsed(1000)){
                    //当勾选协议然后登录按钮的点击事件
                    OnenessAuthThemeDialogConfig.getAuthThemListener().setLogBtnClickListener(context);
                    LoginOnClick.getInstance().getLoginCallBack().LoginCallBack(context);
                }
            }
        });
        // Reset on every show() so a state left from an earlier popup cannot let login through.
        // From here on, only the checkbox listener sets the flag true again.
        privacyChecked = false;
        //设置切换登录方式按钮样式
        TextView otherLoginTv = layoutAuthView.findViewById(R.id.ct_login_switch_tv);
        RelativeLayout.LayoutParams otherLoginTvParam = (RelativeLayout.LayoutParams) otherLoginTv.getLayoutParams();
        otherLoginTvParam.topMargin = OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.switchTextOffsetY);
        otherLoginTv.setText(OnenessAuthThemeDialogConfig.switchText);
        otherLoginTv.setTextSize(OnenessAuthThemeDialogConfig.switchTextSize);
        otherLoginTv.setTextColor(OnenessAuthThemeDialogConfig.switchTextColor);
        // The switch text delegates to onOtherLogin and does not dismiss the popup itself.
        otherLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //其他登录方式点击事件
                OnenessAuthThemeDialogConfig.getAuthThemListener().onOtherLogin(context);
            }
        });
        //设置隐私协议样式
        LinearLayout privacyParentLayout = layoutAuthView.findViewById(R.id.ct_login_privacy_ll);
        RelativeLayout.LayoutParams privacyParentLayoutParam = (RelativeLayout.LayoutParams) privacyParentLayout.getLayoutParams();
        privacyParentLayoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // A non-zero privacyOffsetY_B anchors the privacy block to the card bottom with that
        // margin, and privacyOffsetY is ignored. When it is 0, the block is placed from the top
        // using privacyOffsetY.
        if (OnenessAuthThemeDialogConfig.privacyOffsetY_B != 0) {
            privacyParentLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            privacyParentLayoutParam.setMargins(OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.privacyMarginLeft), 0, OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.privacyMarginRight), OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.privacyOffsetY_B));
        } else {
            privacyParentLayoutParam.setMargins(OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.privacyMarginLeft), OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.privacyOffsetY), OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.privacyMarginRight), 0);
        }
        //设置隐私协议的复选框
        final CheckBox box = layoutAuthView.findViewById(R.id.ct_login_check);
        // The cast to LinearLayout.LayoutParams requires the checkbox's parent to be a
        // LinearLayout. checkBoxWeight is used as the width.
        LinearLayout.LayoutParams boxParam = (LinearLayout.LayoutParams) box.getLayoutParams();
        boxParam.height = OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.checkBoxHeight);
        boxParam.width = OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.checkBoxWeight);
        int unCheckBackId = OperatorAuth.getDrawableId(context, OnenessAuthThemeDialogConfig.unCheckBoxPicStr);
        // The checkbox is drawn by its background drawable, which starts as the unchecked image
        // and is swapped on each change.
        box.setBackgroundResource(unCheckBackId);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // On each change, the listener swaps the image, updates the shared flag, and then
                // notifies the theme listener.
                if (isChecked) {
                    int imgCheckIvRes = OperatorAuth.getDrawableId(context, OnenessAuthThemeDialogConfig.checkBoxPicStr);
                    box.setBackgroundResource(imgCheckIvRes);
                    setPrivacyChecked(true);
                } else {
                    int imgCheckIvRes = OperatorAuth.getDrawableId(context, OnenessAuthThemeDialogConfig.unCheckBoxPicStr);
                    box.setBackgroundResource(imgCheckIvRes);
                    setPrivacyChecked(false);
                }
                //复选框变化后的回调
                OnenessAuthThemeDialogConfig.getAuthThemListener().onCheckedStateChange(context, isChecked);

            }
        });
        // The theme listener is told the configured initial state directly. If setChecked below
        // actually changes the box, the change listener then reports the same state again.
        if (OnenessAuthThemeDialogConfig.privacyStateSelect) {
            OnenessAuthThemeDialogConfig.getAuthThemListener().onCheckedStateChange(context, true);
        } else {
            OnenessAuthThemeDialogConfig.getAuthThemListener().onCheckedStateChange(context, false);
        }
        // CompoundButton.setChecked fires the change listener only when the state differs.
        // privacyChecked follows the box only through that listener, never by reading it here.
        box.setChecked(OnenessAuthThemeDialogConfig.privacyStateSelect);

        // The text is assembled in this order: privacyTextBefore, clause1, privacySplit1, clause2,
        // privacySplit2, clause3, clause4, the operator clause, then privacyTextAfter.
        TextView tv = layoutAuthView.findViewById(R.id.ct_login_param_tv);
        // clauseBaseColor colours the plain parts; each clause overrides it with its own span.
        tv.setTextColor(OnenessAuthThemeDialogConfig.clauseBaseColor);
        tv.setTextSize(OnenessAuthThemeDialogConfig.privacyTextSize);
        SpannableStringBuilder sb = new SpannableStringBuilder(OnenessAuthThemeDialogConfig.privacyTextBefore);

        String clause1 = OnenessAuthThemeDialogConfig.clause1;
        String clause2 = OnenessAuthThemeDialogConfig.clause2;
        String clause3 = OnenessAuthThemeDialogConfig.clause3;
        String clause4 = OnenessAuthThemeDialogConfig.clause4;
        // This stays null for operator codes other than CT and CU, so no operator link is added
        // for them.
        String operatorClause = null;
        // With privacyBookSymbol set, each clause and the operator clause are wrapped in 《》. The
        // wrapping uses the config fields even when they are null, producing "《null》" locally.
        if (OnenessAuthThemeDialogConfig.privacyBookSymbol) {
            clause1 = "《" + OnenessAuthThemeDialogConfig.clause1 + "》";
            clause2 = "《" + OnenessAuthThemeDialogConfig.clause2 + "》";
            clause3 = "《" + OnenessAuthThemeDialogConfig.clause3 + "》";
            clause4 = "《" + OnenessAuthThemeDialogConfig.clause4 + "》";
            if (AppConfig.operator.equals("CT")) {
                operatorClause = "《天翼服务隐私协议》";
            } else if (AppConfig.operator.equals("CU")) {
                operatorClause = "《联通统一认证服务条款》";
            }
        } else {
            if (AppConfig.operator.equals("CT")) {
                operatorClause = "天翼服务隐私协议";
            } else if (AppConfig.operator.equals("CU")) {
                operatorClause = "联通统一认证服务条款";
            }
        }
        // The check uses the config field, not the local string, so a null clause is skipped even
        // when a bracketed "《null》" was built above.
        if (OnenessAuthThemeDialogConfig.clause1 != null) {
            SpannableString tex1 = new SpannableString(clause1);
            // The span covers the whole clause. A tap opens PrivacyActivity with the clause URL,
            // the unbracketed name and pageTye "dialog".
            tex1.setSpan(new NoUnderlineClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent in = new Intent(context, PrivacyActivity.class);
                    in.putExtra("url", OnenessAuthThemeDialogConfig.clauseUrl1);
                    in.putExtra("name", OnenessAuthThemeDialogConfig.clause1);
                    in.putExtra("pageTye", "dialog");
                    context.startActivity(in);
                }
            }, 0, tex1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // clauseColor is applied over the same range, so the link colour differs from the base
            // text colour.
            tex1.setSpan(new ForegroundColorSpan(OnenessAuthThemeDialogConfig.clauseColor), 0, tex1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(tex1);
        }
        // Separators are appended whether or not the clauses around them exist, so a missing
        // clause still leaves its separator.
        sb.append(OnenessAuthThemeDialogConfig.privacySplit1);
        if (OnenessAuthThemeDialogConfig.clause2 != null) {
            SpannableString tex2 = new SpannableString(clause2);
            tex2.setSpan(new NoUnderlineClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent in = new Intent(context, PrivacyActivity.class);
                    in.putExtra("url", OnenessAuthThemeDialogConfig.clauseUrl2);
                    in.putExtra("name", OnenessAuthThemeDialogConfig.clause2);
                    in.putExtra("pageTye", "dialog");
                    context.startActivity(in);
                }
            }, 0, tex2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tex2.setSpan(new ForegroundColorSpan(OnenessAuthThemeDialogConfig.clauseColor), 0, tex2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(tex2);
        }
        sb.append(OnenessAuthThemeDialogConfig.privacySplit2);
        if (OnenessAuthThemeDialogConfig.clause3 != null) {
            SpannableString tex3 = new SpannableString(clause3);
            tex3.setSpan(new NoUnderlineClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent in = new Intent(context, PrivacyActivity.class);
                    in.putExtra("url", OnenessAuthThemeDialogConfig.clauseUrl3);
                    in.putExtra("name", OnenessAuthThemeDialogConfig.clause3);
                    in.putExtra("pageTye", "dialog");
                    context.startActivity(in);
                }
            }, 0, tex3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tex3.setSpan(new ForegroundColorSpan(OnenessAuthThemeDialogConfig.clauseColor), 0, tex3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(tex3);
        }
        // No separator is appended between clause3 and clause4, or before the operator clause, so
        // any spacing must be part of the configured texts.
        if (OnenessAuthThemeDialogConfig.clause4 != null) {
            SpannableString tex4 = new SpannableString(clause4);
            tex4.setSpan(new NoUnderlineClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent in = new Intent(context, PrivacyActivity.class);
                    in.putExtra("url", OnenessAuthThemeDialogConfig.clauseUrl4);
                    in.putExtra("name", OnenessAuthThemeDialogConfig.clause4);
                    in.putExtra("pageTye", "dialog");
                    context.startActivity(in);
                }
            }, 0, tex4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tex4.setSpan(new ForegroundColorSpan(OnenessAuthThemeDialogConfig.clauseColor), 0, tex4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(tex4);
        }
        // The operator clause, for CT and CU only, is appended after the configured clauses and
        // gets the same clickable span and colour.
        if (operatorClause != null) {
            // The operator clause gets the same clickable span and colour as the configured
            // clauses.
            SpannableString tex = new SpannableString(operatorClause);
            tex.setSpan(new NoUnderlineClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent in = new Intent(context, PrivacyActivity.class);
                    // The URL and name are picked from AppConfig.operator at tap time, using the
                    // unbracketed name whatever privacyBookSymbol says.
                    if (AppConfig.operator.equals("CT")) {
                        in.putExtra("url", "https://e.189.cn/sdk/agreement/detail.do?hidetop=true");
                        in.putExtra("name", "天翼服务隐私协议");
                    } else if (AppConfig.operator.equals("CU")) {
                        in.putExtra("url", "https://docs.example/html/oauth/protocol2.html");
                        in.putExtra("name", "联通统一认证服务条款");
                    }
                    in.putExtra("pageTye", "dialog");
                    context.startActivity(in);
                }
            }, 0, tex.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tex.setSpan(new ForegroundColorSpan(OnenessAuthThemeDialogConfig.clauseColor), 0, tex.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(tex);
        }
        SpannableString texafter = new SpannableString(OnenessAuthThemeDialogConfig.privacyTextAfter);
        sb.append(texafter);
        // LinkMovementMethod is what dispatches taps to ClickableSpan. Without it, the clause
        // links would not respond.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(sb);
        // A transparent highlight stops a coloured background from flashing behind a link while it
        // is pressed.
        tv.setHighlightColor(Color.TRANSPARENT);
        // The listener gets the card after all built-in styling, so views it adds are laid over
        // the finished card and may change anything set above.
        OnenessAuthThemeDialogConfig.getAuthThemListener().onAddCustomLayout(context, layoutAuthView);
        // The popup is full screen with authPageLayout as its root, so the card's position comes
        // from its own rules. The constructor's focusable true is later replaced by
        // setFocusable(false).
        popupWindow = new PopupWindow(authPageLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        // An alpha of 0.4 makes the whole host window 40% opaque behind the popup. The dismiss
        // listener set next receives the same context.
        lp.alpha = 0.4f; // 设置透明度为0.4
        ((Activity) context).getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new ActivityDismissListener(context));
        // 设置 PopupWindow 的属性
        popupWindow.setFocusable(false); // 是否可获取焦点
        // Touches outside the card do not close the popup, so it is closed only through code.
        popupWindow.setOutsideTouchable(false); // 是否可触摸外部区域关闭窗口
        // 设置 PopupWindow 的背景颜色（全透明的白色）
        ColorDrawable colorDrawable = new ColorDrawable(0x00FFFFFF);
        // A fully transparent background drawable, so only the card and its dimmed surroundings
        // are visible.
        popupWindow.setBackgroundDrawable(colorDrawable);
        //入场动画
        popupWindow.setAnimationStyle(R.style.showPopupAnimation);
        // 显示 PopupWindow
        popupWindow.showAtLocation(authPageLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * Returns the value just stored. The checkbox listener calls it on every change, and it is
     * public, so callers outside show() can also set the flag.
     */
    public static boolean setPrivacyChecked(boolean privacyChecked) {
        return CarrierLoginPopup.privacyChecked = privacyChecked;
    }

    /**
     * Subclasses provide one onClick(View) method, which satisfies both ClickableSpan's abstract
     * onClick and View.OnClickListener.
     */
    public abstract static class NoUnderlineClickableSpan extends ClickableSpan implements View.OnClickListener {
        @Override
        public void updateDrawState(TextPaint ds) {
            // The super call applies the standard link styling. Only the underline is then turned
            // off and any shadow layer cleared, leaving the colour spans to decide the clause
            // colour.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    }
}
