/*
 * Robolectric tests of HomeActivity's Search tab: the rows of the result list, the sort tabs and
 * paging on scroll, the map's markers and camera, refreshing from StoredSearchList, the map's
 * location permission flow, and how SearchDetailActivity closes. Results are put in the static
 * StoredSearchList before startHome so that the fragment reads them when it is built.
 * HomeActivityTest's helpers start the activity and pump the main looper, and AdaptersTest.bind
 * binds a single row for inspection. The map helper reaches the GoogleMap through the fragment's
 * nested child fragments.
 */
package com.ixsazo;

import static com.ixsazo.HomeActivityTest.idle;
import static com.ixsazo.HomeActivityTest.opp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.ixsazo.activities.HomeActivity;
import com.ixsazo.activities.SearchDetailActivity;
import com.ixsazo.fragments.SearchFragment;
import com.ixsazo.fragments.SearchMapFragment;
import com.ixsazo.utils.StoredSearchList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * These are used only as assertion messages and are in the same order as the ids array in the
     * sort test.
     */
    private static final String[] SORT_TABS = {"Distance", "Start Date", "End Date", "Category"};

    @Before
    public void clearStoredSearch() {
        StoredSearchList.resultList.clear();
        StoredSearchList.currentPage = 1;
    }

    /**
     * Returns a date the given number of days from today in yyyy-MM-dd, the format opp start dates
     * use, so "Starts in N days" texts hold whatever day the test runs. A negative count gives a
     * past date.
     */
    private static String daysFromToday(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    private static GoogleMap map(HomeActivity home) {
        // The path is SearchFragment, then its child SearchMapFragment in FrameSearchMap, then
        // that fragment's child SupportMapFragment in R.id.map.
        SearchMapFragment mapFragment = (SearchMapFragment) HomeActivityTest.searchFragment(home)
                .getChildFragmentManager().findFragmentById(R.id.FrameSearchMap);
        // The one-element array lets the anonymous callback store the map. map[0] is read right
        // after getMapAsync returns, so it holds the map only if the callback has already run by
        // then.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) mapFragment.getChildFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        map[0] = googleMap;
                    }
                });
        return map[0];
    }

    @Test
    public void listShowsTheStoredResultsAndARowOpensTheDetailScreen() throws Exception {
        // Dates and distances are chosen to cover each expected text in the rows table below.
        // Today and a past date both read "Started", and the unparsable "soon" gives an empty
        // text. A distance of 0 hides both the distance text and the pin icon, which the table
        // marks with null.
        StoredSearchList.resultList.add(opp("Beach clean", daysFromToday(5), 0.4, 0, 10, 20));
        StoredSearchList.resultList.add(opp("Park run", daysFromToday(1), 2.6, 1, 30, 40));
        StoredSearchList.resultList.add(opp("Food bank", daysFromToday(0), 0, 2, 30, 40));
        StoredSearchList.resultList.add(opp("Choir", daysFromToday(-3), 1.2, 2, 30, 40));
        StoredSearchList.resultList.add(opp("Library", "soon", 5, 2, 30, 40));
        HomeActivity home = HomeActivityTest.startHome();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        assertEquals(5, list.getAdapter().getItemCount());

        String[][] rows = {{"Beach clean", "within 0 km", "Starts in 5 days"}, {"Park run", "3 kms away", "Starts in 1 day"},
                {"Food bank", null, "Started"}, {"Choir", "within 1 km", "Started"}, {"Library", "5 kms away", ""}};
        for (int i = 0; i < rows.length; i++) {
            View row = AdaptersTest.bind(list.getAdapter(), list, i);
            assertEquals(rows[i][0], AdaptersTest.text(row, R.id.title));
            assertEquals(rows[i][0] + " tags", AdaptersTest.text(row, R.id.desc));
            TextView distance = row.findViewById(R.id.distance);
            assertEquals(rows[i][1] == null ? View.GONE : View.VISIBLE, distance.getVisibility());
            assertEquals(distance.getVisibility(), row.findViewById(R.id.IconLocation).getVisibility());
            if (rows[i][1] != null) {
                assertEquals(rows[i][1], distance.getText().toString());
            }
            assertEquals(rows[i][2], AdaptersTest.text(row, R.id.category));
        }
        // Row 0 is bound again so that the colour of its colour_view background can be checked.
        View row = AdaptersTest.bind(list.getAdapter(), list, 0);
        assertEquals(Color.rgb(243, 30, 91), ((ColorDrawable) row.findViewById(R.id.color_view).getBackground()).getColor());

        // Tapping the row's parent layout starts SearchDetailActivity with the enter animation.
        row.findViewById(R.id.parentLayout).performClick();
        ShadowActivity shadowHome = shadowOf(home);
        assertEquals(SearchDetailActivity.class.getName(), shadowHome.getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.enter_activity, shadowHome.getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void sortTabsRecolourAndStartAgainAtPageOneAndTheEndOfTheListAddsAPage() throws Exception {
        // Thirty results give a list long enough to scroll, so that reaching its end can be tested
        // below.
        for (int i = 0; i < 30; i++) {
            StoredSearchList.resultList.add(opp("Opp " + i, daysFromToday(2), 3, i, 10, 20));
        }
        HomeActivity home = HomeActivityTest.startHome();
        int white = home.getResources().getColor(R.color.white_color), primary = home.getResources().getColor(R.color.colorPrimary);
        int[] ids = {R.id.Txt_Distance, R.id.Txt_Start_Date, R.id.Txt_End_Date, R.id.Txt_Category};
        for (int selected = 0; selected < 4; selected++) {
            // The page is set to 4 before each click, so the reset to 1 can be seen. The selected
            // tab has white text on a transparent background. The others have primary-coloured
            // text: the two edge tabs use the left and right white drawables, and the middle tabs
            // use a plain white colour.
            StoredSearchList.currentPage = 4;
            home.findViewById(ids[selected]).performClick();
            assertEquals(1, StoredSearchList.currentPage);
            for (int i = 0; i < 4; i++) {
                TextView tab = home.findViewById(ids[i]);
                assertEquals(SORT_TABS[i], i == selected ? white : primary, tab.getCurrentTextColor());
                if (i == selected) {
                    assertEquals(Color.TRANSPARENT, ((ColorDrawable) tab.getBackground()).getColor());
                } else if (i == 0 || i == 3) {
                    assertEquals(i == 0 ? R.drawable.left_tab_white : R.drawable.right_tab_white,
                            shadowOf(tab.getBackground()).getCreatedFromResId());
                } else {
                    assertEquals(white, ((ColorDrawable) tab.getBackground()).getColor());
                }
            }
        }
        // Category is still selected from the loop's last pass, so clicking it again leaves the
        // page at 4: a repeat click on the current sort does not reset paging.
        StoredSearchList.currentPage = 4;
        home.findViewById(R.id.Txt_Category).performClick();
        assertEquals(4, StoredSearchList.currentPage);

        StoredSearchList.currentPage = 1;
        // A 100-pixel scroll does not reach the end, so the page stays 1. Reaching the end moves
        // it to 2, while a second arrival at the end keeps it at 2.
        RecyclerView list = home.findViewById(R.id.recycler_view);
        list.scrollBy(0, 100);
        assertEquals(1, StoredSearchList.currentPage);
        list.scrollBy(0, 100000);
        assertEquals(2, StoredSearchList.currentPage);
        list.scrollBy(0, -500);
        list.scrollBy(0, 100000);
        assertEquals(2, StoredSearchList.currentPage);

        // A sort change resets the page to 1, after which reaching the end adds a page again.
        home.findViewById(R.id.Txt_Distance).performClick();
        assertEquals(1, StoredSearchList.currentPage);
        list.scrollBy(0, -500);
        list.scrollBy(0, 100000);
        assertEquals(2, StoredSearchList.currentPage);
    }

    @Test
    public void mapMarksEachStoredResultAndFitsTheCamera() throws Exception {
        // Both markers follow list order, and each title is the opp's email. The camera bounds
        // span the two points, and its target (20, 30) is their midpoint: latitudes (10 + 30) / 2
        // and longitudes (20 + 40) / 2. Hues are checked to within 0.1.
        StoredSearchList.resultList.add(opp("Beach clean", "2030-01-01", 1, 0, 10, 20));
        StoredSearchList.resultList.add(opp("Park run", "2030-01-01", 1, 1, 30, 40));
        HomeActivity home = HomeActivityTest.startHome();
        GoogleMap map = map(home);

        List<Marker> markers = map.getMarkers();
        assertEquals(2, markers.size());
        assertEquals("Beach clean@example.org", markers.get(0).getTitle());
        assertEquals(342.8, markers.get(0).getIcon().getHue(), 0.1);
        assertEquals(30, markers.get(1).getPosition().latitude, 0);
        assertEquals(204.4, markers.get(1).getIcon().getHue(), 0.1);
        assertEquals(10, map.getCameraBounds().southwest.latitude, 0);
        assertEquals(40, map.getCameraBounds().northeast.longitude, 0);
        assertEquals(20, map.getCameraTarget().latitude, 0);
        assertEquals(30, map.getCameraTarget().longitude, 0);
    }

    @Test
    public void refreshShowsAChangedStoredListInBothListAndMap() throws Exception {
        // With no stored results the map has no markers and keeps its starting camera target.
        HomeActivity home = HomeActivityTest.startHome();
        GoogleMap map = map(home);
        assertEquals(0, map.getMarkers().size());
        assertEquals(-34, map.getCameraTarget().latitude, 0);
        assertEquals(151, map.getCameraTarget().longitude, 0);

        StoredSearchList.resultList.add(opp("Beach clean", "2030-01-01", 1, 0, 10, 20));
        SearchFragment search = HomeActivityTest.searchFragment(home);
        // refreshSearchOppsList rebuilds both views. The list now shows one item, and map(home)
        // returns a different GoogleMap, so the map fragment was replaced; the new map carries one
        // marker.
        search.refreshSearchOppsList();
        idle();
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertNotSame(map, map(home));
        assertEquals(1, map(home).getMarkers().size());
    }

    @Test
    public void mapAsksForLocationAgainWhileARationaleIsAllowedAndMovesToItOnceGranted() throws Exception {
        // On start the map asks for fine and then coarse location in a single request.
        HomeActivity home = HomeActivityTest.startHome();
        ShadowActivity shadowHome = shadowOf(home);
        ShadowActivity.PermissionsRequest request = shadowHome.getLastRequestedPermission();
        String fine = Manifest.permission.ACCESS_FINE_LOCATION, coarse = Manifest.permission.ACCESS_COARSE_LOCATION;
        assertEquals(fine + "," + coarse, String.join(",", request.requestedPermissions));

        // Fine location is denied and coarse granted. With no rationale allowed, there is no new
        // request, only the "Go to settings" toast.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        HomeActivityTest.answerPermissions(home, denied);
        assertSame(request, shadowHome.getLastRequestedPermission());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Go to settings"));

        // A refresh sets up the map again, which asks again.
        HomeActivityTest.searchFragment(home).refreshSearchOppsList();
        assertNotSame(request, shadowHome.getLastRequestedPermission());
        request = shadowHome.getLastRequestedPermission();
        // While a rationale is allowed for fine location, a denial makes the map ask again
        // straight away.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(fine, true);
        HomeActivityTest.answerPermissions(home, denied);
        assertNotSame(request, shadowHome.getLastRequestedPermission());

        // The location is set before the grant so that it is there when the map asks for it. After
        // both permissions are granted, the loop polls for about five seconds until the camera
        // reaches zoom 5 at that location.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(51.5);
        location.setLongitude(-0.12);
        shadowOf(home.getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(fine, coarse);
        HomeActivityTest.answerPermissions(home, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        GoogleMap map = map(home);
        for (int i = 0; i < 500 && map.getCameraZoom() != 5; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(5, map.getCameraZoom(), 0);
        assertEquals(51.5, map.getCameraTarget().latitude, 0);
        assertEquals(-0.12, map.getCameraTarget().longitude, 0);
    }

    @Test
    public void detailScreenLeavesWithTheAnimationByArrowAndBackKey() {
        // Each pass uses a fresh activity: leaving by the toolbar arrow and by the back key must
        // both finish it, with left_to_right entering and right_to_left exiting.
        for (boolean arrow : new boolean[]{true, false}) {
            SearchDetailActivity detail = Robolectric.buildActivity(SearchDetailActivity.class).setup().get();
            if (arrow) {
                AchievementsActivityTest.clickToolbarArrow(detail);
            } else {
                detail.onBackPressed();
            }
            assertTrue(detail.isFinishing());
            assertEquals(R.anim.left_to_right, shadowOf(detail).getPendingTransitionEnterAnimationResourceId());
            assertEquals(R.anim.right_to_left, shadowOf(detail).getPendingTransitionExitAnimationResourceId());
        }
    }
}
