/*
 * Shows the stored search results as a vertical list with four sort tabs above it, and opens the
 * detail screen when a row is tapped. onCreateView inflates the layout once and caches it, then
 * setWidgets binds the views, attaches the listeners and fills the list from
 * StoredSearchList.resultList. Scrolling down to the last row raises the shared
 * StoredSearchList.currentPage by one, and the loading flag blocks further raises until a tab
 * click resets the page to 1 and re-arms it. This class only writes the page number; it does not
 * load any data itself.
 */
package com.ixsazo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsazo.R;
import com.ixsazo.activities.SearchDetailActivity;
import com.ixsazo.adapters.AdapterSearchList;
import com.ixsazo.models.Result;
import com.ixsazo.utils.StoredSearchList;

import java.util.ArrayList;
import java.util.List;

public class SearchListFragment extends Fragment implements AdapterSearchList.onItemClickRecycler {

    /**
     * Cached root view, kept across view recreation so that inflation and setup run only on the
     * first onCreateView.
     */
    private View view = null;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private TextView mDistanceTextView, mStartDateTextView, mEndDateTextView, mCategoryTextView;
    /**
     * Snapshot of the layout manager's counts, refreshed on each downward scroll and read only by
     * the end-of-list test.
     */
    private int mTotalItemCount, mPastVisibleItems, mVisibleItemCount;
    /**
     * Tab now highlighted, 1 to 4 for distance, start date, end date and category; 0 means none
     * has been picked yet, so the first click on any tab repaints.
     */
    private int CurrentTabSelected = 0;
    /**
     * Backing list handed to the adapter by reference; setData fills this same object, so it must
     * be changed in place rather than replaced.
     */
    private List<Result> mList = new ArrayList<>();
    /**
     * loading starts true, so the first time the end is reached the page is raised; loadMore gates
     * that raise.
     */
    private Boolean loading = true, loadMore = true;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate and wire only once; later calls return the same view with its listeners and
        // adapter already attached.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_search_list, container, false);
            // A setup failure is printed and swallowed, so the view is still returned, possibly
            // without listeners or data.
            try {
                setWidgets(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return view;
    }

    private void setWidgets(View view) throws Exception {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mDistanceTextView = view.findViewById(R.id.Txt_Distance);
        mStartDateTextView = view.findViewById(R.id.Txt_Start_Date);
        mEndDateTextView = view.findViewById(R.id.Txt_End_Date);
        mCategoryTextView = view.findViewById(R.id.Txt_Category);
        // Listeners go first and setData then sets mLayoutManager; the scroll listener reads that
        // field only when a scroll happens, which is after this method has finished.
        setListeners();
        setData();
    }

    private void setData() throws Exception {
        AdapterSearchList adapter = new AdapterSearchList(mList);

        adapter.setOnItemClickRecycler(this);
        // Kept in a field so the scroll listener can read the child count, item count and first
        // visible position.
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
        // The list is refilled from the stored search after the adapter is attached, and the
        // notify makes it redraw.
        mList.clear();
        mList.addAll(StoredSearchList.resultList);
        adapter.notifyDataSetChanged();
    }

    private void setListeners() throws Exception {

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls, with a positive dy, are checked; upward or purely
                // horizontal moves leave the page untouched.
                if (dy > 0) {
                    mVisibleItemCount = mLayoutManager.getChildCount();
                    mTotalItemCount = mLayoutManager.getItemCount();
                    mPastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();

                    // The end is reached when the first visible position plus the visible count
                    // covers the total. For example, 5 rows visible from position 15 of 20 gives
                    // 15 + 5 >= 20. Setting loading to false stops repeat triggers until a sort
                    // tab starts again at page 1.
                    if (loading && (mVisibleItemCount + mPastVisibleItems) >= mTotalItemCount) {
                        loading = false;
                        if (loadMore) {
                            StoredSearchList.currentPage += 1;
                        }
                    }
                }
            }
        });

        mDistanceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the tab that is already selected does nothing, so the page is not reset
                // and the tabs are not repainted again.
                if (CurrentTabSelected != 1)
                setResourceToTextView(1);
            }
        });

        mStartDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CurrentTabSelected != 2)
                    setResourceToTextView(2);
            }
        });

        mEndDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CurrentTabSelected != 3)
                    setResourceToTextView(3);
            }
        });

        mCategoryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CurrentTabSelected != 4)
                    setResourceToTextView(4);
            }
        });
    }

    /**
     * Highlights tab 1 to 4 with white text on a transparent background and repaints the other
     * three as unselected. It records the choice, resets the shared page to 1 and lets the end of
     * the list add a page again. Any other value changes nothing.
     */
    private void setResourceToTextView(int CurrentTextViewSelected) {
        // Each case paints the chosen tab white on transparent and the other three primary on
        // white; the two outer tabs use the left and right drawables instead of a plain colour for
        // their unselected look.
        switch (CurrentTextViewSelected){
            case 1:
                mDistanceTextView.setTextColor(getResources().getColor(R.color.white_color));
                mDistanceTextView.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                mStartDateTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                mStartDateTextView.setBackgroundColor(getResources().getColor(R.color.white_color));

                mEndDateTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                mEndDateTextView.setBackgroundColor(getResources().getColor(R.color.white_color));

                mCategoryTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                mCategoryTextView.setBackgroundResource(R.drawable.right_tab_white);

                CurrentTabSelected = 1;
                StoredSearchList.currentPage = 1;
                loading = true;
                break;

            case 2:
                mDistanceTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                mDistanceTextView.setBackgroundResource(R.drawable.left_tab_white);

                mStartDateTextView.setTextColor(getResources().getColor(R.color.white_color));
                mStartDateTextView.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                mEndDateTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                mEndDateTextView.setBackgroundColor(getResources().getColor(R.color.white_color));

                mCategoryTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                mCategoryTextView.setBackgroundResource(R.drawable.right_tab_white);

                CurrentTabSelected = 2;
                StoredSearchList.currentPage = 1;
                loading = true;
                break;

            case 3:
                mDistanceTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                mDistanceTextView.setBackgroundResource(R.drawable.left_tab_white);

                mStartDateTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                mStartDateTextView.setBackgroundColor(getResources().getColor(R.color.white_color));

                mEndDateTextView.setTextColor(getResources().getColor(R.color.white_color));
                mEndDateTextView.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                mCategoryTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                mCategoryTextView.setBackgroundResource(R.drawable.right_tab_white);

                CurrentTabSelected = 3;
                StoredSearchList.currentPage = 1;
                loading = true;
                break;

            case 4:
                mDistanceTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                mDistanceTextView.setBackgroundResource(R.drawable.left_tab_white);

                mStartDateTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                mStartDateTextView.setBackgroundColor(getResources().getColor(R.color.white_color));

                mEndDateTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                mEndDateTextView.setBackgroundColor(getResources().getColor(R.color.white_color));

                mCategoryTextView.setTextColor(getResources().getColor(R.color.white_color));
                mCategoryTextView.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                CurrentTabSelected = 4;
                StoredSearchList.currentPage = 1;
                loading = true;
                break;
        }
    }

    @Override
    public void setOnItemClickRecycler(View view, int position) {
        // No extra is put in the intent, and the tapped view and position are not used here.
        startActivity(new Intent(getActivity(), SearchDetailActivity.class));
        // Swaps in custom enter and exit animations; it comes right after startActivity so that it
        // applies to this launch.
        getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.exit_activity);
    }
}
