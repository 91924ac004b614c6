package com.ixsazo.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsazo.R;

/**
 * The Search tab: the stored search list shown as a list above the same results on a map.
 */
public class SearchFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshSearchOppsList();
    }

    /**
     * Puts a new list and a new map in place. Each reads the stored search list as it starts, so
     * both show it again.
     */
    public void refreshSearchOppsList() {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.FrameSearchList, new SearchListFragment())
                .replace(R.id.FrameSearchMap, new SearchMapFragment())
                .commitNowAllowingStateLoss();
    }
}
