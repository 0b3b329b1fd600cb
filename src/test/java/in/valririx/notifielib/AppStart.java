package in.valririx.notifielib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start (README): launches the launcher intent against the backend stand-in (its own, or
 * the one given with -Dnotifie.root.url), prints the
 * texts on screen and writes a picture of it to target/start.png. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {
    /** A backend given on the command line, read before the start's own stand-in takes the properties over. */
    private static final String ROOT_URL = System.getProperty("notifie.root.url"), TRANSLATE_URL = System.getProperty("notifie.translate.url");

    @Test
    public void start() throws Exception {
        if (ROOT_URL != null) System.setProperty("notifie.root.url", ROOT_URL);
        if (TRANSLATE_URL != null) System.setProperty("notifie.translate.url", TRANSLATE_URL);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().visible().get();
        settle();
        System.out.println("Backend: " + ApiHelper.rootUrl(null));
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.print(texts(activity));

        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
