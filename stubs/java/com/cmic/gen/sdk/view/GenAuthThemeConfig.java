// Stand-in for the CM carrier SDK's GenAuthThemeConfig (the real SDK isn't served by any
// registry here): the look of the loginAuth page. It keeps only what GenAuthnHelper's stand-in
// page draws; the other Builder setters are accepted and ignored.
package com.cmic.gen.sdk.view;

import android.view.View;

/**
 * Even the kept setters drop some of their arguments: the bold flags of setNumberSize and
 * setLogBtnText and the width and height of setCheckBoxImgPath are not stored, so the page draws
 * plain text and the box images at their own size.
 */
public class GenAuthThemeConfig {

    /** The host's own views, shown under the SDK's number, login button and privacy row. */
    public final View contentView;
    public final int numberColor;
    /** Text size in sp. */
    public final int numberSize;
    /** The offsets, sizes and margins below are all in dp. */
    public final int numFieldOffsetY;
    /** Drawable name, looked up in the host's package. */
    public final String logBtnImgPath;
    public final String logBtnText;
    public final int logBtnTextColor;
    public final int logBtnTextSize;
    public final int logBtnWidth;
    public final int logBtnHeight;
    public final int logBtnOffsetY;
    public final int logBtnMarginLeft;
    public final int logBtnMarginRight;
    public final GenLoginClickListener loginClickListener;
    public final GenCheckBoxListener checkBoxListener;
    public final GenCheckedChangeListener checkedChangeListener;
    /** Drawable names of the privacy box. */
    public final String checkedImgPath;
    public final String uncheckedImgPath;
    public final boolean privacyState;
    /** Contains "$$运营商条款$$", which the page replaces with the CM clause name. */
    public final String privacyText;
    /** 0 for a full-screen page. */
    public final int windowWidth;
    public final int windowHeight;
    /** 1 puts a sized page at the bottom of the screen, otherwise it is centred. */
    public final int windowBottom;

    private GenAuthThemeConfig(Builder b) {
        contentView = b.contentView;
        numberColor = b.numberColor;
        numberSize = b.numberSize;
        numFieldOffsetY = b.numFieldOffsetY;
        logBtnImgPath = b.logBtnImgPath;
        logBtnText = b.logBtnText;
        logBtnTextColor = b.logBtnTextColor;
        logBtnTextSize = b.logBtnTextSize;
        logBtnWidth = b.logBtnWidth;
        logBtnHeight = b.logBtnHeight;
        logBtnOffsetY = b.logBtnOffsetY;
        logBtnMarginLeft = b.logBtnMarginLeft;
        logBtnMarginRight = b.logBtnMarginRight;
        loginClickListener = b.loginClickListener;
        checkBoxListener = b.checkBoxListener;
        checkedChangeListener = b.checkedChangeListener;
        checkedImgPath = b.checkedImgPath;
        uncheckedImgPath = b.uncheckedImgPath;
        privacyState = b.privacyState;
        privacyText = b.privacyText;
        windowWidth = b.windowWidth;
        windowHeight = b.windowHeight;
        windowBottom = b.windowBottom;
    }

    public static class Builder {
        private View contentView;
        private int numberColor;
        private int numberSize;
        private int numFieldOffsetY;
        private String logBtnImgPath;
        private String logBtnText;
        private int logBtnTextColor;
        private int logBtnTextSize;
        private int logBtnWidth;
        private int logBtnHeight;
        private int logBtnOffsetY;
        private int logBtnMarginLeft;
        private int logBtnMarginRight;
        private GenLoginClickListener loginClickListener;
        private GenCheckBoxListener checkBoxListener;
        private GenCheckedChangeListener checkedChangeListener;
        private String checkedImgPath;
        private String uncheckedImgPath;
        private boolean privacyState;
        private String privacyText = "";
        private int windowWidth;
        private int windowHeight;
        private int windowBottom;

        public Builder setStatusBar(int color, boolean lightColor) {
            return this;
        }

        public Builder setAuthContentView(View view) {
            contentView = view;
            return this;
        }

        public Builder setClauseLayoutResID(int layoutResId, String returnId) {
            return this;
        }

        public Builder setNavTextSize(int size) {
            return this;
        }

        public Builder setNavTextColor(int color) {
            return this;
        }

        public Builder setNumberColor(int color) {
            numberColor = color;
            return this;
        }

        public Builder setNumberSize(int size, boolean bold) {
            numberSize = size;
            return this;
        }

        public Builder setNumberOffsetX(int offsetX) {
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            numFieldOffsetY = offsetY;
            return this;
        }

        public Builder setLogBtnImgPath(String imgPath) {
            logBtnImgPath = imgPath;
            return this;
        }

        public Builder setLogBtnText(String text, int color, int size, boolean bold) {
            logBtnText = text;
            logBtnTextColor = color;
            logBtnTextSize = size;
            return this;
        }

        public Builder setLogBtnOffsetY_B(int offsetY) {
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            logBtnOffsetY = offsetY;
            return this;
        }

        public Builder setLogBtn(int width, int height) {
            logBtnWidth = width;
            logBtnHeight = height;
            return this;
        }

        public Builder setLogBtnMargin(int marginLeft, int marginRight) {
            logBtnMarginLeft = marginLeft;
            logBtnMarginRight = marginRight;
            return this;
        }

        public Builder setCheckTipText(String text) {
            return this;
        }

        public Builder setLogBtnClickListener(GenLoginClickListener listener) {
            loginClickListener = listener;
            return this;
        }

        public Builder setGenCheckBoxListener(GenCheckBoxListener listener) {
            checkBoxListener = listener;
            return this;
        }

        public Builder setGenCheckedChangeListener(GenCheckedChangeListener listener) {
            checkedChangeListener = listener;
            return this;
        }

        public Builder setCheckBoxImgPath(String checkedImg, String uncheckedImg, int width, int height) {
            checkedImgPath = checkedImg;
            uncheckedImgPath = uncheckedImg;
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            privacyState = checked;
            return this;
        }

        /** Only the text is kept; the clause names and URLs after it are ignored. */
        public Builder setPrivacyAlignment(String text, String clause1, String url1, String clause2, String url2,
                                           String clause3, String url3, String clause4, String url4) {
            privacyText = text;
            return this;
        }

        public Builder setPrivacyText(int size, int baseColor, int clauseColor, boolean gravityCenter, boolean bold) {
            return this;
        }

        public Builder setPrivacyMargin(int marginLeft, int marginRight) {
            return this;
        }

        public Builder setPrivacyOffsetY(int offsetY) {
            return this;
        }

        public Builder setPrivacyOffsetY_B(int offsetY) {
            return this;
        }

        public Builder setCheckBoxLocation(int location) {
            return this;
        }

        public Builder setAppLanguageType(int type) {
            return this;
        }

        public Builder setPrivacyBookSymbol(boolean bookSymbol) {
            return this;
        }

        public Builder setAuthPageActIn(String enterAnim, String exitAnim) {
            return this;
        }

        public Builder setAuthPageActOut(String enterAnim, String exitAnim) {
            return this;
        }

        public Builder setThemeId(int themeId) {
            return this;
        }

        /** Sizes the page in dp instead of full screen. */
        public Builder setAuthPageWindowMode(int width, int height) {
            windowWidth = width;
            windowHeight = height;
            return this;
        }

        public Builder setWindowBottom(int bottom) {
            windowBottom = bottom;
            return this;
        }

        public GenAuthThemeConfig build() {
            return new GenAuthThemeConfig(this);
        }
    }
}
