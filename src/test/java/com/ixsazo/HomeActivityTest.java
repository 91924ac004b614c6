/*
 * Robolectric tests that drive HomeActivity through its four tabs, its dashboard shortcuts, the
 * move of a chosen opp from Search to the user's opps, the daily reminder alarm and the location
 * permission flow. Each test starts the activity with startHome, which pumps the main looper until
 * the worker threads have posted their results. Each test then clicks views and idles the looper
 * so that posted work runs before anything is asserted. The static helpers here (idle, startHome,
 * searchFragment, opp, answerPermissions) are also called from SearchTest. StoredSearchList is
 * static shared state, so it is reset before every test.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixsazo.activities.AchievementsActivity;
import com.ixsazo.activities.HomeActivity;
import com.ixsazo.alarms.AlarmReceiverRepeater;
import com.ixsazo.fragments.DashboardFragment;
import com.ixsazo.fragments.LogHoursFragment;
import com.ixsazo.fragments.SearchFragment;
import com.ixsazo.fragments.YourOppsFragment;
import com.ixsazo.models.Result;
import com.ixsazo.utils.ConstantsVar;
import com.ixsazo.utils.StoredSearchList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * The three arrays are parallel, with index 0 dashboard, 1 search, 2 your opps and 3 log
     * hours. assertTabShown and the tab test index them together, so a new tab must be added at
     * the same position in all three.
     */
    private static final int[] LABELS = {R.id.dashboard_txt, R.id.search_txt, R.id.YourOpps_txt, R.id.LogHoursTxt};
    private static final int[] FRAMES = {R.id.FrameDashboard, R.id.FrameSearch, R.id.FrameYourOpps, R.id.FrameLogHours};
    private static final int[] TABS = {R.id.LayDashboard, R.id.LaySearch, R.id.LayYourOpps, R.id.LayLogHours};

    /**
     * StoredSearchList keeps its list and page in static fields that outlive a single test.
     * Without this reset, results added by one test would appear in the next.
     */
    @Before
    public void clearStoredSearch() {
        StoredSearchList.resultList.clear();
        StoredSearchList.currentPage = 1;
    }

    /**
     * Runs the messages already due on the main looper; delayed ones stay queued, which is why the
     * opp test advances the clock with idleFor instead.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts HomeActivity and waits for the messages that its worker threads post back: the tabs
     * with the Search tab's fragment, and the reminder.
     */
    static HomeActivity startHome() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AlarmManager alarmManager = home.getSystemService(AlarmManager.class);
        // Polls at most 500 times 10 ms, about five seconds, until both the reminder alarm is
        // scheduled and SearchFragment exists. Sleeping gives the worker threads time to post, and
        // idle runs what they posted. If time runs out the loop just ends and the caller's asserts
        // fail.
        for (int i = 0; i < 500 && (shadowOf(alarmManager).peekNextScheduledAlarm() == null
                || searchFragment(home) == null); i++) {
            Thread.sleep(10);
            idle();
        }
        return home;
    }

    static SearchFragment searchFragment(HomeActivity home) {
        // HomeActivity tags each tab fragment with its class name, as the tab test also relies on,
        // so this returns null until the Search fragment has been added.
        return (SearchFragment) home.getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName());
    }

    static Result opp(String name, String startDate, double distance, int category, double latitude, double longitude) {
        return new Result(name, name + " tags", name + "@example.org", startDate, "17:45",
                distance, category, 2, latitude, longitude);
    }

    /**
     * Answers the last permission request as the system does, which also lets the activity ask
     * again.
     */
    static void answerPermissions(Activity activity, int... results) {
        // Takes the request Robolectric recorded and dispatches a result carrying the framework's
        // permission extras, so onRequestPermissionsResult runs as after a real dialog. results
        // must line up one to one with request.requestedPermissions, and a request must already
        // have been made or request is null.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:",
                request.requestCode, Activity.RESULT_OK, answer);
    }

    /**
     * Checks that the chosen index's label and frame are VISIBLE and that the other three are
     * GONE, not merely INVISIBLE.
     */
    private static void assertTabShown(HomeActivity home, int tab) {
        for (int i = 0; i < 4; i++) {
            int expected = i == tab ? View.VISIBLE : View.GONE;
            assertEquals(expected, home.findViewById(LABELS[i]).getVisibility());
            assertEquals(expected, home.findViewById(FRAMES[i]).getVisibility());
        }
    }

    /**
     * Idles after the click so that fragment transactions and posted work finish before the caller
     * asserts.
     */
    private static void click(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        idle();
    }

    @Test
    public void startsOnSearchAndEachTabShowsOnlyItsFrameAndLabelWithAFragmentMadeOnce() throws Exception {
        HomeActivity home = startHome();
        assertTabShown(home, 1);

        Fragment[] fragments = new Fragment[4];
        Class<?>[] types = {DashboardFragment.class, SearchFragment.class, YourOppsFragment.class, LogHoursFragment.class};
        for (int i = 0; i < 4; i++) {
            click(home, TABS[i]);
            assertTabShown(home, i);
            fragments[i] = home.getSupportFragmentManager().findFragmentByTag(types[i].getName());
            assertEquals(FRAMES[i], ((View) fragments[i].getView().getParent()).getId());
        }
        for (int i = 3; i >= 0; i--) {
            click(home, TABS[i]);
            assertTabShown(home, i);
            assertSame(fragments[i], home.getSupportFragmentManager().findFragmentByTag(types[i].getName()));
        }
        assertEquals(4, home.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void dashboardEntriesShowLogHoursAndOpenAchievements() throws Exception {
        HomeActivity home = startHome();
        click(home, R.id.LayDashboard);

        // The log hours entry switches to tab 3 inside HomeActivity rather than starting an
        // activity.
        click(home, R.id.dashboard_log_hours);
        assertTabShown(home, 3);

        // The dashboard must be shown again first, because the achievements entry lives in the
        // dashboard frame, which is GONE while Log Hours is showing.
        click(home, R.id.LayDashboard);
        click(home, R.id.dashboard_achievements);
        // Checks both the started AchievementsActivity intent and the transition animations the
        // activity set for it.
        ShadowActivity shadowHome = shadowOf(home);
        assertEquals(AchievementsActivity.class.getName(), shadowHome.getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.enter_activity, shadowHome.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.exit_activity, shadowHome.getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void switchSearchToMyOppsShowsTheOppASecondLaterAndRefreshesSearchOnlyOnTheNextVisit() throws Exception {
        HomeActivity home = startHome();
        // The switch to tab 2 happens at once, but the opp's fields are filled only by a post
        // delayed by one second; until then the view still reads "No opp open".
        home.switchSearchToMyOpps(opp("Beach clean", "2030-01-01", 2, 0, 10, 20));
        idle();
        assertTabShown(home, 2);
        TextView name = home.findViewById(R.id.opp_name);
        assertEquals("No opp open", name.getText().toString());

        // Advances the main looper clock by one second, which runs the delayed post that fills in
        // the opp's name and tags.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Beach clean", name.getText().toString());
        assertEquals("Beach clean tags", ((TextView) home.findViewById(R.id.opp_tags)).getText().toString());

        RecyclerView list = home.findViewById(R.id.recycler_view);
        // The hidden Search list is not rebuilt when StoredSearchList changes; the next visit to
        // Search rebuilds it, so its count goes from 0 to 1.
        assertEquals(0, list.getAdapter().getItemCount());
        StoredSearchList.resultList.add(opp("Park run", "2030-01-01", 1, 1, 30, 40));
        click(home, R.id.LaySearch);
        list = home.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());

        // On a later visit the same RecyclerView is kept and still shows 1 item despite the second
        // result. This shows the refresh happens once after switchSearchToMyOpps, not on every
        // visit.
        StoredSearchList.resultList.add(opp("Food bank", "2030-01-01", 1, 1, 30, 40));
        click(home, R.id.LayYourOpps);
        click(home, R.id.LaySearch);
        assertSame(list, home.findViewById(R.id.recycler_view));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void startSchedulesTheDailyReminderWhoseNotificationOpensHome() throws Exception {
        HomeActivity home = startHome();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(home.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The trigger must fall in (now, now + one day]: the next Notif_hour:Notif_minutes, today
        // if it is still ahead or else tomorrow, never in the past.
        long now = System.currentTimeMillis();
        assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(ConstantsVar.Notif_hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(ConstantsVar.Notif_minutes, at.get(Calendar.MINUTE));
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiverRepeater.class.getName(), broadcast.getComponent().getClassName());

        // Sending the alarm's PendingIntent delivers the broadcast to AlarmReceiverRepeater. After
        // idle it must have posted exactly one notification, whose content intent opens
        // HomeActivity.
        alarm.operation.send();
        idle();
        List<Notification> notifications = shadowOf(home.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, notifications.size());
        Intent open = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void locationRequestAsksOnlyForMissingOnesAndAgainWhileARationaleIsAllowed() throws Exception {
        HomeActivity home = startHome();
        ShadowActivity shadowHome = shadowOf(home);
        String fine = Manifest.permission.ACCESS_FINE_LOCATION, coarse = Manifest.permission.ACCESS_COARSE_LOCATION;
        // With only fine location granted, the request must list coarse alone, with the request
        // code 1001 that the activity uses.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(fine);

        home.checkAndRequestPermissions();
        ShadowActivity.PermissionsRequest request = shadowHome.getLastRequestedPermission();
        assertEquals(1001, request.requestCode);
        assertEquals(coarse, String.join(",", request.requestedPermissions));

        // While a rationale is allowed, a denial makes the activity ask again (a new request
        // object) and shows no toast.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(coarse, true);
        answerPermissions(home, PackageManager.PERMISSION_DENIED);
        assertNotSame(request, shadowHome.getLastRequestedPermission());
        assertNull(ShadowToast.getTextOfLatestToast());

        request = shadowHome.getLastRequestedPermission();
        // Once no rationale is allowed, a denial makes no new request and shows a toast starting
        // "Go to settings" instead.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(coarse, false);
        answerPermissions(home, PackageManager.PERMISSION_DENIED);
        assertSame(request, shadowHome.getLastRequestedPermission());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Go to settings"));

        // With both permissions granted, checkAndRequestPermissions asks for nothing, so the last
        // recorded request is unchanged.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(coarse);
        home.checkAndRequestPermissions();
        assertSame(request, shadowHome.getLastRequestedPermission());
    }
}
