/*
 * Shows a document in a full-screen WebView. The URL comes from the string resource that
 * documentUrl returns, and subclasses override documentUrl to show another document.
 */
package com.bellalix.template.privacy;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.bellalix.template.R;

/** Shows the user agreement. */
public class WebActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getString(documentUrl()));
    }

    /**
     * Returns a string resource id that holds the URL, not the URL itself.
     */
    protected int documentUrl() {
        return R.string.user_agreement_url;
    }
}
