/*
 * Shows the about-us text of the company whose id arrives in the COMPANY_ID extra, loaded from the
 * local database. The title uses the company's short name and the background uses its brand color.
 * The close icon, drawn in the icon font, finishes the screen, and so does any touch that reaches
 * the activity because no child view consumed it.
 */
package in.valririx.notifielib;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifielib.data.DatabaseHelper;

public class CompanyAboutUsActivity extends ActionBarActivity {

    Long companyId;
    DatabaseHelper database;
    Company company;
    TextView close;
    TextView aboutUs;
    TextView aboutUs_title;
    View  close_status;
    Typeface fontAwesome;
    RelativeLayout close_view;
    View containterView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_about_us);
        Intent retrieveIntent = getIntent();
        // The id falls back to 0 when the extra is absent.
        companyId = retrieveIntent.getLongExtra("COMPANY_ID", 0);
        database = DatabaseHelper.getInstance(this);
        company = database.getCompany(companyId);
        fontAwesome = Typeface.createFromAsset(getAssets(), "fontawesome.ttf");
        aboutUs =(TextView) findViewById(R.id.about_Us);
        close = (TextView) findViewById(R.id.about_us_close);
        aboutUs_title = (TextView) findViewById(R.id.about_us_title);
        containterView = findViewById(R.id.close_Scroll_view);
        aboutUs_title.setText("About "+ company.getShortName() );
        close.setTypeface(fontAwesome);
        // The same close view is looked up again as a plain View to attach the click listener.
        close_status = ((View) findViewById(R.id.about_us_close));
        close_status.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A null about-us text falls back to a fixed message instead of leaving the view empty.
        if(company.getAboutUs()!=null)
            aboutUs.setText(company.getAboutUs());
        else
            aboutUs.setText("Information Not Available");
        close_view = (RelativeLayout) findViewById(R.id.close_relative_view);
        // Color.parseColor throws if the brand color is not a parsable color string such as
        // '#RRGGBB'.
        containterView.setBackgroundColor(Color.parseColor(company.getBrandColor1()));
    }
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        // Finishes on the first touch event the activity receives, such as the initial down event.
        finish();

        return super.onTouchEvent(event);
    }
}
