package com.example.cfYun.operator_mut;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.cfYun.R;

/**
 * Shows one clause of a login page: its name as the title and its page from the extra "url".
 * The extra "pageTye" tells which page opened it ("dialog" for the popup, "full" for
 * the CU/CT full-screen page).
 */
public class PrivacyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ((TextView) findViewById(R.id.privacy_title)).setText(getIntent().getStringExtra("name"));
        WebView webView = findViewById(R.id.privacy_web);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
        findViewById(R.id.privacy_back).setOnClickListener(v -> finish());
    }
}
