/*
 * Binds history entries to rows showing a date and the logged hours followed by " Hours". The date
 * text arrives as day/month/year and is rewritten as weekday, day and month, with no year. Taps on
 * the whole row go to the listener set through setOnItemClickRecycler, with the position captured
 * at bind time. Every bind sets the visibility of both the delete icon and the progress bar, so a
 * recycled row does not carry over the previous row's state.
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

public class AdapterLogHoursOppsDetail extends RecyclerView.Adapter<AdapterLogHoursOppsDetail.ViewHolder> {
	
	private List<ModelOppsHistory> mList;
	private onItemClickRecycler mMyListener;

    /**
     * Both formats use the device's default locale: input must be day/month/year, and the output
     * names the weekday and month in the device language.
     */
    @SuppressLint("SimpleDateFormat")
	private SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat fmtRequired = new SimpleDateFormat("EEEE d MMMM");

    public AdapterLogHoursOppsDetail(List<ModelOppsHistory> mList) {
        this.mList = mList;
    }

	public void setOnItemClickRecycler(onItemClickRecycler itemClickListener) {
		this.mMyListener = itemClickListener;
	}

	@Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_opps_history_log_hours, parent, false);
        return new ViewHolder(v);
    }
 
    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        final ModelOppsHistory mModel = mList.get(position);

        try {
            // On a ParseException the date view keeps its old text, which in a recycled row is
            // another entry's date.
            Date date = fmt.parse(mModel.getDATELOGGED());

            holder.TxtDate.setText(""+fmtRequired.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The hours value is printed as it comes, followed by " Hours"; unlike AdapterOppsHistory,
        // there is no dot-to-colon conversion and no singular wording.
        holder.TxtHours.setText(mModel.getHOURSLOGGED()+" Hours");
		if("".contains(position + "")) {
			holder.IconDelete.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.VISIBLE);
		}else {
			holder.IconDelete.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.GONE);
		}
		// Only the parent layout is given a click listener here; the callback gets the view and
		// the position captured at bind time.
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
     * Holds the row's views, looked up once when the row is inflated.
     */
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

	public interface onItemClickRecycler {
		void setOnItemClickRecycler(View view, int position);
	}

	public interface onItemClickDelete {
		void setOnItemClickDelete(int position);
	}
}
