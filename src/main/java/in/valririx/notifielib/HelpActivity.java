/*
 * Shows three help pages in a ViewPager, with each page fragment made on demand by a
 * FragmentPagerAdapter. The activity implements the listener interfaces of all three page
 * fragments, which all share the single method locationNextClicked, and that method moves the
 * pager one page forward.
 */
package in.valririx.notifielib;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

/**
 * The help pages, one after another in a pager. The pages' "next" buttons call
 * locationNextClicked through android:onClick; the last page's done button closes the screen.
 */
public class HelpActivity extends ActionBarActivity implements HelpPage2Fragment.OnFragmentInteractionListener,
        HelpPage3Fragment.OnFragmentInteractionListener, HelpPage4Fragment.OnFragmentInteractionListener {

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        viewPager = (ViewPager) findViewById(R.id.help_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new HelpPage2Fragment();
                    case 1:
                        return new HelpPage3Fragment();
                    default:
                        return new HelpPage4Fragment();
                }
            }

            @Override
            public int getCount() {
                // Must match the switch in getItem; any position from 2 up falls into default.
                return 3;
            }
        });
    }

    @Override
    public void locationNextClicked(View v) {
        // On the last page the index passes the page count, and ViewPager clamps it, so the pager
        // stays where it is.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }
}
