/*
 * Loads the address passed as the "video" extra into a WebView with JavaScript on, keeps link
 * navigations inside it, and removes the page's toolbar element when each page finishes. The title
 * reads live TV when the "isLive" extra is true and recent news videos otherwise. Leaving resumes
 * the shared audio player that Video pauses before opening this screen.
 */
package com.media.telugunewstv.telugunewstv;

import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

public class VideoWebviewActivity extends AppCompatActivity {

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
        if (getIntent().getBooleanExtra("isLive",false))
            textView.setText(getString(R.string.live_tv));
        else
            textView.setText(getString(R.string.recent_news_videos));

        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new MyBrowser());

        progressBar.setVisibility(View.VISIBLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The load runs only on KitKat or later, and requireNonNull throws if the "video"
            // extra is missing.
            webView.loadUrl(Objects.requireNonNull(getIntent().getStringExtra("video")));
        }

        // Like the back key with no page history left, the toolbar back resumes the audio player.
        findViewById(R.id.recent_back).setOnClickListener(view -> {
            AudioPlayerManager.getSharedInstance(this).resumePlayer();
            finish();
        });

    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()){
            webView.goBack();
        }else {

            AudioPlayerManager.getSharedInstance(this).resumePlayer();
            finish();
        }
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in this same view and returning true stops the system from handing
            // links to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Strip the page toolbar once loading is done
            webView.loadUrl("javascript:(function() { document.querySelector('[role=\"toolbar\"]').remove();})()");
            progressBar.setVisibility(View.GONE);

        }
    }
}
