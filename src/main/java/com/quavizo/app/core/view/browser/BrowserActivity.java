/*
 * In-app browser activity that shows a URL in a WebView under an optional title bar, with the
 * whole layout built in code. Callers pass the URL, title settings and game id as intent extras
 * through open. onCreate reads those extras back. Back presses move through the page history
 * before they close the activity, and the WebView is destroyed together with the activity.
 */
package com.quavizo.app.core.view.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 内置浏览器：WebView打开网页或H5游戏
 */
public class BrowserActivity extends AppCompatActivity {
    /**
     * Created in onCreate and read by onBackPressed and onDestroy, which both check for null.
     */
    private WebView webView;

    /**
     * Shortcut with no title bar and empty title and game id.
     */
    public static void open(Context context, String url) {
        open(context, url, false, "", "");
    }

    /**
     * @param showTitle 是否显示标题栏，标题为空时用网页标题
     * @param gameId    H5游戏的游戏id
     */
    public static void open(Context context, String url, boolean showTitle, String title, String gameId) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("showTitle", showTitle);
        intent.putExtra("title", title);
        intent.putExtra("gameId", gameId);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, for example when called from an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(17);
        titleView.setText(getIntent().getStringExtra("title"));
        // The title row is GONE unless showTitle is true, so the WebView then takes the full
        // height.
        titleView.setVisibility(getIntent().getBooleanExtra("showTitle", false) ? View.VISIBLE : View.GONE);
        // The title height is 48dp converted to pixels. At a density of 3.0 that is 144 px.
        layout.addView(titleView, LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * getResources().getDisplayMetrics().density));
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are turned on so that script-driven H5 pages and games can
        // run and keep local storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title is used only when the caller gave an empty or null title, so an
                // explicit title always stays.
                if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                    titleView.setText(title);
                }
            }
        });
        // A height of 0 with weight 1 makes the WebView fill whatever space the title row leaves.
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed before super.onDestroy so that it releases its resources
            // while the activity still exists.
            webView.destroy();
        }
        super.onDestroy();
    }
}
