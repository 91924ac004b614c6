package com.ixsazo.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsazo.R;
import com.ixsazo.models.Result;

/**
 * The Your Opps tab. It shows the opp that was last opened in it.
 */
public class YourOppsFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_your_opps, container, false);
    }

    /**
     * Opens the given opp here: its name and tags are shown.
     */
    public void refreshAnyOpenOpp(Result result) {
        ((TextView) getView().findViewById(R.id.opp_name)).setText(result.getNAME());
        ((TextView) getView().findViewById(R.id.opp_tags)).setText(result.getTAGS());
    }
}
