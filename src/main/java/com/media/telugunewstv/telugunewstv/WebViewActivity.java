package com.media.telugunewstv.telugunewstv;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The privacy policy page, opened by the policy rows of MainActivity's and ChannelHome's drawers.
 */
public class WebViewActivity extends AppCompatActivity {

    WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_web_view);

        webView = findViewById(R.id.recent_web_view);
        progressBar = findViewById(R.id.recent_progress);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);
        TextView textView = findViewById(R.id.recent_title);
        textView.setText(getString(R.string.privacy_policy));

        webView.setWebViewClient(new MyBrowser());

        progressBar.setVisibility(View.VISIBLE);
        webView.loadUrl(getString(R.string.privacy_policy_url));

        findViewById(R.id.recent_back).setOnClickListener(view -> finish());
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }
    }
}
