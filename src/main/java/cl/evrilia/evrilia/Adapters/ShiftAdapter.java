/*
 * Fills shift_card rows in a RecyclerView from a list of ShiftVM records, one attendance day per
 * card. The layout manager calls onCreateViewHolder to inflate a card and cache its child views in
 * ViewHolder. It then calls onBindViewHolder to copy one record's dates, shift type, punches,
 * worked hours and report count into those views. The list is held by reference, so changes made
 * through clearData or by the code that passed it in show up in later binds, but nothing here
 * tells the RecyclerView to redraw.
 */
package cl.evrilia.evrilia.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cl.evrilia.evrilia.Business.ViewModel.ShiftVM;
import cl.evrilia.evrilia.Helpers.TimeHelper;
import cl.evrilia.evrilia.R;

import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class ShiftAdapter extends RecyclerView.Adapter<ShiftAdapter.ViewHolder>{
    /**
     * Held by reference, not copied, so the adapter and its creator share one list, and
     * getItemCount reads its current size.
     */
    private List<ShiftVM> mDataset;
    private Context mContext;
    /**
     * Locale handed to TimeHelper for day names and date strings; mContext is used both for date
     * parsing and for resolving colour and string resources.
     */
    private Locale mLocale;

    // Provide a suitable constructor (depends on the kind of dataset)
    public ShiftAdapter(List<ShiftVM> myDataset, Locale myLocale, Context mContext){
        this.mDataset=myDataset;
        this.mContext=mContext;
        this.mLocale=myLocale;
    }
    // Create new views (invoked by the layout manager)
    @Override
    public ShiftAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shift_card, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        //Start and end time
        DateTime startDate = TimeHelper.fromString(mDataset.get(position).getINICIO_LIBROASISTENCIA(),mContext);
        DateTime endDate = TimeHelper.fromString(mDataset.get(position).getFIN_LIBROASISTENCIA(),mContext);
        // Colors depend on the start day of the week
        switch (startDate.getDayOfWeek()){
            case 1:
            case 5:
                holder.startLine.setBackgroundColor(ContextCompat.getColor(mContext,R.color.primaryIndigo));
                holder.dateContainer.setBackgroundColor(ContextCompat.getColor(mContext,R.color.primaryIndigo));
                holder.dayName.setTextColor(ContextCompat.getColor(mContext,R.color.secondaryIndigo));
                break;
            case 2:
            case 6:
                holder.startLine.setBackgroundColor(ContextCompat.getColor(mContext,R.color.primaryTeal));
                holder.dateContainer.setBackgroundColor(ContextCompat.getColor(mContext,R.color.primaryTeal));
                holder.dayName.setTextColor(ContextCompat.getColor(mContext,R.color.secondaryTeal));
                break;
            case 3:
            case 7:
                holder.startLine.setBackgroundColor(ContextCompat.getColor(mContext,R.color.primaryBlue));
                holder.dateContainer.setBackgroundColor(ContextCompat.getColor(mContext,R.color.primaryBlue));
                holder.dayName.setTextColor(ContextCompat.getColor(mContext,R.color.secondaryBlue));
                break;
            case 4:
                holder.startLine.setBackgroundColor(ContextCompat.getColor(mContext,R.color.primaryDeepPurple));
                holder.dateContainer.setBackgroundColor(ContextCompat.getColor(mContext,R.color.primaryDeepPurple));
                holder.dayName.setTextColor(ContextCompat.getColor(mContext,R.color.secondaryDeepPurple));
                break;
            default:
                break;
        }

        // Only the weekday numbers are compared, not the calendar dates. A shift from Monday night
        // to Tuesday morning gets both names and both dates joined by " - ", while a start and end
        // on the same weekday shows one name and one date.
        if(startDate.dayOfWeek().get()==endDate.dayOfWeek().get()){
            holder.dayName.setText(TimeHelper.getDayOfWeekES(startDate,mLocale));
            holder.date.setText(TimeHelper.dateString(startDate,mLocale));
        }else{
            holder.dayName.setText(TimeHelper.getDayOfWeekES(startDate,mLocale)+ " - "+TimeHelper.getDayOfWeekES(endDate,mLocale));
            holder.date.setText(TimeHelper.dateString(startDate,mLocale)+ " - "+TimeHelper.dateString(endDate,mLocale));
        }
        // Start and end shift descriptions; the FijoHoras case below overwrites this text with the
        // fixed hours, and the other non-fixed cases hide the line instead.
        holder.turnoDescription.setText(mDataset.get(position).getINICIO_TURNO_DESCRIPCION() + " - " + mDataset.get(position).getFIN_TURNO_DESCRIPCION());
        holder.nombreUsuario.setText(mDataset.get(position).getNOMBRE()+" "+ mDataset.get(position).getAPELLIDO());
        // The rut is wrapped in parentheses with a leading space so it reads as a suffix to the
        // name set just above.
        holder.rut.setText(" ("+mDataset.get(position).getRut() +")");
        // Maps the raw shift type code to a localized label and decides whether the description
        // line shows; any unlisted code falls back to the undefined label. The code must not be
        // null, because a switch on a null String throws NullPointerException.
        switch (mDataset.get(position).getDESCRIPCION_TIPO_TURNO()){
            case "sinTurno":
                holder.turnoType.setText(mContext.getString(R.string.Sin_turno));
                holder.turnoDescription.setVisibility(View.GONE);
                break;
            case "turnoFijo":
                holder.turnoType.setText(mContext.getString(R.string.Turno_Fijo));
                holder.turnoDescription.setVisibility(View.VISIBLE);
                break;
            case "turnoLibre":
                holder.turnoType.setText(mContext.getString(R.string.Turno_libre));
                holder.turnoDescription.setVisibility(View.GONE);
                break;
            case "FijoHoras":
                holder.turnoType.setText(mContext.getString(R.string.Turno_fijo_horas));
                // For fixed-hours shifts the description line shows the HORAS_TURNO_FIJO value in
                // place of the start and end descriptions set earlier.
                holder.turnoDescription.setText(mDataset.get(position).getHORAS_TURNO_FIJO());
                holder.turnoDescription.setVisibility(View.VISIBLE);
                break;
            case "noTrabaja":
                holder.turnoType.setText(mContext.getString(R.string.No_trabaja));
                holder.turnoDescription.setVisibility(View.GONE);
                break;
            default:
                holder.turnoType.setText(mContext.getString(R.string.undefined));
                holder.turnoDescription.setVisibility(View.GONE);
                break;
        }
        //Start punch
        holder.startPunch.setText(TimeHelper.getHhmmFromDateString(mDataset.get(position).getMARCA_ENTRADA()));
        // Lunch punches
        if(mDataset.get(position).getOCULTAR_COLACION()==1){
            // OCULTAR_COLACION 1 always hides the lunch row. Value 2 hides it only when both lunch
            // punches are null, so a record with 2 and just an exit-to-lunch punch still shows the
            // row. Any other value shows it.
            holder.lunchContainer.setVisibility(View.GONE);
        }else if(mDataset.get(position).getOCULTAR_COLACION()==2 && mDataset.get(position).getMARCA_SALIDA_COLACION()==null && mDataset.get(position).getMARCA_ENTRADA_COLACION()==null){
            holder.lunchContainer.setVisibility(View.GONE);
        }else{
            // Every branch sets visibility because cards are recycled, and a row hidden in an
            // earlier bind would otherwise stay hidden; the lunch punch texts are written only
            // when the row is shown.
            holder.lunchContainer.setVisibility(View.VISIBLE);
            holder.exitToLunchPunch.setText(TimeHelper.getHhmmFromDateString(mDataset.get(position).getMARCA_SALIDA_COLACION()));
            holder.startFromLunchPunch.setText(TimeHelper.getHhmmFromDateString(mDataset.get(position).getMARCA_ENTRADA_COLACION()));
    }
        //Exit punch
        holder.exitPunch.setText(TimeHelper.getHhmmFromDateString(mDataset.get(position).getMARCA_SALIDA()));
        //Shift hours
        holder.workedHours.setText(mDataset.get(position).getHORAS_TRABAJADAS());
        //Reports quantity
        holder.reportsQuantity.setText(String.valueOf(mDataset.get(position).getCANTIDAD_REPORTES()));

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Reads the shared list on each call, so after clearData it reports zero.
        return mDataset.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView mRecyclerView;
        private TextView rut;
        private TextView nombreUsuario;
        private TextView dayName;
        private TextView date;
        private TextView turnoType;
        private TextView turnoDescription;
        private TextView startPunch;
        private TextView exitToLunchPunch;
        private TextView startFromLunchPunch;
        private TextView exitPunch;
        private TextView workedHours;
        private TextView reportsQuantity;
        private View startLine;
        private View dateContainer;
        private View lunchContainer;

        /**
         * Looks up each child view once per inflated card so every later bind reuses the
         * references instead of searching the layout again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            rut = (TextView) itemView.findViewById(R.id.lblRut);
            nombreUsuario = (TextView) itemView.findViewById(R.id.lblUserName) ;
            dayName = (TextView) itemView.findViewById(R.id.day);
            date = (TextView) itemView.findViewById(R.id.date);
            turnoType = (TextView) itemView.findViewById(R.id.turno_type);
            turnoDescription = (TextView) itemView.findViewById(R.id.turno_description);
            startPunch = (TextView) itemView.findViewById(R.id.start_punch);
            exitToLunchPunch = (TextView) itemView.findViewById(R.id.exit_to_lunch_punch);
            startFromLunchPunch = (TextView) itemView.findViewById(R.id.start_from_lunch_punch);
            exitPunch = (TextView) itemView.findViewById(R.id.exit_punch);
            workedHours = (TextView) itemView.findViewById(R.id.worked_hours);
            reportsQuantity = (TextView) itemView.findViewById(R.id.reports_quantity);
            startLine = itemView.findViewById(R.id.start_line);
            dateContainer = itemView.findViewById(R.id.date_container);
            lunchContainer = itemView.findViewById(R.id.lunch_container);
        }
    }

    /**
     * Empties the shared list in place, which also empties the caller's list; the RecyclerView is
     * not notified here, so the caller has to trigger a refresh afterwards.
     */
    public void clearData() {
        mDataset.clear();
    }
}
