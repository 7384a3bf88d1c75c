/*
 * Shows one card per day, binding the day's date, weekday name and total worked hours from an
 * ActivitiesPerDayVM. Each card then fills its nested RecyclerView with that day's activities
 * through a new ActivityEntryAdapter. The weekday name also picks a color pair for the date
 * container and the day label. The constructor keeps the caller's list by reference, so clearData
 * and any outside change act on the same list, and neither sends change notifications from here.
 */
package cl.evrilia.evrilia.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.evrilia.evrilia.Business.ViewModel.ActivitiesPerDayVM;
import cl.evrilia.evrilia.R;

import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ViewHolder> {

    /**
     * Caller's list, held by reference; its size is the item count.
     */
    private List<ActivitiesPerDayVM> mDataset;
    private Context mContext;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView dayName;
        private TextView dateView;
        private TextView totalWorkedHoursView;
        private RecyclerView mRecyclerView;
        private View dateContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            dayName = (TextView) itemView.findViewById(R.id.day);
            dateView = (TextView) itemView.findViewById(R.id.date);
            totalWorkedHoursView = (TextView) itemView.findViewById(R.id.total_worked_hours);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.activities_per_day_recycler_view);
            dateContainer = (View) itemView.findViewById(R.id.date_container);
        }
    }

    public ActivityAdapter(List<ActivitiesPerDayVM> myDataset, Context context) {
        mDataset = myDataset;
        mContext = context;
    }

    @Override
    public ActivityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_card, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.dateView.setText(mDataset.get(position).getDay());
        viewHolder.dayName.setText(mDataset.get(position).getDayOfWeek());
        viewHolder.totalWorkedHoursView.setText(mDataset.get(position).getTotalWorkedHours());

        // A new layout manager is built on each bind because a LayoutManager can be attached to
        // only one RecyclerView at a time, and each recycled card owns its own nested list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        ActivityEntryAdapter adapter = new ActivityEntryAdapter(mDataset.get(position).getActivities(), mContext);

        viewHolder.mRecyclerView.setAdapter(adapter);
        viewHolder.mRecyclerView.setLayoutManager(layoutManager);

        // Matches lowercase Spanish weekday names exactly, accents included: lunes and viernes
        // take indigo, martes and sábado teal, miércoles and domingo blue, jueves deep purple. A
        // name matching no case leaves whatever colors this recycled holder already had.
        switch (mDataset.get(position).getDayOfWeek()) {
            case "lunes":
            case "viernes":
                viewHolder.dateContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.primaryIndigo));
                viewHolder.dayName.setTextColor(ContextCompat.getColor(mContext, R.color.secondaryIndigo));
                break;
            case "martes":
            case "sábado":
                viewHolder.dateContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.primaryTeal));
                viewHolder.dayName.setTextColor(ContextCompat.getColor(mContext, R.color.secondaryTeal));
                break;
            case "miércoles":
            case "domingo":
                viewHolder.dateContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.primaryBlue));
                viewHolder.dayName.setTextColor(ContextCompat.getColor(mContext, R.color.secondaryBlue));
                break;
            case "jueves":
                viewHolder.dateContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.primaryDeepPurple));
                viewHolder.dayName.setTextColor(ContextCompat.getColor(mContext, R.color.secondaryDeepPurple));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Empties the caller's list in place without notifying; the caller must call
     * notifyDataSetChanged or a similar method afterwards.
     */
    public void clearData() {
        mDataset.clear();
    }
}
