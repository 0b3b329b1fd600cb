/*
 * Creates a home-screen shortcut for one company and returns it to the caller as the activity
 * result, without showing any layout. It looks up the company from the COMPANY_ID extra and loads
 * its icon image. It then returns a shortcut intent that carries the same id. On any failure it
 * finishes without calling setResult, so the caller receives a cancelled result.
 */
package in.valririx.notifielib;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;

import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifielib.data.DatabaseHelper;

public class ShortcutActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is the default when the extra is missing, so a company id of 0 is treated as no
        // company.
        long companyId = getIntent().getLongExtra("COMPANY_ID", 0);
        if(companyId == 0)
        {
            Log.e("Shortcut Company", "null");
            finish();
            return;
        }
        DatabaseHelper database = DatabaseHelper.getInstance(this);
        Company company = database.getCompany(companyId);

        try{
            // The icon URL is read through the content resolver. A missing company or an
            // unreadable URI ends up in the catch below.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(company.getIconImgUrl()));
            Bitmap resized = Bitmap.createScaledBitmap(bitmap, 128, 128, true);

            // The shortcut launches by this action string and passes along the company id.
            Intent shortcutIntent = new Intent("in.valririx.notifielib.PinActivity");
            shortcutIntent.putExtra("COMPANY_ID", company.getCompanyId());

            Intent returnIntent = new Intent();
            returnIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            returnIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, company.getCompanyName());
            returnIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, resized);

            setResult(RESULT_OK, returnIntent);
            finish();

            Log.d("Shortcut", "added");


        }catch (Exception e)
        {
            e.printStackTrace();
            Log.e("Shortcut", "Error");
            finish();
        }




    }


}
