/*
 * Last help page fragment, whose done button closes the hosting activity.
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
public class HelpPage4Fragment extends Fragment {


    Button helpDoneButton;

    private OnFragmentInteractionListener mListener;

    public HelpPage4Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_help_page4, container, false);
        // The layout must contain a view with id helpdone; otherwise findViewById returns null and
        // setOnClickListener throws.
        helpDoneButton = (Button)rootView.findViewById(R.id.helpdone);
        helpDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing the hosting activity, rather than popping this fragment, leaves the
                // whole help flow in one step.
                getActivity().finish();
            }
        });
        return rootView;
    }

    public interface OnFragmentInteractionListener {
        void locationNextClicked(View v);
    }

}
