/*
 * Fills session rows for one opportunity from a list of OppsSessionsModel slots plus one shared
 * Result that decides how date and time are shown. onCreateViewHolder inflates
 * item_session_opps_new and ViewHolder caches its views; onBindViewHolder then writes date, time,
 * colours and the Join or Leave control for one position. Today's date is captured once in the
 * constructor as yyyy-MM-dd, and every later bind compares slot dates against it. The caller
 * registers a listener for taps on the status icon and calls setSelectedPosition to put one row
 * into a busy state with a progress bar.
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
public class AdapterOppsSessions extends RecyclerView.Adapter<AdapterOppsSessions.ViewHolder> {
    private List<OppsSessionsModel> mList;
    private onItemClickRecycler mMyListener;
    private Context mContext;
    /**
     * Parses the yyyy-MM-dd strings carried by slots and by resultModel; fmtRequired then renders
     * the parsed date as weekday, day, month name and year in the default locale.
     */
    private SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat fmtRequired = new SimpleDateFormat("EEEE d MMMM yyyy");
    /**
     * Together with fmtTimeRequired this reduces an HH:mm string to its hour with no leading zero,
     * so "09:30" becomes "9".
     */
    private SimpleDateFormat fmtTime = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat fmtTimeRequired = new SimpleDateFormat("H");
    /**
     * onBindViewHolder calls getTYPE on this without a null check, so the adapter must be built
     * with a non-null Result.
     */
    private Result resultModel = null;
    /**
     * Holds a row index as text; the empty default matches no row, because "" + position always
     * has at least one digit.
     */
    private String selectedPosition = "";

    public AdapterOppsSessions(Context mContext, List<OppsSessionsModel> mList, Result resultModel) {
        this.mContext = mContext;
        this.mList = mList;
        this.resultModel = resultModel;
        // Captured once here, so every bind compares against the day the adapter was constructed,
        // not the day the row is drawn.
        try {
            Calendar calendar = Calendar.getInstance();
            System.out.println("Current time => " + calendar.getTime());
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            currentDate = df.format(calendar.getTime());
        } catch (Exception e) {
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
    public AdapterOppsSessions.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_session_opps_new, viewGroup, false);
        return new AdapterOppsSessions.ViewHolder(view);
    }

    /**
     * Field initialisers run before the constructor body, so this "" default is replaced by
     * today's yyyy-MM-dd unless formatting throws.
     */
    private String currentDate = "";

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        OppsSessionsModel model = mList.get(position);
        // For TYPE 1 and 3 each row uses its own slot. Any other TYPE gives every row the same
        // date and time, taken from resultModel.
        if (resultModel.getTYPE() == 1 || resultModel.getTYPE() == 3) {
            // If the slot date fails to parse, the exception is only printed and the date view
            // keeps whatever text the recycled holder last showed.
            try {
                Date date = fmt.parse(model.getPLACEMENTSLOTDATE());
                viewHolder.mTxtDate.setText("" + fmtRequired.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String timeLabel = "hours";
            if (model.getPLACEMENTSLOTHOURS() == 1) {
                timeLabel = "hour";
            }
            // A slot starting at 10:00 for 2 hours reads "Starts 10:00 for 2 hours"; exactly 1
            // hour gives the singular "hour".
            viewHolder.mTxtTime.setText("Starts " + model.getPLACEMENTSLOTSTARTTIME() + " for " + model.getPLACEMENTSLOTHOURS() + " " + timeLabel);
        } else {
            try {
                Date date = fmt.parse(resultModel.getSTARTDATE());
                viewHolder.mTxtDate.setText("" + fmtRequired.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Only the hour of resultModel's end date reaches the time view, e.g. "14:30" shows as
            // "14".
            try {
                Date date = fmtTime.parse(resultModel.getENDDATE());
                viewHolder.mTxtTime.setText(fmtTimeRequired.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // A non-null NOSHOW pairs green text with the cancel icon, matching the "Leave" label set
        // below; otherwise the text is black with the add icon. Both branches reset the background
        // to white so a recycled holder drops a previous row's grey.
        try {
            if (model.getNOSHOW() != null) {
                viewHolder.mTxtDate.setTextColor(mContext.getResources().getColor(R.color.green_color_new_btn));
                viewHolder.mTxtTime.setTextColor(mContext.getResources().getColor(R.color.green_color_new_btn));
                viewHolder.TxtLayoutContainer.setBackgroundColor(mContext.getResources().getColor(R.color.white_color));
                viewHolder.ImgJoinStatus.setImageResource(R.drawable.ic_cancel_red);
            } else {
                viewHolder.mTxtDate.setTextColor(mContext.getResources().getColor(R.color.black_color));
                viewHolder.mTxtTime.setTextColor(mContext.getResources().getColor(R.color.black_color));
                viewHolder.TxtLayoutContainer.setBackgroundColor(mContext.getResources().getColor(R.color.white_color));
                viewHolder.ImgJoinStatus.setImageResource(R.drawable.ic_add_circle_green);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the NOSHOW colours and so overrides them: when getDifferenceDates, given
        // today and the slot date, returns a negative number, the text turns dark grey on a light
        // grey background. The slot date is used here even for types other than 1 and 3.
        try {
            int days = Utilities.getDifferenceDates(currentDate, model.getPLACEMENTSLOTDATE());
            if (days < 0) {
                viewHolder.mTxtDate.setTextColor(mContext.getResources().getColor(R.color.color_555555));
                viewHolder.mTxtTime.setTextColor(mContext.getResources().getColor(R.color.color_555555));
                viewHolder.TxtLayoutContainer.setBackgroundColor(mContext.getResources().getColor(R.color.color_eeeeee));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With "3" set through setSelectedPosition, row 3 hides its icon, clears its label and
        // shows the progress bar; every other row shows Join or Leave from NOSHOW.
        if (selectedPosition.equals("" + position)) {
            viewHolder.mTxtJoin.setText("");
            viewHolder.ImgJoinStatus.setVisibility(View.GONE);
            viewHolder.progressBar.setVisibility(View.VISIBLE);
        } else {
            if (model.getNOSHOW() != null) {
                viewHolder.mTxtJoin.setText("Leave");
                viewHolder.ImgJoinStatus.setImageResource(R.drawable.ic_cancel_red);
            } else {
                viewHolder.mTxtJoin.setText("Join");
                viewHolder.ImgJoinStatus.setImageResource(R.drawable.ic_add_circle_green);
            }
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.ImgJoinStatus.setVisibility(View.VISIBLE);
        }
        // position is captured at bind time, so the listener receives the tapped icon view and the
        // index the row had when last bound.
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

    /**
     * Looks up the row's child views once by id so each bind only sets values on them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CustomTextViewRegular mTxtDate, mTxtTime, mTxtJoin;
        LinearLayout TxtLayoutContainer;
        ProgressBar progressBar;
        ImageView ImgJoinStatus;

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
     * Only stores the value; rows pick it up when they are next bound.
     */
    public void setSelectedPosition(String value) {
        this.selectedPosition = value;
    }
}
