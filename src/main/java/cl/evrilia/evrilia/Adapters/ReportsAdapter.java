/*
 * Binds report view models to report cards, showing each report's description and its date. The
 * date string is formatted by TimeHelper using the locale and context given to the constructor.
 * Rows are read from mDataset by position, with no click handling.
 */
package cl.evrilia.evrilia.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cl.evrilia.evrilia.Business.ViewModel.ReporteVM;
import cl.evrilia.evrilia.Helpers.TimeHelper;
import cl.evrilia.evrilia.R;

import java.util.List;
import java.util.Locale;

public class ReportsAdapter extends RecyclerView.Adapter<ReportsAdapter.ViewHolder> {

    /**
     * Kept by reference, so the adapter reads the caller's list directly.
     */
    List<ReporteVM> mDataset;
    Context mContext;
    Locale mLocale;


    public ReportsAdapter(List<ReporteVM> mDataset, Locale locale, Context context) {
        this.mDataset = mDataset;
        mContext = context;
        mLocale = locale;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.report_card, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mDescription.setText(mDataset.get(position).getDescription());
        // The date is reformatted on every bind from the report's stored string, using the
        // adapter's locale.
        holder.mDate.setText(TimeHelper.dateStringFromVictoriaString(mDataset.get(position).getDate(), mLocale, mContext));
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Looks up the card's text views once per inflated card so binding can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView mRecyclerView;
        private TextView mDescription;
        private TextView mDate;
        private TextView mMessage;

        public ViewHolder(View itemView) {
            super(itemView);
            mDescription = (TextView) itemView.findViewById(R.id.description);
            mDate = (TextView) itemView.findViewById(R.id.date);
            mMessage = (TextView) itemView.findViewById(R.id.no_media);
        }
    }
}
