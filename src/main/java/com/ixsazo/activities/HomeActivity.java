/*
 * Runs a four-tab home screen in which each tab has its own FrameLayout and fragment, so switching
 * tabs changes which frame and which label are visible rather than swapping one container.
 * onCreate reads two stored preference strings, schedules a repeating reminder and wires the tab
 * layouts, then clicks the second tab so search is shown first. A tap goes through
 * selectedBottomMenu to showContent, which creates a tab's fragment on its first visit and then
 * calls selectedLayout to show the matching frame. A Result passed to switchSearchToMyOpps is held
 * until the third tab hands it to its fragment, which then marks the search list for one refresh
 * on the next visit to the second tab.
 */
package com.ixsazo.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixsazo.R;
import com.ixsazo.alarms.AlarmReceiverRepeater;
import com.ixsazo.alarms.NotificationScheduler;
import com.ixsazo.fonts.CustomTextViewRegular;
import com.ixsazo.fragments.DashboardFragment;
import com.ixsazo.fragments.LogHoursFragment;
import com.ixsazo.fragments.SearchFragment;
import com.ixsazo.fragments.YourOppsFragment;
import com.ixsazo.models.Result;
import com.ixsazo.utils.ConstantsVar;
import com.ixsazo.utils.PrefData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.content.ContentValues.TAG;

