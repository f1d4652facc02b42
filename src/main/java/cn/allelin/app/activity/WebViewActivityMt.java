package cn.allelin.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.allelin.app.R;

/** Shows the deals site's page whose path and query come in the "url" extra, under the "title" extra. */
public class WebViewActivityMt extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a client set, links load in this view instead of being handed to an outside
        // browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // The extra is appended to the base URL as is, so it must begin with its path, e.g.
        // "/detail/1003?...".
        webView.loadUrl(getString(site()) + getIntent().getStringExtra("url"));
    }

    /**
     * A string resource holding the base URL; subclasses override it to show another site.
     */
    protected int site() {
        return R.string.mt_site;
    }
}
