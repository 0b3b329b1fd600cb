/*
 * Shows the outcome of a payment for one company. The COMPANY_ID extra selects the company from
 * the local database, and the boolean "success" extra chooses which of two message layouts is
 * visible. Without a COMPANY_ID extra the activity finishes at once and sets up no layout. The
 * action bar takes the company's brand colour and, on Lollipop and later, the status bar a darker
 * shade of it.
 */
package in.valririx.notifielib;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifielib.data.DatabaseHelper;

public class PaymentResponseActivity extends AppCompatActivity {
    Company company;
    DatabaseHelper database;
    View successMsgLayout, failMsgLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() does not return early; the else branch is what keeps the rest of the setup from
        // running.
        if (! getIntent().hasExtra("COMPANY_ID")) {
            finish();
        }
        else {
            setContentView(R.layout.activity_payment_response);
            database = DatabaseHelper.getInstance(this);
            // The 0 default applies only when the extra is absent, which the check above already
            // excludes.
            company = database.getCompany(getIntent().getLongExtra("COMPANY_ID", 0));

            ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0);
            setTitle("Payment");

            // The brand colour, when set, must be a "#RRGGBB" or "#AARRGGBB" string at this point, or
            // parseColor throws.
            int brand1Color = company.getBrandColor1() != null ? Color.parseColor(company.getBrandColor1()) : 0;
            // Stays 0 when there is no brand colour, and it is applied only inside the same null
            // check below.
            int brand2Color = 0;

            // Temp brand 2 color
            if (company.getBrandColor1() != null) {
                // Example "#204060": r=32, g=64, b=96, each reduced by 20 to give rgb(12, 44, 76);
                // a channel under 20 clamps to 0.
                int color = (int) Long.parseLong(company.getBrandColor1().substring(1), 16);
                int r = (color >> 16) & 0xFF;
                int g = (color >> 8) & 0xFF;
                int b = (color >> 0) & 0xFF;
                r = r < 20 ? 0 : r - 20;
                g = g < 20 ? 0 : g - 20;
                b = b < 20 ? 0 : b - 20;
                brand2Color = Color.rgb(r, g, b);
            }

            // All three states map to brand1Color, so the colour does not change on press or
            // disable; it is 0 when there is no brand colour.
            ColorStateList sl = new ColorStateList(
                    // 3 states (Enabled, pressed, disabled)
                    new int[][] {
                            new int[] { android.R.attr.state_enabled},
                            new int[] { android.R.attr.state_pressed},
                            new int[] {-android.R.attr.state_enabled},
                    },
                    // Respective color of the states
                    new int[] {
                            brand1Color, // State list - 1
                            brand1Color, // State list - 2
                            brand1Color, // State list - 3
                    }
            );

            if (company.getBrandColor1() != null) {
                actionBar.setBackgroundDrawable(new ColorDrawable(brand1Color));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // clear FLAG_TRANSLUCENT_STATUS flag:
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(brand2Color);
                }
            }

            successMsgLayout = findViewById(R.id.payment_success_layout);
            failMsgLayout = findViewById(R.id.payment_fail_layout);

            // A missing "success" extra counts as a failure and shows the fail layout.
            if (getIntent().getBooleanExtra("success", false)) {
                successMsgLayout.setVisibility(View.VISIBLE);
                failMsgLayout.setVisibility(View.GONE);
            }
            else {
                failMsgLayout.setVisibility(View.VISIBLE);
                successMsgLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes a View so it can be bound as a click handler from the layout.
     */
    public void closeActivity(View view) {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        // The up button finishes this screen rather than navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            ret = true;
        } else ret = super.onOptionsItemSelected(item);

        return ret;
    }
}
