package in.valririx.notifielib;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Plays a YouTube video in YouTube's embedded web player. ATTACHMENT_URL holds the video id, not
 * a URL.
 */
public class YouTubePlayerActivity extends ActionBarActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String videoId = getIntent().getStringExtra("ATTACHMENT_URL");
        if (videoId == null || videoId.length() == 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_youtube_player);
        getSupportActionBar().hide();

        webView = (WebView) findViewById(R.id.youtube_player_webview);
        // The embedded player is a JavaScript page; the chrome client lets its video play.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("https://www.youtube.com/embed/" + videoId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the playback with the screen.
        if (webView != null) {
            webView.destroy();
        }
    }
}
