/*
 * Robolectric tests for the list adapters. Each test builds an adapter over fixed models, makes
 * and binds one row at a time the way a RecyclerView does, and checks the row's texts,
 * visibilities, colours and drawables. It also checks that clicks report the right position. All
 * click callbacks write to the shared clicked field, which starts at -1 so a test can tell that no
 * click happened. The session tests take their dates from today, so one slot is always past and
 * two are always ahead, whatever day they run on.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsazo.adapters.AdapterLogHoursListType1;
import com.ixsazo.adapters.AdapterLogHoursOppsDetail;
import com.ixsazo.adapters.AdapterOppsHistory;
import com.ixsazo.adapters.AdapterOppsHistoryUpdateType2;
import com.ixsazo.adapters.AdapterOppsHoursLog;
import com.ixsazo.adapters.AdapterOppsSessions;
import com.ixsazo.adapters.AdapterOppsSessionsNew;
import com.ixsazo.adapters.AdapterYourSessions;
import com.ixsazo.models.ModelLogHoursTyp1;
import com.ixsazo.models.ModelOppsHistory;
import com.ixsazo.models.OppsSessionsModel;
import com.ixsazo.models.OppsWithHrsModel;
import com.ixsazo.models.Result;
import com.ixsazo.models.YourSessionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * The Robolectric application context, used for the RecyclerViews and for looking up colours.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /** The position that the last click callback reported. */
    private int clicked = -1;

    /** Makes and binds the row at the position, as a RecyclerView does. */
    @SuppressWarnings("unchecked")
    static View bind(RecyclerView.Adapter adapter, RecyclerView list, int position) {
        // The view type comes from the adapter, so an adapter with several row layouts inflates
        // the one that matches the position. createViewHolder and bindViewHolder are the public
        // calls a RecyclerView makes itself.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private View row(RecyclerView.Adapter<?> adapter, int position) {
        // Each row gets a fresh list with a layout manager, so it always starts from a newly
        // created holder. The one exception is the recycled holder in checkSessions.
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        return bind(adapter, list, position);
    }

    private int color(int id) {
        return context.getResources().getColor(id);
    }

    private static int drawable(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * A row in its busy state hides the icon and shows R.id.progressBar, and an idle row does the
     * reverse. Checking both catches a row where both are shown or both are hidden.
     */
    private static void assertSpinner(View row, int icon, boolean spinning) {
        assertEquals(spinning ? View.GONE : View.VISIBLE, row.findViewById(icon).getVisibility());
        assertEquals(spinning ? View.VISIBLE : View.GONE, row.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void logHoursListShowsTheHoursLoggedAndSwapsTheClocks() {
        AdapterLogHoursListType1 adapter = new AdapterLogHoursListType1(Arrays.asList(
                new ModelLogHoursTyp1("2024-03-05", 1.0), new ModelLogHoursTyp1("2024-03-06", 3.0),
                new ModelLogHoursTyp1("2024-03-07", 2.5), new ModelLogHoursTyp1("2024-03-08", null)));
        final View[] clickedView = new View[1];
        // The view is kept too, so the test can check that the callback receives the clicked icon
        // itself rather than the row.
        adapter.setOnItemClickRecycler((view, position) -> {
            clickedView[0] = view;
            clicked = position;
        });
        // Expected text per row: 1.0 gives "Logged 1 hour", 3.0 gives "Logged 3 hours", 2.5 gives
        // "Logged 2:30 hour", and null gives "No Hours Logged".
        String[] logged = {"Logged 1 hour", "Logged 3 hours", "Logged 2:30 hour", "No Hours Logged"};
        for (int i = 0; i < 4; i++) {
            View row = row(adapter, i);
            assertEquals(logged[i], text(row, R.id.SelectedHourTxt));
            // Only the row with no hours shows the green clock. Every logged row shows the refresh
            // clock instead.
            assertEquals(i == 3 ? View.VISIBLE : View.GONE, row.findViewById(R.id.ImgClockGreenIc).getVisibility());
            assertEquals(i == 3 ? View.GONE : View.VISIBLE, row.findViewById(R.id.ImgClockRefreshIc).getVisibility());
        }
        View row = row(adapter, 0);
        // The "yyyy-MM-dd" date is shown with its day name and year.
        assertEquals("Tuesday 5 March 2024", text(row, R.id.date_with_hours));
        row.findViewById(R.id.ImgClockRefreshIc).performClick();
        assertEquals(0, clicked);
        row = row(adapter, 3);
        row.findViewById(R.id.ImgClockGreenIc).performClick();
        assertEquals(3, clicked);
        assertSame(row.findViewById(R.id.ImgClockGreenIc), clickedView[0]);
    }

    @Test
    public void oppsDetailHistoryShowsTheHoursAsReceivedWithTheDeleteIcon() {
        // The hours strings appear as received: "2.30" gives "2.30 Hours", and "1" gives "1 Hours"
        // with no singular form.
        AdapterLogHoursOppsDetail adapter = new AdapterLogHoursOppsDetail(Arrays.asList(
                new ModelOppsHistory("05/03/2024", "2.30"), new ModelOppsHistory("06/03/2024", "1")));
        adapter.setOnItemClickRecycler((view, position) -> clicked = position);
        View row = row(adapter, 1);
        // "06/03/2024" is shown as "Wednesday 6 March", without the year.
        assertEquals("Wednesday 6 March", text(row, R.id.TxtDate));
        assertEquals("1 Hours", text(row, R.id.TxtHours));
        // No position to delete was set, so the delete icon is visible and the spinner is hidden.
        assertSpinner(row, R.id.IconDelete, false);
        row.findViewById(R.id.parentLayout).performClick();
        assertEquals(1, clicked);
        assertEquals("2.30 Hours", text(row(adapter, 0), R.id.TxtHours));
    }

    @Test
    public void oppsHistoryShowsHoursAndMinutesAndTheSpinnerForRowsToDelete() {
        AdapterOppsHistory adapter = new AdapterOppsHistory(Arrays.asList(
                new ModelOppsHistory("05/03/2024", "1.30"), new ModelOppsHistory("06/03/2024", "2.5"),
                new ModelOppsHistory("07/03/2024", "1"), new ModelOppsHistory("08/03/2024", "3")));
        // A one-element array, so the lambda can write to it. -1 means the delete callback never
        // ran.
        final int[] deleted = {-1};
        adapter.setOnItemClickRecycler((view, position) -> clicked = position);
        adapter.setOnItemDeleteClickListener(position -> deleted[0] = position);
        // The position is passed as a string. "2" puts row 2 into its deleting state, with the
        // icon hidden and the spinner shown.
        adapter.setPositionToDelete("2");
        // The digits after the point appear as written after a colon, so "1.30" gives "1:30 Hour"
        // and "2.5" gives "2:5 Hours". Whole values keep their number, with "Hour" for 1 and
        // "Hours" for 3.
        String[] hours = {"1:30 Hour", "2:5 Hours", "1 Hour", "3 Hours"};
        for (int i = 0; i < 4; i++) {
            View row = row(adapter, i);
            assertEquals(hours[i], text(row, R.id.TxtHours));
            assertSpinner(row, R.id.IconDelete, i == 2);
        }
        View row = row(adapter, 3);
        assertEquals("Friday 8 March", text(row, R.id.TxtDate));
        // A tap on the delete area reaches only the delete listener. clicked staying at -1 shows
        // the row listener did not also run.
        row.findViewById(R.id.LayDeleteHistory).performClick();
        assertEquals(3, deleted[0]);
        assertEquals(-1, clicked);
        row.findViewById(R.id.parentLayout).performClick();
        assertEquals(3, clicked);
    }

    @Test
    public void oppsHistoryUpdateWritesLoggedHoursAndCallsDeleteForItsRow() {
        AdapterOppsHistoryUpdateType2 adapter = new AdapterOppsHistoryUpdateType2(Arrays.asList(
                new ModelOppsHistory("05/03/2024", "1.15"), new ModelOppsHistory("06/03/2024", "3"),
                new ModelOppsHistory("07/03/2024", "2.45"), new ModelOppsHistory("08/03/2024", "1")));
        final int[] deleted = {-1};
        adapter.setOnItemClickRecycler((view, position) -> clicked = position);
        adapter.setOnItemDeleteClickListener(position -> deleted[0] = position);
        adapter.setPositionToDelete("2");
        // The whole hours decide the singular form: "1" and "1.15" read "hour", while "3" and
        // "2.45" read "hours".
        String[] hours = {"Logged 1:15 hour", "Logged 3 hours", "Logged 2:45 hours", "Logged 1 hour"};
        for (int i = 0; i < 4; i++) {
            View row = row(adapter, i);
            assertEquals(hours[i], text(row, R.id.TxtHours));
            assertSpinner(row, R.id.IconDelete, i == 2);
        }
        View row = row(adapter, 0);
        // Unlike AdapterOppsHistory, this adapter shows the year in the date.
        assertEquals("Tuesday 5 March 2024", text(row, R.id.TxtDate));
        row.findViewById(R.id.LayDeleteHistory).performClick();
        assertEquals(0, deleted[0]);
        row(adapter, 1).findViewById(R.id.parentLayout).performClick();
        assertEquals(1, clicked);
    }

    @Test
    public void oppsHoursLogShowsTheHoursLeftToLogForTypesOneAndThree() {
        AdapterOppsHoursLog adapter = new AdapterOppsHoursLog(Arrays.asList(
                new OppsWithHrsModel("Tutoring", "Maths", 2, 5.0, 1.0, 0),
                new OppsWithHrsModel("Coaching", "Football", 1, 5.0, 1.5, 1),
                new OppsWithHrsModel("Choir", "Singing", 3, 1.0, 2.5, 2),
                new OppsWithHrsModel("Repair", "Bikes", 3, null, 1.0, 2)));
        adapter.setOnItemClickRecycler((view, position) -> clicked = position);
        // Type 2 reads "Log flexible hours". Types 1 and 3 show POSSIBLEHOURS minus LOGGED as
        // hours:minutes: 5.0 minus 1.5 is 3.5, giving "3:30", and 1.0 minus 2.5 is -1.5, giving
        // "-1:30". A null POSSIBLEHOURS leaves only " hours to log".
        String[] toLog = {"Log flexible hours", "3:30 hours to log", "-1:30 hours to log", " hours to log"};
        for (int i = 0; i < 4; i++) {
            assertEquals(toLog[i], text(row(adapter, i), R.id.hours_to_log));
        }
        View row = row(adapter, 0);
        assertEquals("Tutoring", text(row, R.id.title));
        assertEquals("Maths", text(row, R.id.Desc));
        // Category 0 gives the colour strip the colour rgb(243, 30, 91).
        assertEquals(Color.rgb(243, 30, 91), ((ColorDrawable) row.findViewById(R.id.color_view).getBackground()).getColor());
        row.findViewById(R.id.parentLayout).performClick();
        assertEquals(0, clicked);
    }

    /** Makes a sessions adapter for the opp, with the click callback and the pending position set. */
    private interface SessionsAdapter {
        /**
         * Lets checkSessions run one body of checks against both session adapters, each built with
         * its click callback and pending position.
         */
        RecyclerView.Adapter<?> make(Result opp, List<OppsSessionsModel> sessions, String selected);
    }

    @SuppressWarnings("unchecked")
    private void checkSessions(SessionsAdapter sessionsAdapter) {
        SimpleDateFormat shown = new SimpleDateFormat("EEEE d MMMM yyyy");
        Calendar day = Calendar.getInstance();
        // Two slots are two days ahead and the third is one day back (+2 then -3), so the third is
        // always in the past.
        day.add(Calendar.DAY_OF_MONTH, 2);
        String inTwoDays = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), inTwoDaysShown = shown.format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, -3);
        // Slot 0 has NOSHOW "0": it is joined, shows "Leave", the red cancel icon and green text.
        // Slot 1 is pending, with a spinner, empty join text and black text. Slot 2 is past: it
        // shows "Join" in grey with the eeeeee background.
        List<OppsSessionsModel> sessions = Arrays.asList(new OppsSessionsModel(inTwoDays, "10:00", 1, "0"),
                new OppsSessionsModel(inTwoDays, "09:30", 2, null),
                new OppsSessionsModel(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), "08:00", 3, null));
        Result typeOne = new Result("Beach clean", "", "", "2024-03-05", "17:45", 1, 0, 1, 0, 0);
        Result typeTwo = new Result("Beach clean", "", "", "2024-03-05", "17:45", 1, 0, 2, 0, 0);

        // Passing "1" as the selected position marks row 1 as the pending slot.
        RecyclerView.Adapter<?> adapter = sessionsAdapter.make(typeOne, sessions, "1");
        String[] times = {"Starts 10:00 for 1 hour", "Starts 09:30 for 2 hours", "Starts 08:00 for 3 hours"};
        String[] join = {"Leave", "", "Join"};
        int[] textColours = {color(R.color.green_color_new_btn), color(R.color.black_color), color(R.color.color_555555)};
        for (int i = 0; i < 3; i++) {
            View row = row(adapter, i);
            assertEquals(times[i], text(row, R.id.opps_time));
            assertEquals(join[i], text(row, R.id.join_Txt));
            assertSpinner(row, R.id.ImgJoinStatus, i == 1);
            assertEquals(textColours[i], ((TextView) row.findViewById(R.id.opps_date)).getCurrentTextColor());
            assertEquals(textColours[i], ((TextView) row.findViewById(R.id.opps_time)).getCurrentTextColor());
            ColorDrawable background = (ColorDrawable) row.findViewById(R.id.TxtLayoutContainer).getBackground();
            // Only the past row has the eeeeee background. The other rows have no ColorDrawable or
            // one of another colour.
            assertEquals(i == 2, background != null && background.getColor() == color(R.color.color_eeeeee));
        }
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // One holder is bound first to the past row, then to a future row. The second bind must
        // set the background back to white, or the reused view would stay grey.
        RecyclerView.ViewHolder recycled = adapter.createViewHolder(list, 0);
        ((RecyclerView.Adapter) adapter).bindViewHolder(recycled, 2);
        ((RecyclerView.Adapter) adapter).bindViewHolder(recycled, 1);
        assertEquals(color(R.color.white_color), ((ColorDrawable) recycled.itemView.findViewById(R.id.TxtLayoutContainer).getBackground()).getColor());

        View row = row(adapter, 0);
        assertEquals(inTwoDaysShown, text(row, R.id.opps_date));
        assertEquals(R.drawable.ic_cancel_red, drawable(row, R.id.ImgJoinStatus));
        assertEquals(R.drawable.ic_add_circle_green, drawable(row(adapter, 2), R.id.ImgJoinStatus));
        row.findViewById(R.id.ImgJoinStatus).performClick();
        assertEquals(0, clicked);

        // For a type 2 opp, the row shows the opp's STARTDATE instead of the slot's date, and "17"
        // taken from ENDDATE "17:45" as its time. Passing "" marks no row pending, so row 1 shows
        // "Join".
        row = row(sessionsAdapter.make(typeTwo, sessions, ""), 1);
        assertEquals("Tuesday 5 March 2024", text(row, R.id.opps_date));
        assertEquals("17", text(row, R.id.opps_time));
        assertEquals("Join", text(row, R.id.join_Txt));
    }

    @Test
    public void oppsSessionsShowTheirSlotsWithJoinOrLeaveAndGreyPastSlots() {
        checkSessions((opp, sessions, selected) -> {
            AdapterOppsSessions adapter = new AdapterOppsSessions(context, sessions, opp);
            adapter.setOnItemClickRecycler((view, position) -> clicked = position);
            // Both adapters are built the same way, so both must pass every check in
            // checkSessions.
            adapter.setSelectedPosition(selected);
            return adapter;
        });
    }

    @Test
    public void oppsSessionsNewShowTheirSlotsWithJoinOrLeaveAndGreyPastSlots() {
        checkSessions((opp, sessions, selected) -> {
            AdapterOppsSessionsNew adapter = new AdapterOppsSessionsNew(context, sessions, opp);
            adapter.setOnItemClickRecycler((view, position) -> clicked = position);
            adapter.setSelectedPosition(selected);
            return adapter;
        });
    }

    @Test
    public void yourSessionsShowNameDateAndStart() {
        AdapterYourSessions adapter = new AdapterYourSessions(Arrays.asList(
                new YourSessionModel("Beach clean", "2024-03-05", "14:00", 1),
                new YourSessionModel("Park run", "2024-03-06", "09:00", 3)));
        adapter.setOnItemClickRecycler((view, position) -> clicked = position);
        View row = row(adapter, 0);
        assertEquals("Beach clean", text(row, R.id.title));
        // The "yyyy-MM-dd" date is shown with its day name and year. The time line uses "hour" for
        // 1 and "hours" for 3.
        assertEquals("Tuesday 5 March 2024", text(row, R.id.TxtDate));
        assertEquals("Starts 14:00 for 1 hour", text(row, R.id.TxtTime));
        assertEquals("Starts 09:00 for 3 hours", text(row(adapter, 1), R.id.TxtTime));
        row.findViewById(R.id.parentLayout).performClick();
        assertEquals(0, clicked);
    }
}
