/*
 * Shows one URL in a WebView with JavaScript on, using the title and URL that startWeb packs into
 * the intent. When LabelDataManager recognises the URL as an industry id, the page is not loaded
 * at once. Instead the activity subscribes to the EventBus, asks for that industry's login URL,
 * and loads it when the WB_GET_INDUSTRY_LOGIN_URL event arrives. The subscription is removed in
 * onDestroy, and Back steps through the WebView history before it closes the screen.
 */
package com.youth.weibang.webjs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.LabelDataManager;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.utils.ToastUtil;

import de.greenrobot.event.EventBus;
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

    /**
     * The three values go under the EXTRA_ keys; onCreate reads back only the title and the URL.
     */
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
        // A null or empty title leaves the header blank.
        setHeaderText(TextUtils.isEmpty(title) ? "" : title);

        webView = (WebView) findViewById(R.id.web_view_normal_wv);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());

        String url = getIntent().getStringExtra(EXTRA_URL);
        Timber.i("onCreate >>> url = %s", url);
        // A non-null industry definition marks the URL as an industry id rather than an address.
        // An empty URL that is not such an id loads nothing, so the page stays blank.
        if (LabelDataManager.getIndustryDef(url) != null) {
            // ThirdAppHelper.handleIndustry hands an industry id: its login page is asked for
            EventBus.getDefault().register(this);
            LabelDataManager.fetchIndustryLoginUrl(url);
        } else if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * EventBus calls this on the main thread for every WBEventBus posted while the activity is
     * registered, and only the login-URL option is acted on. A payload that is not a String counts
     * as empty, so a code other than 200 or an empty URL shows a failure toast and loads nothing.
     */
    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.WB_GET_INDUSTRY_LOGIN_URL == event.getOption()) {
            String url = event.getObject() instanceof String ? (String) event.getObject() : "";
            if (event.getCode() != 200 || TextUtils.isEmpty(url)) {
                ToastUtil.showToastMessage(this, "获取行业登录地址失败");
                return;
            }
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // Only the industry path registers, so the check limits unregistering to activities that
        // subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Only at the first page of the history does Back fall through and close the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
