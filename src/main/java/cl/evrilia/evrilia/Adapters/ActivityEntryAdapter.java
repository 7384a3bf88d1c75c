/*
 * Binds each activity of one day into a row. A row shows the project and task descriptions joined
 * by a slash, start and end times reduced to hours and minutes through TimeHelper, the worked
 * hours and the report count. ActivityAdapter creates one instance per bound day card and hands it
 * that day's activities list.
 */
package cl.evrilia.evrilia.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cl.evrilia.evrilia.Helpers.TimeHelper;
import cl.evrilia.evrilia.Model.DTO.Actividad_DTO;
import cl.evrilia.evrilia.R;

import java.util.List;

public class ActivityEntryAdapter extends RecyclerView.Adapter<ActivityEntryAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; its size drives getItemCount.
     */
    private List<Actividad_DTO> mDataset;
    private Context mContext;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView projectActivity;
        private TextView startPunch;
        private TextView exitPunch;
        private TextView workedHours;
        private TextView reportsQuantity;

        public ViewHolder(View itemView) {
            super(itemView);
            projectActivity = (TextView) itemView.findViewById(R.id.project_activity);
            startPunch = (TextView) itemView.findViewById(R.id.start_punch);
            exitPunch = (TextView) itemView.findViewById(R.id.exit_punch);
            workedHours = (TextView) itemView.findViewById(R.id.worked_hours);
            reportsQuantity = (TextView) itemView.findViewById(R.id.reports_quantity);
        }
    }

    public ActivityEntryAdapter(List<Actividad_DTO> myDataset, Context context) {
        mDataset = myDataset;
        mContext = context;
    }

    @Override
    public ActivityEntryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_card_entry, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Project A and task B show as A/B; string concatenation prints a null description as the
        // text null.
        viewHolder.projectActivity.setText(mDataset.get(position).getDESCRIPCION_PROYECTO() + "/" + mDataset.get(position).getDESCRIPCION_TAREA());
        viewHolder.startPunch.setText(TimeHelper.getHhmmFromDateString(mDataset.get(position).getFECHA_INICIO_ACTIVIDAD()));
        viewHolder.exitPunch.setText(TimeHelper.getHhmmFromDateString(mDataset.get(position).getFECHA_FIN_ACTIVIDAD()));
        viewHolder.workedHours.setText(mDataset.get(position).getHORAS_TRABAJADAS());
        // String.valueOf turns the count into text, because setText given an int treats it as a
        // string resource id instead.
        viewHolder.reportsQuantity.setText(String.valueOf(mDataset.get(position).getCANTIDAD_REPORTES()));
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Clears the list passed to the constructor in place and sends no change notification, so the
     * caller must notify.
     */
    public void clearData() {
        mDataset.clear();
    }
}