public class HomeActivity extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to pick
     * out the location request.
     */
    private static final int REQUEST_PERMISSION_CODE=1001;
    public static final String INTENT_SET_NOTIFICATION_STATUS = "intent_set_notification_status";

    /**
     * Filled from preferences in onCreate; if a read throws, both keep their initial values.
     */
    public String VOLLONGId ="",AppNumber="";
    private CustomTextViewRegular TxtDashboard, TxtSearch,TxtYourOpps,TxtLogHours;
    private LinearLayout LayDashboard, LaySearch,LayYourOpps,LayLogHours;
    private FrameLayout FrameDashboard, FrameSearch,FrameYourOpps,FrameLogHours;
    /**
     * Each fragment field stays null until its tab is first shown: showContent treats null as the
     * signal to create and add the fragment, and openOppsDetailScreen and refreshSearch skip their
     * tag lookups while it is null.
     */
    private DashboardFragment mDashboardFragment = null;
    private SearchFragment mSearchFragment = null;
    private YourOppsFragment mYourOppsFragment = null;
    private LogHoursFragment mLogHoursFragment = null;

    /**
     * Result waiting to be delivered to the third tab's fragment; set by switchSearchToMyOpps and
     * cleared once delivery has been tried.
     */
    private Result resultModelTemp =  null;
    /**
     * Set after a result has been delivered to the third tab; the next selectedLayout(2) refreshes
     * the search list and clears it, so each delivery causes one refresh.
     */
    private Boolean refreshSearch = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // The reads are wrapped so a failing preference lookup does not stop the rest of onCreate.
        try {
            VOLLONGId = PrefData.getStringPrefs(this, "key_vollong_id", "");
            AppNumber = PrefData.getStringPrefs( this, "key_APPNUMBER", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The background thread only posts back to the main thread, so checkNotificationStatus
            // runs on the UI thread once onCreate has returned, not during it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HomeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkNotificationStatus();
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Widget setup is posted the same way, so view fields stay null until that later
        // main-thread pass. The two threads are independent, so the reminder and the widget setup
        // may run in either order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HomeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            setWidgets();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Looks up the four tab layouts, four content frames and four labels, hides every label, and
     * then opens the second tab.
     */
    private void setWidgets() throws Exception {

        LayDashboard = findViewById(R.id.LayDashboard);
        LaySearch = findViewById(R.id.LaySearch);
        LayYourOpps = findViewById(R.id.LayYourOpps);
        LayLogHours = findViewById(R.id.LayLogHours);

        FrameDashboard = findViewById(R.id.FrameDashboard);
        FrameSearch = findViewById(R.id.FrameSearch);
        FrameYourOpps = findViewById(R.id.FrameYourOpps);
        FrameLogHours = findViewById(R.id.FrameLogHours);

        TxtDashboard = findViewById(R.id.dashboard_txt);
        TxtDashboard.setVisibility(View.GONE);

        TxtSearch = findViewById(R.id.search_txt);
        TxtSearch.setVisibility(View.GONE);

        TxtYourOpps = findViewById(R.id.YourOpps_txt);
        TxtYourOpps.setVisibility(View.GONE);

        TxtLogHours = findViewById(R.id.LogHoursTxt);
        TxtLogHours.setVisibility(View.GONE);

        // Listeners have to be in place before performClick, or the click on LaySearch would reach
        // no handler and no tab would open.
        setListeners();
        LaySearch.performClick();
    }

    /**
     * Maps each tab layout to a 1-based position (dashboard 1, search 2, your-opps 3, log hours
     * 4); showContent and selectedLayout use the same numbers.
     */
    private void setListeners() {

        LayDashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedBottomMenu(1);
            }
        });

        LaySearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedBottomMenu(2);
            }
        });

        LayYourOpps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedBottomMenu(3);
            }
        });

        LayLogHours.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedBottomMenu(4);
            }
        });
    }

    /**
     * For positions 1 to 4, creates the tab's fragment on its first visit and adds it to that
     * tab's own frame, then shows the frame; on later visits it only switches frames. Any other
     * position does nothing. Each step catches and prints its own exception, so a failed add still
     * lets the frame switch run.
     */
    void showContent(int position) {
        if (position == 1) {
            if (mDashboardFragment == null) {
                mDashboardFragment = new DashboardFragment();
                // Tagging with the class name gives the key that openOppsDetailScreen and
                // refreshSearch later pass to findFragmentByTag.
                String FragmentTag = mDashboardFragment.getClass()
                        .getName();
                final Bundle bundle = new Bundle();
                try {
                    addFragmentDashboard(mDashboardFragment, FragmentTag, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The add is only posted while this switch runs at once, so the frame becomes
                    // visible before the fragment is attached to it.
                    selectedLayout(1);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            } else {
                try {
                    selectedLayout(1);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        } else if (position == 2) {
            if (mSearchFragment == null) {
                mSearchFragment = new SearchFragment();
                String FragmentTag = mSearchFragment.getClass()
                        .getName();
                final Bundle bundle = new Bundle();
                try {
                    addFragmentSearch(mSearchFragment, FragmentTag, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    selectedLayout(2);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            } else {
                try {
                    selectedLayout(2);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        } else if (position == 3) {
            if (mYourOppsFragment == null) {
                mYourOppsFragment = new YourOppsFragment();
                String FragmentTag = mYourOppsFragment.getClass()
                        .getName();
                final Bundle bundle = new Bundle();
                try {
                    addFragmentYourOpps(mYourOppsFragment, FragmentTag, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    selectedLayout(3);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            } else {
                try {
                    selectedLayout(3);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        } else if (position == 4) {
            if (mLogHoursFragment == null) {
                mLogHoursFragment = new LogHoursFragment();
                String FragmentTag = mLogHoursFragment.getClass().getName();
                final Bundle bundle = new Bundle();
                try {
                    addFragmentLogHours(mLogHoursFragment, FragmentTag, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    selectedLayout(4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    selectedLayout(4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts the transaction with zero delay, so it runs on a later main-thread pass, after the
     * caller returns. Arguments are set before the commit, while the fragment is not yet added.
     * commitAllowingStateLoss lets the commit go through after state has been saved, and
     * executePendingTransactions applies it right away so a later findFragmentByTag can see it.
     */
    private void addFragmentDashboard(final Fragment fragment,
                                      final String TagFragment, final Bundle bundle)
            throws Exception {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.FrameDashboard, fragment, TagFragment);
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                transaction.commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
        }, 0);
    }

    /**
     * Same posted transaction as addFragmentDashboard, placed in the search frame.
     */
    private void addFragmentSearch(final Fragment fragment,
                                      final String TagFragment, final Bundle bundle)
            throws Exception {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.FrameSearch, fragment, TagFragment);
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                transaction.commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
        }, 0);
    }
    /**
     * Same posted transaction as addFragmentDashboard, placed in the your-opps frame.
     */
    private void addFragmentYourOpps(final Fragment fragment,
                                      final String TagFragment, final Bundle bundle)
            throws Exception {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.FrameYourOpps, fragment, TagFragment);
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                transaction.commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
        }, 0);
    }
    /**
     * Same posted transaction as addFragmentDashboard, placed in the log-hours frame.
     */
    private void addFragmentLogHours(final Fragment fragment,
                                     final String TagFragment, final Bundle bundle)
            throws Exception {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.FrameLogHours, fragment, TagFragment);
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                transaction.commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
        }, 0);
    }

    /**
     * Collects whichever of fine and coarse location is not yet granted and requests only those.
     * If both are already granted, the list is empty and no dialog appears.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void checkAndRequestPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        int permissionLocation = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);

        int CoarseLocation = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (CoarseLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_PERMISSION_CODE);

        }
    }

    /**
     * Starts by treating both location permissions as granted, then overwrites that with the
     * returned results, so a permission left out of the request because it was already granted
     * still counts as granted. For example, if only coarse was asked for and denied, the map holds
     * fine granted and coarse denied, and the else branch runs. An empty grantResults leaves the
     * map unread and does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "Permission callback called-------");
        switch (requestCode){
            case REQUEST_PERMISSION_CODE: {

                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    // Indexes grantResults with the permissions index, which relies on the two
                    // arrays having the same length.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for both permissions
                    if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        Log.d(TAG, "External Storage & Audio Record permission granted");

                    } else {
                        Log.d(TAG, "Some permissions are not granted ask again ");

                        // When a rationale may still be shown for either permission, the request
                        // is sent again straight away with no explanation screen, so every such
                        // denial comes back here.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                                ) {
                            checkAndRequestPermissions();

                        } //permission is denied (and never ask again is  checked)
                        //shouldShowRequestPermissionRationale will return false
                        else {
                            Toast.makeText(this, "Go to settings and enable permissions. To use the Audio functionality ", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
            }
        }
    }
    /**
     * Public way to switch to the fourth tab through the same path as tapping it; errors are
     * printed, not passed to the caller.
     */
    public void performClickShowLogHours() throws Exception {
        try {
            selectedBottomMenu(4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For positions 1 to 4, shows exactly one of the four frames and hides the other three; other
     * values change nothing. Position 2 also uses up the refreshSearch flag, and position 3 hands
     * over any pending result.
     */
    private void selectedLayout(int position) throws Exception {
        switch (position) {
            case 1: {
                FrameDashboard.setVisibility(View.VISIBLE);
                FrameSearch.setVisibility(View.GONE);
                FrameYourOpps.setVisibility(View.GONE);
                FrameLogHours.setVisibility(View.GONE);
                break;
            }
            case 2: {
                FrameDashboard.setVisibility(View.GONE);
                FrameSearch.setVisibility(View.VISIBLE);
                FrameYourOpps.setVisibility(View.GONE);
                FrameLogHours.setVisibility(View.GONE);

                // The flag is cleared after the call, so the list refreshes once per delivered
                // result and not on every visit.
                if(refreshSearch){
                    refreshSearch();
                    refreshSearch = false;
                }

                break;

            }
            case 3: {
                FrameDashboard.setVisibility(View.GONE);
                FrameSearch.setVisibility(View.GONE);
                FrameYourOpps.setVisibility(View.VISIBLE);
                FrameLogHours.setVisibility(View.GONE);

                // On a first visit the fragment is only added by a zero-delay post, so
                // openOppsDetailScreen waits before it looks the fragment up.
                if(resultModelTemp != null){
                    openOppsDetailScreen();
                }
                break;
            }
            case 4: {
                FrameDashboard.setVisibility(View.GONE);
                FrameSearch.setVisibility(View.GONE);
                FrameYourOpps.setVisibility(View.GONE);
                FrameLogHours.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Shows only the chosen tab's label, then calls showContent with the same position; values
     * outside 1 to 4 change nothing.
     */
    private void selectedBottomMenu(int position) {
        switch (position) {
            case 1: {
                TxtDashboard.setVisibility(View.VISIBLE);
                TxtSearch.setVisibility(View.GONE);
                TxtYourOpps.setVisibility(View.GONE);
                TxtLogHours.setVisibility(View.GONE);
                showContent(position);
                break;
            }
            case 2: {
                TxtDashboard.setVisibility(View.GONE);
                TxtSearch.setVisibility(View.VISIBLE);
                TxtYourOpps.setVisibility(View.GONE);
                TxtLogHours.setVisibility(View.GONE);
                showContent(position);
                break;
            }
            case 3: {
                TxtDashboard.setVisibility(View.GONE);
                TxtSearch.setVisibility(View.GONE);
                TxtYourOpps.setVisibility(View.VISIBLE);
                TxtLogHours.setVisibility(View.GONE);
                showContent(position);
                break;
            }
            case 4: {
                TxtDashboard.setVisibility(View.GONE);
                TxtSearch.setVisibility(View.GONE);
                TxtYourOpps.setVisibility(View.GONE);
                TxtLogHours.setVisibility(View.VISIBLE);

                showContent(position);
                break;
            }
        }
    }

    /**
     * Asks NotificationScheduler for a reminder at the hour and minute held in ConstantsVar,
     * delivered to AlarmReceiverRepeater; onCreate calls this each time the activity is created.
     */
    private void checkNotificationStatus() {
        NotificationScheduler.setReminder(this, AlarmReceiverRepeater.class, ConstantsVar.Notif_hour, ConstantsVar.Notif_minutes);
    }

    /**
     * Stores the result before switching tabs so that selectedLayout(3) finds it non-null and
     * calls openOppsDetailScreen; a null argument switches tabs without any delivery.
     */
    public void switchSearchToMyOpps(Result resultModel){

        resultModelTemp = resultModel;

        selectedBottomMenu(3);

    }

    /**
     * After a 1000 ms delay, finds the your-opps fragment by its class-name tag and passes it the
     * pending result. The finally block clears the result and sets refreshSearch even if
     * refreshAnyOpenOpp throws. If the field is null or the tag lookup finds nothing, the result
     * stays pending until the third tab is shown again.
     */
    private void openOppsDetailScreen(){

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mYourOppsFragment != null){
                    Fragment fragment = getSupportFragmentManager()
                            .findFragmentByTag(mYourOppsFragment.getClass().getName());

                    if (fragment instanceof YourOppsFragment) {
                        try {
                            ((YourOppsFragment) fragment).refreshAnyOpenOpp(resultModelTemp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }finally {
                            resultModelTemp = null;
                            refreshSearch = true;
                        }
                    }
                }


            }
        }, 1000);

    }

    /**
     * Does nothing until the search fragment has been created and can be found under its
     * class-name tag; otherwise it asks that fragment to reload its list.
     */
    public void refreshSearch(){
        if(mSearchFragment != null){
            Fragment fragment = getSupportFragmentManager()
                    .findFragmentByTag(mSearchFragment.getClass().getName());

            if (fragment instanceof SearchFragment) {
                ((SearchFragment) fragment).refreshSearchOppsList();
            }
        }
    }




}
