/*
 * Reuses WebActivity's WebView page and changes only the resource id of the URL it loads.
 */
package com.bellalix.template.privacy;

import com.bellalix.template.R;

/** Shows the privacy policy. */
public class WebTwoActivity extends WebActivity {
    @Override
    protected int documentUrl() {
        return R.string.privacy_policy_url;
    }
}
