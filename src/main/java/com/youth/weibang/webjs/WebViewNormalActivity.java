package com.youth.weibang.webjs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youth.weibang.R;
import com.youth.weibang.ui.BaseActivity;

import timber.log.Timber;

/**
 * Shows one web page inside the app, with its title in the header.
 */
public class WebViewNormalActivity extends BaseActivity {

    public static final String TAG = WebViewNormalActivity.class.getSimpleName();

    public static final String EXTRA_URL = "peopledy.intent.action.URL";
    public static final String EXTRA_TITLE = "peopledy.intent.action.TITLE";
    public static final String EXTRA_SOURCE = "peopledy.intent.action.SOURCE";

    private WebView webView;

    public static void startWeb(Activity activity, String title, String url, String source) {
        Intent intent = new Intent(activity, WebViewNormalActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SOURCE, source);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_normal);
        showHeaderBackBtn(true);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setHeaderText(TextUtils.isEmpty(title) ? "" : title);

        webView = (WebView) findViewById(R.id.web_view_normal_wv);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());

        String url = getIntent().getStringExtra(EXTRA_URL);
        Timber.i("onCreate >>> url = %s", url);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
