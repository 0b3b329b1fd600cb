package in.valririx.notifielib;

import android.content.Context;
import android.content.SharedPreferences;

import com.citrus.sdk.Environment;

public class Constants {

    // The app talks to the production backend ("notifie-prod"), so payments go to production too.
    public static final Environment CITRUS_ENVIRONMENT = Environment.PRODUCTION;

    // Image serving size suffix per entry of R.array.image_quality (Low, Medium, High);
    // "=s0" asks for the original size.
    private static final String[] IMAGE_QUALITY_POSTFIX = {"=s480", "=s1024", "=s0"};

    /**
     * Suffix appended to a message image URL before it is downloaded, from PREFS IMAGE_QUALITY
     * (default 1, as SettingsActivity shows it). Never null, as it is concatenated into a URL.
     */
    public static String getImageQualityPostfix(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PREFS", 0);
        int quality = sharedPreferences.getInt("IMAGE_QUALITY", 1);
        if (quality < 0 || quality >= IMAGE_QUALITY_POSTFIX.length) {
            quality = 1;
        }
        return IMAGE_QUALITY_POSTFIX[quality];
    }
}
