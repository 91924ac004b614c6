/*
 * Binds history entries to rows that read "Logged" plus the hours in colon form, under a date
 * written as weekday, day, month and year. The hours text is rewritten from dotted to colon form,
 * followed by a lowercase singular or plural word. Row taps go to the onItemClickRecycler
 * listener, and taps on the delete area call onItemClickDelete with the bind-time position.
 * setPositionToDelete stores a row index as text, and that row shows a progress bar in place of
 * the delete icon the next time it is bound.
 */
package com.ixsazo.adapters;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ixsazo.R;
import com.ixsazo.fonts.CustomTextViewRegular;
import com.ixsazo.models.ModelOppsHistory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AdapterOppsHistoryUpdateType2 extends RecyclerView.Adapter<AdapterOppsHistoryUpdateType2.ViewHolder> {
	
	private List<ModelOppsHistory> mList;
	private onItemClickRecycler mMyListener;
	private onItemClickDelete onDeleteItemClick;

	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
	/**
	 * Unlike AdapterOppsHistory, the output includes the year; both formats use the device's
	 * default locale.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat fmtRequired = new SimpleDateFormat("EEEE d MMMM yyyy");
	/**
	 * The text form of the row index awaiting deletion. Binding compares it with ""+position, so
	 * values such as " 3" or "03" match no row.
	 */
	private String deletePosition = "";

    public AdapterOppsHistoryUpdateType2(List<ModelOppsHistory> mList) {
        this.mList = mList;
    }

	public void setOnItemClickRecycler(onItemClickRecycler itemClickListener) {
		this.mMyListener = itemClickListener;
	}
	
	public void setOnItemDeleteClickListener(onItemClickDelete itemClickListener) {
		this.onDeleteItemClick = itemClickListener;
	}

	@Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_opps_history_update_type2, parent, false);
        return new ViewHolder(v);
    }
 
    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        final ModelOppsHistory mModel = mList.get(position);

        try {
            // If parsing fails the date view is left unchanged, so a recycled row can show another
            // entry's date.
            Date date = fmt.parse(mModel.getDATELOGGED());

            holder.TxtDate.setText(""+fmtRequired.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String hour= mModel.getHOURSLOGGED();
		String hr_min;
		// Example: "1.45" shows as "Logged 1:45 hour" and "2.30" as "Logged 2:30 hours"; only the
		// digits before the dot pick the word.
		if (hour.contains(".")) {
			// The dot is escaped because split takes a regular expression, where an unescaped dot
			// matches every character and would leave an empty array.
			hr_min = hour.split("\\.")[0];
			hour = hour.replace(".", ":");
			if (hr_min.equals("1")) {
				hr_min = "hour";
			} else {
				hr_min = "hours";
			}
		} else {
			// A value with no dot is compared whole, so "1" reads "Logged 1 hour" and "4" reads
			// "Logged 4 hours".
			if (hour.equals("1")) {
				hr_min = "hour";
			} else {
				hr_min = "hours";
			}
		}
		holder.TxtHours.setText("Logged " + hour + " "+ hr_min);
		// Only the row whose position equals deletePosition shows the spinner, and an empty
		// string matches none.
		if(deletePosition.equals(""+position)) {
			holder.IconDelete.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.VISIBLE);
		}else {
			holder.IconDelete.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.GONE);
		}
		holder.mParentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mMyListener != null) {
					mMyListener.setOnItemClickRecycler(view, position);
				}
			}
		});
		// The tap target is the LayDeleteHistory frame. Its callback gets only the position
		// captured at bind time, which can go stale if rows move without being rebound.
		holder.LayDeleteHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (onDeleteItemClick != null) {
					onDeleteItemClick.onItemClickDelete(position);
				}
			}
		});
    }
 
    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        CustomTextViewRegular TxtDate;
		CustomTextViewRegular TxtHours;
		LinearLayout mParentLayout;
		FrameLayout LayDeleteHistory;
		ImageView IconDelete;
		ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            TxtDate = itemView.findViewById(R.id.TxtDate);
			TxtHours = itemView.findViewById(R.id.TxtHours);
			mParentLayout = itemView.findViewById(R.id.parentLayout);
			LayDeleteHistory = itemView.findViewById(R.id.LayDeleteHistory);
			IconDelete = itemView.findViewById(R.id.IconDelete);
			progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

	/**
	 * Receives the position of the row whose delete area was tapped. Its method name differs from
	 * the one in AdapterOppsHistory, so a class serving both adapters must implement both
	 * interfaces.
	 */
	public interface onItemClickDelete {
		void onItemClickDelete(int position);
	}
	public interface onItemClickRecycler {
		void setOnItemClickRecycler(View view, int position);
	}
	
	/**
	 * Pass the row index as decimal text. The spinner moves only when the rows are rebound,
	 * because the check runs during binding.
	 */
	public void setPositionToDelete(String position) {
		this.deletePosition = position;
	}
}
