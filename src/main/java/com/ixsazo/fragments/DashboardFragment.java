/*
 * Inflates the dashboard layout and wires its two entries. The first starts AchievementsActivity
 * with its entry animation. The second asks the hosting HomeActivity to switch to the Log Hours
 * tab. The fragment holds no state of its own, and each tap only forwards control to an activity.
 */
package com.ixsazo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsazo.R;
import com.ixsazo.activities.AchievementsActivity;
import com.ixsazo.activities.HomeActivity;

/**
 * The Dashboard tab, with entries to the achievements screen and to the Log Hours tab.
 */
public class DashboardFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        view.findViewById(R.id.dashboard_achievements).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AchievementsActivity.class));
                // The transition applies to the activity just started only because it is called
                // right after startActivity.
                getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.exit_activity);
            }
        });
        view.findViewById(R.id.dashboard_log_hours).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is cast to HomeActivity. Any exception, such as a different host or a
                // detached fragment with no activity, is printed and the tap does nothing.
                try {
                    ((HomeActivity) getActivity()).performClickShowLogHours();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }
}
