/*
 * Chooses which company a message will be composed for, from the companies the local database says
 * the user is authorized for. onCreate branches on how many there are. With none, it closes the
 * activity. With exactly one, it skips the picker and opens ComposeMessage with that company's id.
 * With two or more, it shows a list of cards. MyAdapter binds each company to a card, and a tap on
 * a card's ViewHolder starts ComposeMessage with the tapped company's id under the COMPANY_ID
 * extra, leaving this picker open underneath.
 */
package in.valririx.notifielib.messagepanel;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifielib.R;
import in.valririx.notifielib.data.DatabaseHelper;

import java.util.List;

public class SelectCompany extends ActionBarActivity {

    DatabaseHelper database;
    Typeface fontAwesome;
    List<Company> companies;
    MyAdapter adapter;

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        database = DatabaseHelper.getInstance(this);
        // The adapter below holds this same list by reference, so adapter positions index into
        // exactly this list.
        companies = database.getCompaniesWhereUserIsAuthorized();

        // With zero companies there is nothing to pick, so the activity finishes before any layout
        // is set.
        if (companies.size() == 0) {
            finish();
        } else if (companies.size() == 1) {
            // A single company needs no choice; finishing right after starting ComposeMessage
            // takes the picker off the back stack, so Back from ComposeMessage does not land on an
            // empty chooser.
            Intent intent = new Intent(this, ComposeMessage.class);
            intent.putExtra("COMPANY_ID", companies.get(0).getCompanyId());
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_select_company);

            recyclerView = (RecyclerView) findViewById(R.id.companies_layout);
            // Tells RecyclerView that item changes will not change its own size, so it can skip
            // relayout of the whole view.
            recyclerView.setHasFixedSize(true);

            ActionBar actionBar = getSupportActionBar();
            // Shows the Up arrow in the action bar, only on the multi-company path.
            actionBar.setDisplayHomeAsUpEnabled(true);

            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);

            adapter = new MyAdapter(companies);
            // Stores the same reference the constructor already stored, so the adapter ends up
            // holding the activity's list either way.
            adapter.setCompanies(companies);
            recyclerView.setAdapter(adapter);

            fontAwesome = Typeface.createFromAsset(getAssets(), "fontawesome.ttf");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Binds each Company to a card inflated from add_notifier_card; it keeps the list by
     * reference, so any change to that list must be followed by a notify call on this adapter.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        List<Company> companies;

        // Adapter's constructor
        public MyAdapter(List<Company> companies) {
            this.companies = companies;
        }

        // Method for changing list dynamically
        public void setCompanies(List<Company> companies) {
            this.companies = companies;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the returned view itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_notifier_card, parent, false);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // Margins are raw pixels, not dp: 5 above and 5 below, so two stacked cards end up 10
            // px apart.
            int marginLeft = 0, marginTop = 5, marginRight = 0, marginBottom = 5;
            lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            v.setLayoutParams(lp);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Get the data model based on position
            holder.title.setText(companies.get(position).getCompanyName());
            holder.tagline.setText(companies.get(position).getTagLine());

            // A company without an icon URL shows the image the card layout originally showed.
            if (companies.get(position).getIconImgUrl()!=null) {
                holder.icon.setImageURI(Uri.parse(companies.get(position).getIconImgUrl()));
            } else {
                // Restoring the default matters because holders are recycled; without it a card
                // reused for a company with no URL would keep the previous company's image.
                holder.icon.setImageDrawable(holder.defaultIcon);
            }
        }

        // Return the total count of items
        @Override
        public int getItemCount() {
            // Counts the shared list, so it equals the number of companies loaded in onCreate.
            return companies.size();
        }

        // Provide a reference to the views for each data item
// Complex data items may need more than one view per item, and
// you provide access to all the views for a data item in a view holder
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView title, tagline, aboutUs;
            public ImageView icon;
            private Drawable defaultIcon;
            public ViewHolder(View v) {
                super(v);
                title = (TextView) v.findViewById(R.id.add_notifier_title);
                tagline = (TextView) v.findViewById(R.id.add_notifier_tag_line);
                icon = (ImageView) v.findViewById(R.id.add_notifier_logo);
                // Read once at construction, before any bind replaces it, so it keeps the drawable
                // the card layout declares for the logo.
                defaultIcon = icon.getDrawable();
                v.setOnClickListener(this);
                aboutUs = (TextView) v.findViewById(R.id.add_notifier_info);
                // The info line is hidden on every card in this picker.
                aboutUs.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectCompany.this, ComposeMessage.class);
                // getPosition() gives the position this holder was last bound to, which selects
                // the tapped company from the shared list.
                intent.putExtra("COMPANY_ID", companies.get(getPosition()).getCompanyId());
                startActivity(intent);
            }
        }
    }
}
