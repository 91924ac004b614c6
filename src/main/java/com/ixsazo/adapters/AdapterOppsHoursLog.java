/*
 * Binds items to rows showing a name, a description, a colour strip chosen from the category id,
 * and a line saying how many hours remain to log. Types 1 and 3 show possible hours minus logged
 * hours, formatted by Utilities.getConvertedDecimalToHours, and every other type shows a fixed
 * flexible-hours message. Each row reports taps on its parent layout to the listener set through
 * setOnItemClickRecycler.
 */
package com.ixsazo.adapters;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixsazo.R;
import com.ixsazo.fonts.CustomTextViewRegular;
import com.ixsazo.models.OppsWithHrsModel;
import com.ixsazo.utils.Utilities;

import java.util.List;

public class AdapterOppsHoursLog extends RecyclerView.Adapter<AdapterOppsHoursLog.ViewHolder> {
	
	private List<OppsWithHrsModel> mList;
	private onItemClickRecycler mMyListener;

    public AdapterOppsHoursLog(List<OppsWithHrsModel> mList) {
        this.mList = mList;
    }

	public void setOnItemClickRecycler(onItemClickRecycler itemClickListener) {
		this.mMyListener = itemClickListener;
	}

	@Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_opps_hours_log, parent, false);
        return new ViewHolder(v);
    }
 
    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        final OppsWithHrsModel mModel = mList.get(position);

		holder.mTxtTitle.setText(mModel.getNAME());
		holder.mTxtDesc.setText(mModel.getDESCRIPTION());
		// Types 1 and 3 take the remaining-hours path; every other value, including codes not
		// listed here, gets the flexible text.
		if(mModel.getTYPE()!=1 && mModel.getTYPE()!=3){
			try {
				holder.mTxtHoursToLog.setText("Log flexible hours");
			} catch(Exception e) {
				e.printStackTrace();
			}
		}else{
			try {
				// Example: 8 possible and 5.5 logged leave 2.5, which is passed to the formatter
				// as "2.5". If the subtraction or the formatting throws, the catch shows the label
				// with no number.
				Double possible_hours = mModel.getPOSSIBLEHOURS() - mModel.getLOGGED();
				holder.mTxtHoursToLog.setText(Utilities.getConvertedDecimalToHours(""+possible_hours)+" hours to log");
			} catch(Exception e) {
				holder.mTxtHoursToLog.setText(" hours to log");
			}
		}
		try {
			// Colour derived from the category id via phase-shifted sine waves
			double r = Math.abs(Math.sin(mModel.getCATEGORYID() * 2.4 + 2) * 128 + 127);
			// Example for id 0: red is sin(2)·128+127 ≈ 243, green is sin(4)·128+127 ≈ 30, and
			// blue is sin(6)·128+127 ≈ 91. Each sum lies between -1 and 255, so Math.abs keeps
			// every channel in 0 to 255, and the same id always gets the same colour.
			double g = Math.abs(Math.sin(mModel.getCATEGORYID() * 2.4 + 4) * 128 + 127);
			double b = Math.abs(Math.sin(mModel.getCATEGORYID() * 2.4 + 6) * 128 + 127);
			// The int casts drop the fractions, so 243.39 becomes 243 before Color.rgb packs the
			// three channels.
			holder.mColorView.setBackgroundColor(Color.rgb((int) r, (int) g, (int) b));
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.mParentLayout.setOnClickListener(new View.OnClickListener() {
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

		CustomTextViewRegular mTxtTitle;
		CustomTextViewRegular mTxtDesc;
		CustomTextViewRegular mTxtHoursToLog;

		LinearLayout mParentLayout;

		LinearLayout LayLogHours;
		View mColorView;

        public ViewHolder(View itemView) {
            super(itemView);
			mTxtTitle = itemView.findViewById(R.id.title);
			mTxtDesc = itemView.findViewById(R.id.Desc);
			mTxtHoursToLog = itemView.findViewById(R.id.hours_to_log);
			mParentLayout = itemView.findViewById(R.id.parentLayout);
			mColorView = itemView.findViewById(R.id.color_view);
			LayLogHours = itemView.findViewById(R.id.LayLogHours);
        }
    }

	/**
	 * Implemented by the owning screen to receive row taps with the tapped view and the bind-time
	 * position.
	 */
	public interface onItemClickRecycler {
		void setOnItemClickRecycler(View view, int position);
	}
}
