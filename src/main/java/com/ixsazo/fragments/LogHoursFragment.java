/*
 * Gives the Log Hours tab its view by inflating the layout without attaching it. The fragment
 * manager adds the view to the container itself, and the fragment keeps no state.
 */
package com.ixsazo.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsazo.R;

/**
 * The Log Hours tab.
 */
public class LogHoursFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_log_hours, container, false);
    }
}
