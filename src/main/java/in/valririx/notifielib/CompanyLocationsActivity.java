/*
 * Reads the URL extra, closes straight away when it is absent or empty, adds a scheme when none is
 * given and loads the page. Back steps through the page history before it leaves the screen.
 */
package in.valririx.notifielib;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the company's locations page (COMPANY_LOCATIONS_URL) in a WebView; links open in the
 * same view.
 */
public class CompanyLocationsActivity extends ActionBarActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("COMPANY_LOCATIONS_URL");
        // Checked before setContentView, so a missing extra closes the screen without inflating
        // the layout.
        if (url == null || url.length() == 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_company_locations);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Locations");

        // Same scheme rule as the company website link in MessageListActivity.
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            url = "http://" + url;
        }
        webView = (WebView) findViewById(R.id.company_locations_webview);
        // Map pages need JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back pops the WebView's own history first, and the activity closes only when there is
        // none left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow just finishes this screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
