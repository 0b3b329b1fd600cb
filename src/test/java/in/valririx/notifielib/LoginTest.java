/*
 * Checks that the package's launch intent names LoginActivity and opens it with the Chktandc view
 * on screen, and that clicking a button on that screen leads to PhoneNumberActivity.
 */
package in.valririx.notifielib;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    @Test
    public void launcherShowsLoginAndItsButtonOpensThePhoneStep() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertTrue(login.findViewById(R.id.Chktandc).isShown());

        // first(...) gets the whole decor view, so the test relies on the Button it returns being
        // the one that moves on to the phone step.
        first(login.getWindow().getDecorView(), Button.class).performClick();
        next(login, PhoneNumberActivity.class);
    }
}
