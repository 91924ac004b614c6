/*
 * Fills an achievements screen from a user profile JSON response cached in preferences. It shows
 * the current rank text, an animated progress bar and percentage toward the next rank, counts of
 * thumbs up, logged hours and joined opportunities, and a badge image. onCreate sets up the
 * toolbar, then setWidgets binds the views and only then calls setData, which parses the cached
 * response and hands its "results" object to writeDataToTxt. Parse failures are printed and leave
 * the layout's own content in place.
 */
package com.ixsazo.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixsazo.R;
import com.ixsazo.fonts.CustomTextViewRegular;
import com.ixsazo.utils.PrefData;
import com.ixsazo.utils.ProgressBarAnimation;
import com.ixsazo.utils.Utilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AchievementsActivity extends AppCompatActivity {
    private ProgressBar mProgressBar;
    /**
     * These views are bound in setWidgets and stay null until then, so writeDataToTxt must only
     * run after the binding.
     */
    private CustomTextViewRegular achievement_status, statusTxt, PercentageTxt, like_Txt, Hours_Txt, Opps_Txt;
    private ImageView mStatusImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievements);
        // Each setup step has its own try, so a toolbar failure still lets the widgets be bound
        // and filled.
        try {
            setToolbar();
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            setWidgets();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // The custom slide animation is set after super.onBackPressed. The toolbar's navigation
        // click also calls this method, so both exit paths animate the same way.
        overridePendingTransition(R.anim.left_to_right,
                R.anim.right_to_left);

    }
    private void setToolbar() throws Exception {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        // An empty title clears the toolbar's text and leaves only the up arrow.
        getSupportActionBar().setTitle("");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setWidgets() throws Exception {
        mStatusImage = findViewById(R.id.achievement_status_img);
        statusTxt = findViewById(R.id.status_txt);
        PercentageTxt = findViewById(R.id.percentage_Txt);
        achievement_status = findViewById(R.id.achievement_status);
        like_Txt = findViewById(R.id.like_Txt);
        Hours_Txt = findViewById(R.id.Hours_Txt);
        Opps_Txt = findViewById(R.id.Opps_Txt);
        mProgressBar = findViewById(R.id.progressBar);
        setData();
    }

    private void setData() {
        // An empty default stands for no cached response, in which case nothing is parsed and
        // every view keeps its layout content.
        String userResponse = PrefData.getStringPrefs(AchievementsActivity.this,"key_user_profile_rsponse","");
        if (!userResponse.equals("")){
            try {
                // The response must be a JSON array whose first element holds a "results" object.
                // An empty array or a missing key throws JSONException, which is caught below.
                JSONArray mResultArray = new JSONArray(userResponse);
                JSONObject mJsonobject = mResultArray.getJSONObject(0);
                JSONObject mResultsJsonObject = mJsonobject.getJSONObject("results");
                writeDataToTxt(mResultsJsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void writeDataToTxt(JSONObject mResultsJsonObject) {
        try {
            // All six values are read before any view is written. A missing or non-numeric key
            // here throws before the first setText, so no view is updated at all.
            Integer proLoggedHours = mResultsJsonObject.getInt("ProLoggedHours");
            Integer oppsJoined = mResultsJsonObject.getInt("OppsJoined");
            Integer thumbsUp = mResultsJsonObject.getInt("ThumbsUp");
            String currentRankText = mResultsJsonObject.getString("BadgeRankText");
            String nextRankText = mResultsJsonObject.getString("BadgeRankNextText");
            // The same BadgeToNextRank value drives the progress bar and the counting percentage
            // text, so both move together.
            Integer totalbadgePrcnt = mResultsJsonObject.getInt("BadgeToNextRank");
            statusTxt.setText(currentRankText);
            // The bar animates from 0 up to the BadgeToNextRank value over 2000 ms.
            ProgressBarAnimation progressBarAnimation = new ProgressBarAnimation(mProgressBar,0,totalbadgePrcnt);
            progressBarAnimation.setDuration(2000);
            mProgressBar.startAnimation(progressBarAnimation);
            Utilities.animateTextView(0,totalbadgePrcnt,PercentageTxt);
            // This text continues the animated number in PercentageTxt. For example, 40 and "Gold"
            // read as "40" followed by "% to Gold".
            achievement_status.setText("% to "+nextRankText);
            // Only positive counts are shown as numbers, so 3 gives "3 Thumbs Ups", while 0 or a
            // negative value gives the "No ..." wording. The next two blocks follow the same rule.
            if (thumbsUp>0){
                like_Txt.setText(thumbsUp+" "+"Thumbs Ups");
            }else{
                like_Txt.setText("No Thumbs Ups");
            }
            if (proLoggedHours>0){
                Hours_Txt.setText(proLoggedHours+" "+"Hours Logged");
            }else{
                Hours_Txt.setText("No Hours Logged");
            }
            if (oppsJoined>0){
                Opps_Txt.setText(oppsJoined+" "+"Opps Joined");
            }else{
                Opps_Txt.setText("No Opps Joined");
            }
            // The badge image follows the current rank. A missing BadgeRank only keeps the layout
            // image.
            try {
                setStatusImage(mResultsJsonObject.getInt("BadgeRank"));
            }catch (Exception e){
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only ranks 0 to 5 have a badge drawable; any other value leaves whatever image the layout
     * already shows.
     */
    private void setStatusImage(int badgeRank) throws Exception {
        switch (badgeRank){
            case 0:
                mStatusImage.setImageResource(R.drawable.ic_badge_0);
                break;
            case 1:
                mStatusImage.setImageResource(R.drawable.ic_badge_1);
                break;
            case 2:
                mStatusImage.setImageResource(R.drawable.ic_badge_2);
                break;
            case 3:
                mStatusImage.setImageResource(R.drawable.ic_badge_3);
                break;
            case 4:
                mStatusImage.setImageResource(R.drawable.ic_badge_4);
                break;
            case 5:
                mStatusImage.setImageResource(R.drawable.ic_badge_5);
                break;
        }
    }
}
