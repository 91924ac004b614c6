/*
 * Shows an opportunity's session slots, one row per OppsSessionsModel, with one shared Result
 * deciding whether rows show their own slot date and hours or a common date and hour.
 * onCreateViewHolder inflates item_session_opps_new and the inner ViewHolder caches its views;
 * onBindViewHolder sets date and time text, colours, past-slot greying and the Join, Leave or busy
 * state. Today's date is recomputed on each bind and compared with the slot date through
 * Utilities.getDifferenceDates. Callers register a listener for taps on the status icon and mark
 * one row busy with setSelectedPosition.
 */
package com.ixsazo.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ixsazo.R;
import com.ixsazo.fonts.CustomTextViewRegular;
import com.ixsazo.models.OppsSessionsModel;
import com.ixsazo.models.Result;
import com.ixsazo.utils.Utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class AdapterOppsSessionsNew extends RecyclerView.Adapter<AdapterOppsSessionsNew.ViewHolder> {
    private List<OppsSessionsModel> mList;
    private onItemClickRecycler mMyListener;
    private Context mContext;
    /**
     * fmt reads yyyy-MM-dd strings from slots and resultModel; fmtRequired writes them back as
     * weekday, day, month name and year in the default locale.
     */
    private SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat fmtRequired = new SimpleDateFormat("EEEE d MMMM yyyy");
    /**
     * fmtTime and fmtTimeRequired cut an HH:mm value down to its bare hour, so "07:15" is shown as
     * "7".
     */
    private SimpleDateFormat fmtTime = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat fmtTimeRequired = new SimpleDateFormat("H");
    /**
     * Dereferenced on every bind through getTYPE, so a null Result here makes binding throw.
     */
    private Result resultModel = null;
    /**
     * Row index kept as a string and compared with "" + position; the empty default selects no
     * row.
     */
    private String selectedPosition = "";

    /**
     * Stores its arguments only; nothing is computed until rows are bound.
     */
    public AdapterOppsSessionsNew(Context mContext, List<OppsSessionsModel> mList, Result resultModel) {
        this.mContext = mContext;
        this.mList = mList;
        this.resultModel = resultModel;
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
    public AdapterOppsSessionsNew.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_session_opps_new, viewGroup, false);
        return new AdapterOppsSessionsNew.ViewHolder(view);
    }
    /**
     * Overwritten during each bind before the date check, so it holds today's date as of the row's
     * latest bind.
     */
    private String currentDate = "";

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        OppsSessionsModel model = mList.get(position);
        // TYPE 1 and 3 show each slot's own date and hours. Other types repeat resultModel's start
        // date and end hour on every row.
        if(resultModel.getTYPE()==1 || resultModel.getTYPE()==3) {
            // A parse failure is printed and skipped, leaving the date view with the text a
            // recycled holder already had.
            try {
                Date date = fmt.parse(model.getPLACEMENTSLOTDATE());
                viewHolder.mTxtDate.setText("" + fmtRequired.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                String timeLabel = "hours";
                if (model.getPLACEMENTSLOTHOURS() == 1) {
                    timeLabel = "hour";
                }
                // Starting at "09:00" for 1 hour reads "Starts 09:00 for 1 hour", and for 3 hours
                // "Starts 09:00 for 3 hours". The surrounding catch keeps a throwing getter from
                // stopping the rest of the bind.
                viewHolder.mTxtTime.setText("Starts " + model.getPLACEMENTSLOTSTARTTIME() + " for " + model.getPLACEMENTSLOTHOURS() + " " + timeLabel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            try {
                Date date = fmt.parse(resultModel.getSTARTDATE());
                viewHolder.mTxtDate.setText("" + fmtRequired.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                // Only the hour of resultModel's end date is shown in the time view, e.g. "18:45"
                // gives "18".
                Date date = fmtTime.parse(resultModel.getENDDATE());
                viewHolder.mTxtTime.setText(fmtTimeRequired.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        try{
            // A non-null NOSHOW pairs green text with the cancel icon, matching the "Leave" label
            // set further down. The background is reset to white so a recycled holder loses the
            // grey of a past row.
            viewHolder.TxtLayoutContainer.setBackgroundColor(mContext.getResources().getColor(R.color.white_color));
            if (model.getNOSHOW() != null){
                viewHolder.mTxtDate.setTextColor(mContext.getResources().getColor(R.color.green_color_new_btn));
                viewHolder.mTxtTime.setTextColor(mContext.getResources().getColor(R.color.green_color_new_btn));
                viewHolder.ImgJoinStatus.setImageResource(R.drawable.ic_cancel_red);
            } else {
                viewHolder.mTxtDate.setTextColor(mContext.getResources().getColor(R.color.black_color));
                viewHolder.mTxtTime.setTextColor(mContext.getResources().getColor(R.color.black_color));
                viewHolder.ImgJoinStatus.setImageResource(R.drawable.ic_add_circle_green);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Today is formatted with the same yyyy-MM-dd pattern as slot dates so getDifferenceDates
        // receives two strings in one format.
        try{
            Calendar calendar = Calendar.getInstance();
            System.out.println("Current time => " + calendar.getTime());
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            currentDate = df.format(calendar.getTime());
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs after the NOSHOW block and so overrides its colours: a negative result turns both
        // texts dark grey on a light grey background. If this throws, the NOSHOW colours stay.
        try{
            int days = Utilities.getDifferenceDates(currentDate,model.getPLACEMENTSLOTDATE());
            if(days<0) {
                viewHolder.mTxtDate.setTextColor(mContext.getResources().getColor(R.color.color_555555));
                viewHolder.mTxtTime.setTextColor(mContext.getResources().getColor(R.color.color_555555));
                viewHolder.TxtLayoutContainer.setBackgroundColor(mContext.getResources().getColor(R.color.color_eeeeee));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // A row whose index matches selectedPosition clears its label, hides the icon and shows
        // the progress bar; with "2" set, only row 2 does this.
        if (selectedPosition.equals("" + position)) {
            viewHolder.mTxtJoin.setText("");
            viewHolder.ImgJoinStatus.setVisibility(View.GONE);
            viewHolder.progressBar.setVisibility(View.VISIBLE);
        } else {
            // Sets the icon to match NOSHOW as the block above does, and the visibility calls
            // below restore the icon on a holder that was last bound in the busy state.
            if (model.getNOSHOW() != null){
                viewHolder.mTxtJoin.setText("Leave");
                viewHolder.ImgJoinStatus.setImageResource(R.drawable.ic_cancel_red);
            }else{
                viewHolder.mTxtJoin.setText("Join");
                viewHolder.ImgJoinStatus.setImageResource(R.drawable.ic_add_circle_green);
            }
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.ImgJoinStatus.setVisibility(View.VISIBLE);
        }
        // The listener gets the tapped icon view and the position captured at this bind, not the
        // holder's current adapter position.
        viewHolder.ImgJoinStatus.setOnClickListener(new View.OnClickListener() {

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

        CustomTextViewRegular mTxtDate,mTxtTime,mTxtJoin;
        LinearLayout TxtLayoutContainer;
        ProgressBar progressBar;
        ImageView ImgJoinStatus;
        /**
         * Resolves each child view once by id so binds only set values.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mTxtDate = itemView.findViewById(R.id.opps_date);
            mTxtTime = itemView.findViewById(R.id.opps_time);
            mTxtJoin = itemView.findViewById(R.id.join_Txt);
            TxtLayoutContainer = itemView.findViewById(R.id.TxtLayoutContainer);
            progressBar = itemView.findViewById(R.id.progressBar);
            ImgJoinStatus = itemView.findViewById(R.id.ImgJoinStatus);
        }
    }
    /**
     * Changes no row by itself; rows reflect the new value only when rebound.
     */
    public void setSelectedPosition(String value){
        this.selectedPosition = value;
    }
}
