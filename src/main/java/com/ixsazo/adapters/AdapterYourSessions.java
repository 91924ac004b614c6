/*
 * Lists the user's own sessions from YourSessionModel entries in item_your_sessions rows, showing
 * the opportunity name, the slot date spelled out, and the start time with its length in hours.
 * onCreateViewHolder inflates the row and ViewHolder caches its views. onBindViewHolder fills them
 * and hooks the row's parent layout, so a tap reports its position to the registered listener.
 */
package com.ixsazo.adapters;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixsazo.R;
import com.ixsazo.fonts.CustomTextViewBold;
import com.ixsazo.fonts.CustomTextViewRegular;
import com.ixsazo.models.YourSessionModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class AdapterYourSessions extends RecyclerView.Adapter<AdapterYourSessions.ViewHolder> {
    private List<YourSessionModel> mList;
    private onItemClickRecycler mMyListener;
    /**
     * fmt reads yyyy-MM-dd slot dates and fmtRequired writes them as weekday, day, month name and
     * year in the default locale.
     */
    private SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat fmtRequired = new SimpleDateFormat("EEEE d MMMM yyyy");

    public AdapterYourSessions(List<YourSessionModel> mList) {
        this.mList = mList;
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
    public AdapterYourSessions.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_your_sessions, viewGroup, false);
        return new AdapterYourSessions.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        YourSessionModel model = mList.get(position);
        viewHolder.mTitle.setText(model.getOPPNAME());

        // A date that fails to parse is printed, and the date view keeps the text it already had.
        try {
            Date date = fmt.parse(model.getPLACEMENTSLOTDATE());
            viewHolder.TxtDate.setText("" + fmtRequired.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try{
            // Singular only for exactly 1 hour: a start of "10:00" with 1 hour gives "Starts 10:00
            // for 1 hour", and with 4 hours gives "Starts 10:00 for 4 hours".
            if(model.getPLACEMENTSLOTHOURS()==1){
                viewHolder.TxtTime.setText("Starts " + model.getPLACEMENTSLOTSTARTTIME() + " for " + model.getPLACEMENTSLOTHOURS() + " hour");
            }else{
                viewHolder.TxtTime.setText("Starts " + model.getPLACEMENTSLOTSTARTTIME() + " for " + model.getPLACEMENTSLOTHOURS() + " hours");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Sends the tapped layout and the position captured at this bind to the listener; with
        // none registered the tap does nothing.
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

        CustomTextViewRegular mTitle,TxtDate;
        CustomTextViewBold TxtTime;
        LinearLayout mParentLayout;
        View mColorView;

        /**
         * Looks up each child view once by id so every bind reuses them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.title);
            TxtDate = itemView.findViewById(R.id.TxtDate);
            TxtTime = itemView.findViewById(R.id.TxtTime);
            mParentLayout = itemView.findViewById(R.id.parentLayout);
            mColorView = itemView.findViewById(R.id.color_view);
        }
    }
}
