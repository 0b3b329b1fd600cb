package in.valririx.notifielib;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows a message's image (ATTACHMENT_URL: a local file URI, or the remote URL before the download)
 * over the whole screen.
 */
public class ViewImageActivity extends ActionBarActivity {

    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String imageUrl = getIntent().getStringExtra("ATTACHMENT_URL");
        if (imageUrl == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_view_image);
        getSupportActionBar().hide();
        imageView = (ImageView) findViewById(R.id.view_image);

        // Only MessageListActivity sets the loader up, and this screen is also opened from the
        // message detail.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(new ImageLoaderConfiguration.Builder(this).build());
        }
        imageLoader.displayImage(imageUrl, imageView);
    }
}
