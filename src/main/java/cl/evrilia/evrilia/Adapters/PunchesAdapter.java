/*
 * Shows attendance punches as cards, each with its type, date and, when both are known, its
 * project and task. The type string chooses the label, the date string is formatted by TimeHelper
 * with the adapter's locale, and the project and task rows are shown or hidden together.
 */
package cl.evrilia.evrilia.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cl.evrilia.evrilia.Business.ViewModel.MarcaVM;
import cl.evrilia.evrilia.Helpers.TimeHelper;
import cl.evrilia.evrilia.R;

import java.util.List;
import java.util.Locale;

public class PunchesAdapter extends RecyclerView.Adapter<PunchesAdapter.ViewHolder> {

    List<MarcaVM> mDataset;
    Context mContext;
    Locale mLocale;

    public PunchesAdapter(List<MarcaVM> mDataset, Locale locale, Context context) {
        this.mDataset = mDataset;
        mContext = context;
        mLocale = locale;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.punch_card, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // These two rows are looked up on each bind instead of being kept in the ViewHolder.
        View projectRow = holder.itemView.findViewById(R.id.project_row);
        View taskRow = holder.itemView.findViewById(R.id.task_row);

        // The switch compares exact strings. "Salida" gets the Exit label, and "Ingreso" or any
        // other value gets Entry. A null value would throw NullPointerException in a string
        // switch.
        switch (mDataset.get(position).getTipoMarca()) {
            case "Ingreso":
                holder.mPunchType.setText(mContext.getString(R.string.Entry));
                break;
            case "Salida":
                holder.mPunchType.setText(mContext.getString(R.string.Exit));
                break;
            default:
                holder.mPunchType.setText(mContext.getString(R.string.Entry));
                break;
        }
        holder.mDate.setText(TimeHelper.dateStringFromVictoriaString(mDataset.get(position).getFechaMarca(), mLocale, mContext));
        // Both rows are hidden when either description is empty. Example: project "A" with task ""
        // hides both rows.
        if (mDataset.get(position).getDescripcionProyecto().equals("") || mDataset.get(position).getDescripcionTarea().equals("")){
            projectRow.setVisibility(View.GONE);
            taskRow.setVisibility(View.GONE);
        }
        else {
            // Visibility is set in both branches because holders are recycled, and a card hidden
            // for an earlier row must be shown again.
            projectRow.setVisibility(View.VISIBLE);
            taskRow.setVisibility(View.VISIBLE);
            holder.mProjectDescription.setText(mDataset.get(position).getDescripcionProyecto());
            holder.mTaskDescription.setText(mDataset.get(position).getDescripcionTarea());
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Holds the card's text views, looked up once per inflated card.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView mRecyclerView;
        private TextView mPunchType;
        private TextView mDate;
        private TextView mProjectDescription;
        private TextView mTaskDescription;
        private TextView mMessage;

        public ViewHolder(View itemView) {
            super(itemView);
            mPunchType = (TextView) itemView.findViewById(R.id.tipo);
            mDate = (TextView) itemView.findViewById(R.id.date);
            mProjectDescription = (TextView) itemView.findViewById(R.id.project_description);
            mTaskDescription = (TextView) itemView.findViewById(R.id.task_description);
            mMessage = (TextView) itemView.findViewById(R.id.no_media);
        }
    }
}
