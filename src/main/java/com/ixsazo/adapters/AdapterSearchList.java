/*
 * Binds search results, one Result per row, into item_search_list: name, tags, an optional
 * distance, a start countdown and a colour strip keyed by category. The constructor captures
 * today's date as yyyy-MM-dd once, and every bind passes it with the result's start date to
 * Utilities.getDifferenceDates to choose the countdown text. Taps on a row's parent layout go to
 * the listener the caller registers, together with the bound position.
 */
package com.ixsazo.adapters;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsazo.R;
import com.ixsazo.models.Result;
import com.ixsazo.utils.Utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class AdapterSearchList extends RecyclerView.Adapter<AdapterSearchList.ViewHolder> {
    private List<Result> mList;
    private onItemClickRecycler mMyListener;

    public AdapterSearchList(List<Result> mList) {
        this.mList = mList;
        // Taken once, so all rows measure against the day the adapter was created.
        try{
            Calendar calendar = Calendar.getInstance();
            System.out.println("Current time => " + calendar.getTime());
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            currentDate = df.format(calendar.getTime());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Interface for caller class
     */
    public interface onItemClickRecycler {

        void setOnItemClickRecycler(View v, int position);
    }

    /**
     * Method to set interface instance from caller class.
     *
     * @param listener listener object
     */
    public void setOnItemClickRecycler(onItemClickRecycler listener) {

        mMyListener = listener;
    }

    @Override
    public AdapterSearchList.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_search_list, viewGroup, false);
        return new AdapterSearchList.ViewHolder(view);
    }
    private String currentDate = "";
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        Result result = mList.get(position);

        // Prefixing "" turns a null name or tags into the text "null" rather than handing null to
        // setText.
        viewHolder.mTitle.setText("" + result.getNAME());
        viewHolder.mDescription.setText("" + result.getTAGS());

        // A distance of exactly 0 hides both the location icon and the distance text.
        if (result.getDISTANCE() != 0) {
            String distance = "";
            try {
                // Rounded to whole kilometres: 1.2 gives "within 1 km" and 2.6 gives "3 kms away".
                // If building the label throws, it stays "" while the views are still made
                // visible.
                String distanceKm = "" + (Math.round(result.getDISTANCE()));
                if (distanceKm.equals("0") || distanceKm.equals("1")) {
                    distance = "within " + Math.round(result.getDISTANCE()) + " km";
                } else {
                    distance = Math.round(result.getDISTANCE()) + " kms away";

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.IconLocation.setVisibility(View.VISIBLE);
            viewHolder.mDistance.setVisibility(View.VISIBLE);
            viewHolder.mDistance.setText(distance);
        } else {
            viewHolder.IconLocation.setVisibility(View.GONE);
            viewHolder.mDistance.setVisibility(View.GONE);
        }
        try {
            // A result below 1 shows "Started", exactly 1 shows "Starts in 1 day", and 5 shows
            // "Starts in 5 days"; on an exception the label keeps its previous text.
            int days = Utilities.getDifferenceDates(currentDate, result.getSTARTDATE());
            if (days < 1) {
                viewHolder.mCategory.setText("Started");
            } else if(days==1){
                viewHolder.mCategory.setText("Starts in " + days + " day");
            }else{
                viewHolder.mCategory.setText("Starts in " + days + " days");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Colour derived from the category id, so each category keeps a stable colour
            double colorRed = Math.abs(Math.sin(result.getCATEGORYID() * 2.4 + 2.0) * 128.0 + 127.0);
            double colorGreen = Math.abs(Math.sin(result.getCATEGORYID() * 2.4 + 4.0) * 128.0 + 127.0);
            double colorBlue = Math.abs(Math.sin(result.getCATEGORYID() * 2.4 + 6.0) * 128.0 + 127.0);
            viewHolder.mColorView.setBackgroundColor(Color.rgb((int) (colorRed), (int) (colorGreen), (int) (colorBlue)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tapped layout and the position captured at this bind go to the listener; with none
        // registered the tap does nothing.
        viewHolder.mParentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mMyListener != null) {
                    mMyListener.setOnItemClickRecycler(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTitle, mDescription, mCategory, mDistance;
        LinearLayout mParentLayout;
        View mColorView;
        ImageView IconLocation;
        /**
         * Finds each child view once by id so binds only set values.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.title);
            mDescription = itemView.findViewById(R.id.desc);
            mCategory = itemView.findViewById(R.id.category);
            mDistance = itemView.findViewById(R.id.distance);
            mParentLayout = itemView.findViewById(R.id.parentLayout);
            mColorView = itemView.findViewById(R.id.color_view);
            IconLocation = itemView.findViewById(R.id.IconLocation);
        }
    }
}
