/*
 * Second help page fragment; it only inflates fragment_help_page2 and returns that view.
 */
package in.valririx.notifielib;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * A simple {@link Fragment} subclass.
 */
public class HelpPage2Fragment extends Fragment {


    Button videoButton;

    private OnFragmentInteractionListener mListener;

    public HelpPage2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        View rootView = inflater.inflate(R.layout.fragment_help_page2, container, false);

        return rootView;
    }

    /**
     * Callback with a single locationNextClicked method that takes the clicked view.
     */
    public interface OnFragmentInteractionListener {
        void locationNextClicked(View v);
    }

}
