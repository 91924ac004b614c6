/*
 * Binds a list of session records to rows showing a date, a logged-hours line and one of two clock
 * icons. The date text arrives as year-month-day and is rewritten as a spelled-out weekday, day,
 * month and year. onBindViewHolder picks the icon and the wording from the LOGGED value. Both
 * icons report taps through the one listener set by setOnItemClickRecycler, passing the tapped
 * view and the row position. The list passed to the constructor is stored as given, so changes to
 * it show only after the RecyclerView is told to rebind.
 */
package com.ixsazo.adapters;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixsazo.R;
import com.ixsazo.fonts.CustomTextViewRegular;
import com.ixsazo.models.ModelLogHoursTyp1;
import com.ixsazo.utils.Utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AdapterLogHoursListType1 extends RecyclerView.Adapter<AdapterLogHoursListType1.ViewHolder> {
	
	private List<ModelLogHoursTyp1> mList;
	private onItemClickRecycler mMyListener;

    /**
     * Both formats use the device's default locale, so weekday and month names follow the device
     * language; each adapter has its own instances.
     */
    @SuppressLint("SimpleDateFormat")
	private SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat fmtRequired = new SimpleDateFormat("EEEE d MMMM yyyy");

    public AdapterLogHoursListType1(List<ModelLogHoursTyp1> mList) {
        this.mList = mList;
    }

	public void setOnItemClickRecycler(onItemClickRecycler itemClickListener) {
		this.mMyListener = itemClickListener;
	}

	@Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_log_hours_type1, parent, false);
        return new ViewHolder(v);
    }
 
    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        final ModelLogHoursTyp1 mModel = mList.get(position);

        try {
            // If the text does not match yyyy-MM-dd, the exception is only logged and TxtDate
            // keeps its earlier text, which in a recycled row is another record's date.
            Date date = fmt.parse(mModel.getSESSIONDATE());

            holder.TxtDate.setText(""+fmtRequired.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
		// A null or zero LOGGED value counts as nothing logged and shows the green clock; any
		// other value shows the refresh clock and a count.
		if(mModel.getLOGGED() != null && mModel.getLOGGED() != 0.0) {
			holder.ImgClockGreenIc.setVisibility(View.GONE);
			holder.ImgClockRefreshIc.setVisibility(View.VISIBLE);
			if (mModel.getLOGGED() == 1.0) {
				// Splitting the Double's text on the escaped dot separates the whole and
				// fractional digits: 1.0 becomes "1" and "0", so a whole value prints as "Logged 1
				// hour".
				String[] hour = String.valueOf(mModel.getLOGGED()).split("\\.");
				String res_hour = hour[0];
				String res_min = hour[1];
                if (!res_min.equals("0"))
                    holder.TxtHoursLogged.setText("Logged " + Utilities.getConvertedDecimalToHours(""+mModel.getLOGGED()) + " hour");
                else
                    holder.TxtHoursLogged.setText("Logged " + res_hour + " hour");
			} else {
				// Example: 2.0 gives "2" and "0", so the text is "Logged 2 hours"; 2.5 gives the
				// fraction "5", so the value goes through Utilities.getConvertedDecimalToHours
				// instead.
				String[] hour = String.valueOf(mModel.getLOGGED()).split("\\.");
				String res_hour = hour[0];
				String res_min = hour[1];
                if (!res_min.equals("0"))
                    holder.TxtHoursLogged.setText("Logged " + Utilities.getConvertedDecimalToHours("" + mModel.getLOGGED()) + " hour");
                else
                    holder.TxtHoursLogged.setText("Logged " + res_hour + " hours");
			}
		}else {
			holder.ImgClockGreenIc.setVisibility(View.VISIBLE);
			holder.ImgClockRefreshIc.setVisibility(View.GONE);
			holder.TxtHoursLogged.setText("No Hours Logged");
		}
		// Both icons send the position captured at bind time, and the caller tells which icon was
		// tapped from the view passed back.
		holder.ImgClockGreenIc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mMyListener != null) {
					mMyListener.setOnItemClickRecycler(view, position);
				}
			}
		});
		holder.ImgClockRefreshIc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mMyListener != null) {
					mMyListener.setOnItemClickRecycler(view, position);
				}
			}
		});
    }
 
    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Caches the row's views, looked up once when the row is inflated, so binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CustomTextViewRegular TxtDate;
		CustomTextViewRegular TxtHoursLogged;
		LinearLayout mParentLayout;
		ImageView ImgClockGreenIc;
		ImageView ImgClockRefreshIc;

        public ViewHolder(View itemView) {
            super(itemView);
            TxtDate = itemView.findViewById(R.id.date_with_hours);
			TxtHoursLogged = itemView.findViewById(R.id.SelectedHourTxt);
			mParentLayout = itemView.findViewById(R.id.parentLayout);
			ImgClockGreenIc = itemView.findViewById(R.id.ImgClockGreenIc);
			ImgClockRefreshIc = itemView.findViewById(R.id.ImgClockRefreshIc);
        }
    }

	/**
	 * Implemented by the owning screen to receive icon taps with the tapped view and the row
	 * position.
	 */
	public interface onItemClickRecycler {
		void setOnItemClickRecycler(View view, int position);
	}
}
