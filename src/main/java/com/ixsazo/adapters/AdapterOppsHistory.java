/*
 * Binds history entries to rows with a reformatted date, a logged-hours label and a delete control
 * that can switch to a progress spinner. onBindViewHolder turns the day/month/year date into
 * weekday, day and month. It rewrites the hours text from dotted to colon form with a singular or
 * plural word. It also wires two callbacks: row taps go to onItemClickRecycler and delete taps go
 * to onItemClickDelete. The owning screen marks a row as busy through setPositionToDelete, and the
 * spinner appears the next time that row is bound.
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
import com.ixsazo.fonts.CustomTextViewBold;
import com.ixsazo.fonts.CustomTextViewRegular;
import com.ixsazo.models.ModelOppsHistory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lists history entries with a date, hours as hours:minutes and a delete control. The row whose
 * position is deletePosition shows a spinner in place of the delete icon.
 */
public class AdapterOppsHistory extends RecyclerView.Adapter<AdapterOppsHistory.ViewHolder> {

    private List<ModelOppsHistory> mList;
    private onItemClickRecycler mMyListener;
	private onItemClickDelete onDeleteItemClick;

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat fmtRequired = new SimpleDateFormat("EEEE d MMMM");
	/**
	 * Holds the position awaiting deletion as text. An empty string matches no row, so no spinner
	 * is shown.
	 */
	private String deletePosition = "";

    public AdapterOppsHistory(List<ModelOppsHistory> mList) {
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
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_opps_history, parent, false);
        return new ViewHolder(v);
    }
 
    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        final ModelOppsHistory mModel = mList.get(position);

        try {
            // A date that fails to parse is only logged, leaving the view's earlier text, which in
            // a recycled row is another entry's date.
            Date date = fmt.parse(mModel.getDATELOGGED());

            holder.TxtDate.setText(""+fmtRequired.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String hour= mModel.getHOURSLOGGED();
		String hr_min;
		// Example: "1.30" gives the whole part "1", shows as "1:30" and takes "Hour"; "2.15" shows
		// as "2:15 Hours". The word depends only on the digits before the dot.
		if (hour.contains(".")) {
			// split takes a regular expression, so the dot is escaped; replace on the next line
			// works on plain text and needs no escape.
			hr_min = hour.split("\\.")[0];
			hour = hour.replace(".", ":");
			if (hr_min.equals("1")) {
				hr_min = "Hour";
			} else {
				hr_min = "Hours";
			}
		} else {
			// Without a dot the whole text is compared, so "1" gives "1 Hour" and "3" gives "3
			// Hours".
			if (hour.equals("1")) {
				hr_min = "Hour";
			} else {
				hr_min = "Hours";
			}
		}
        holder.TxtHours.setText(hour + " "+ hr_min);
		// Only the row whose position equals deletePosition shows the spinner.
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
		// Delete taps pass only the bind-time position, which the listener can hand back to
		// setPositionToDelete as text to put the spinner on that row.
		holder.LayDeleteHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (onDeleteItemClick != null) {
					onDeleteItemClick.setOnItemClickDelete(position);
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
		CustomTextViewBold TxtHours;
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

	public interface onItemClickDelete {
		void setOnItemClickDelete(int position);
	}
	public interface onItemClickRecycler {
		void setOnItemClickRecycler(View view, int position);
	}
	/**
	 * The value must be the row index in decimal text, such as "3", because binding compares it
	 * with ""+position. Nothing redraws here, so the spinner moves only when the affected rows are
	 * bound again.
	 */
	public void setPositionToDelete(String position) {
		this.deletePosition = position;
	}
}
