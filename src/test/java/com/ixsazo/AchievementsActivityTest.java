/*
 * Robolectric tests for the achievements screen, driven by a profile JSON stored in the default
 * shared preferences. Each test stores a profile and starts the activity, either directly or from
 * the dashboard of HomeActivity. It then runs the main looper forward so the count-up animations
 * end, and checks the texts, the progress bar, the badge drawable and the exit animation of the
 * toolbar arrow. Bad or absent profiles must leave the layout's own texts in place.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixsazo.activities.AchievementsActivity;
import com.ixsazo.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AchievementsActivityTest {

    /**
     * Wraps the fields as the "results" object of a one-element array. commit() writes
     * synchronously, so the value is stored before the activity reads it.
     */
    private static void storeProfile(String results) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("key_user_profile_rsponse", "[{\"results\":{" + results + "}}]").commit();
    }

    /**
     * thumbsUp is an Object so a test can pass a quoted string where a number belongs.
     * ProLoggedHours is always 12 and OppsJoined is always 0.
     */
    private static String profile(Object thumbsUp, int badgeRank, int badgeToNextRank) {
        return "\"ProLoggedHours\":12,\"OppsJoined\":0,\"ThumbsUp\":" + thumbsUp + ",\"BadgeRankText\":\"Silver\","
                + "\"BadgeRankNextText\":\"Gold\",\"BadgeRank\":" + badgeRank + ",\"BadgeToNextRank\":" + badgeToNextRank;
    }

    private static AchievementsActivity start() {
        AchievementsActivity activity = Robolectric.buildActivity(AchievementsActivity.class).setup().get();
        // Three seconds of looper time lets animations of up to that length run to their end
        // before any text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    private static String text(AchievementsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int badge(AchievementsActivity activity) {
        // Robolectric's drawable shadow records the resource id the drawable was made from, so the
        // badge can be compared as an id.
        return shadowOf(((ImageView) activity.findViewById(R.id.achievement_status_img)).getDrawable()).getCreatedFromResId();
    }

    static void clickToolbarArrow(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The up arrow is an ImageButton child of the toolbar, so clicking every ImageButton found
        // runs its navigation listener.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void dashboardOpensTheStoredProfileAndTheArrowLeavesWithTheAnimation() throws Exception {
        storeProfile(profile(1, 2, 3));
        HomeActivity home = HomeActivityTest.startHome();
        home.findViewById(R.id.LayDashboard).performClick();
        HomeActivityTest.idle();
        home.findViewById(R.id.dashboard_achievements).performClick();
        // Robolectric records started activities but does not launch them. The recorded intent is
        // therefore used here to build the activity by hand.
        AchievementsActivity activity = Robolectric.buildActivity(AchievementsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("Silver", text(activity, R.id.status_txt));
        // With BadgeToNextRank 3, both the percentage text and the progress are 3. ThumbsUp 1
        // gives "1 Thumbs Ups", and OppsJoined 0 gives "No Opps Joined".
        assertEquals("3", text(activity, R.id.percentage_Txt));
        assertEquals("% to Gold", text(activity, R.id.achievement_status));
        assertEquals("1 Thumbs Ups", text(activity, R.id.like_Txt));
        assertEquals("12 Hours Logged", text(activity, R.id.Hours_Txt));
        assertEquals("No Opps Joined", text(activity, R.id.Opps_Txt));
        assertEquals(3, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
        assertEquals(R.drawable.ic_badge_2, badge(activity));

        clickToolbarArrow(activity);
        assertTrue(activity.isFinishing());
        // The arrow must leave with left_to_right entering and right_to_left exiting, the same
        // pair SearchDetailActivity uses.
        assertEquals(R.anim.left_to_right, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.right_to_left, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void withNoProfileOrABadFieldTheLayoutTextStays() {
        // Three cases that must keep the layout text: no stored profile, a ThumbsUp that is not a
        // number, and a profile without BadgeRankText. Each Robolectric test starts with empty
        // preferences, so the first pass, which stores nothing, really has no profile.
        for (String results : new String[]{null, profile("\"many\"", 2, 3), profile(1, 2, 3).replace("\"BadgeRankText\":\"Silver\",", "")}) {
            if (results != null) {
                storeProfile(results);
            }
            AchievementsActivity activity = start();
            assertEquals("Rank", text(activity, R.id.status_txt));
            assertEquals("0", text(activity, R.id.percentage_Txt));
            assertEquals("% to next rank", text(activity, R.id.achievement_status));
            assertEquals("Thumbs Ups", text(activity, R.id.like_Txt));
            assertEquals(0, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
        }
    }

    @Test
    public void theBadgeFollowsTheRankAndARankBeyondFiveKeepsTheLayoutImage() {
        // Rank 4 selects ic_badge_4. BadgeToNextRank 40 sets both the text and the bar, and
        // ThumbsUp 0 reads "No Thumbs Ups".
        storeProfile(profile(0, 4, 40));
        AchievementsActivity activity = start();
        assertEquals(R.drawable.ic_badge_4, badge(activity));
        assertEquals("40", text(activity, R.id.percentage_Txt));
        assertEquals(40, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
        assertEquals("No Thumbs Ups", text(activity, R.id.like_Txt));
        // Rank 6 has no badge of its own, so the image from the layout, ic_badge_0, stays.
        storeProfile(profile(0, 6, 3));
        assertEquals(R.drawable.ic_badge_0, badge(start()));
    }
}
