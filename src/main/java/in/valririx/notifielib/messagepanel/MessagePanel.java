/*
 * Shows one company's panel, loaded from the local database by the COMPANY_ID extra: its logo,
 * name and tag line, a floating button for composing a message, and a two-entry list. The list
 * opens either the users screen or the categories screen. Each screen launched from here receives
 * the same COMPANY_ID. A missing id closes the activity before any views are filled.
 */
package in.valririx.notifielib.messagepanel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.software.shell.fab.ActionButton;

import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifielib.R;
import in.valririx.notifielib.data.DatabaseHelper;

public class MessagePanel extends ActionBarActivity {

    Company company;
    DatabaseHelper database;

    ImageView icon;
    TextView title;
    TextView tagLine;

    ListView optionsList;
    ActionButton floatingButton;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_panel);

        // getLongExtra returns 0 when the extra is absent, and 0 is treated below as "no company".
        final Long companyId = getIntent().getLongExtra("COMPANY_ID", 0);

        // finish() does not stop onCreate, so the else branch is what keeps the views from being
        // filled with no company.
        if (companyId == 0) {
            finish();
        }
        else {
            database = DatabaseHelper.getInstance(this);
            // The code below uses the result without a null check, so the company must already be
            // stored locally.
            company = database.getCompany(companyId);

            icon = (ImageView) findViewById(R.id.message_panel_icon);
            Log.d("Third Party Logo", "" + company.getThirdPartyImgUrl());
            // A non-empty third-party image URL takes priority; otherwise the company's own icon
            // URL is used.
            if (company.getThirdPartyImgUrl() != null &&
                    company.getThirdPartyImgUrl().length() > 0) {
                icon.setImageURI(Uri.parse(company.getThirdPartyImgUrl()));
            }
            else {
                icon.setImageURI(Uri.parse(company.getIconImgUrl()));
            }
            title = (TextView) findViewById(R.id.message_panel_title);
            title.setText(company.getCompanyName());
            tagLine = (TextView) findViewById(R.id.message_panel_tag_line);
            tagLine.setText(company.getTagLine());

            optionsList = (ListView) findViewById(R.id.message_panel_options_list);

            floatingButton = (ActionButton)
                    findViewById(R.id.message_panel_action_button);
            floatingButton.setButtonColor(getResources().getColor(R.color.primary));
            floatingButton.setButtonColorPressed(getResources().getColor(R.color.primary_dark));
            floatingButton.setImageResource(R.drawable.ic_action_new);
            floatingButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The compose screen gets the same company id through the COMPANY_ID
                            // extra.
                            Intent intent = new Intent(MessagePanel.this, ComposeMessage.class);
                            intent.putExtra("COMPANY_ID", companyId);
                            startActivity(intent);
                        }
                    }
            );

            // The order of these labels fixes the positions the click listener switches on: 0
            // opens UserList and 1 opens CategoryList.
            String[] listOptions = {"Users", "Groups"};
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, android.R.id.text1, listOptions);
            optionsList.setAdapter(arrayAdapter);

            optionsList.setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Any position other than 0 or 1 does nothing; with two labels there
                            // are no others.
                            switch (position) {
                                case 0:
                                    Intent usersIntent = new Intent(MessagePanel.this, UserList.class);
                                    usersIntent.putExtra("COMPANY_ID", companyId);
                                    startActivity(usersIntent);
                                    break;
                                case 1:
                                    Intent groupsIntent = new Intent(MessagePanel.this, CategoryList.class);
                                    groupsIntent.putExtra("COMPANY_ID", companyId);
                                    startActivity(groupsIntent);
                                    break;
                            }
                        }
                    }
            );

        }
    }
}
