/*
 * Binds UsuarioTurnoVM records into work_shift_card rows showing the user name, the date, a shift
 * type label, shift times or fixed hours, and the plan group's description and address. The
 * constructor needs a MainActivity context and reads a serializable delegate from that activity's
 * intent. onBindViewHolder clears the text of null fields and uses the raw shift type code to pick
 * which time rows to show. setData, addItem, deleteItem and clearData only change the list; none
 * of them notifies the RecyclerView, so callers must request a redraw after each change.
 */
package cl.evrilia.evrilia.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cl.evrilia.evrilia.Business.ViewModel.UsuarioTurnoVM;
import cl.evrilia.evrilia.Helpers.TimeHelper;
import cl.evrilia.evrilia.MainActivity;
import cl.evrilia.evrilia.R;
import cl.evrilia.evrilia.Utils.ActionCode;

import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class WorkShiftAdapter extends RecyclerView.Adapter<WorkShiftAdapter.ViewHolder> {
    private List<UsuarioTurnoVM> mDataset;
    private Context mContext;
    /**
     * ActionCode.Action read from the launching intent's delegateForSelTask extra in the
     * constructor; it is null if that extra is absent.
     */
    private ActionCode.Action delegate;
    private Locale mLocale;

    // Provide a suitable constructor (depends on the kind of dataset)
    public WorkShiftAdapter(List<UsuarioTurnoVM> myDataset,  Locale myLocale, Context mContext){
        this.mDataset=myDataset;
        this.mContext=mContext;
        this.mLocale=myLocale;
        // The cast to MainActivity means building this adapter with any other context throws
        // ClassCastException.
        this.delegate = (ActionCode.Action) ((MainActivity) mContext).getIntent().getSerializableExtra("delegateForSelTask");

    }

        /**
         * Swaps in a new list reference; getItemCount, binding and the mutating methods below all
         * act on this list from now on, not on the one passed to the constructor.
         */
        public void setData(List<UsuarioTurnoVM> myDataSet){
        this.mDataset=myDataSet;
    }
    @Override
    public WorkShiftAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.work_shift_card, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Null fields are cleared, so the view never keeps text from an earlier bind.
        if(mDataset.get(position).getNombreUsuario()!=null){
            holder.mUser.setText(mDataset.get(position).getNombreUsuario());
        } else {
            holder.mUser.setText("");
        }
        if(mDataset.get(position).getInicioTurno()!=null){
            holder.mTurnoStartTimeView.setText(mDataset.get(position).getInicioTurno());
        } else {
            holder.mTurnoStartTimeView.setText("");
        }

        // The card date comes from the parsed start DateTime formatted with the adapter's locale,
        // not from the start time string above.
        if(mDataset.get(position).getInicioTurnoDate()!=null){
            DateTime startDate = mDataset.get(position).getInicioTurnoDate();
            holder.mDateView.setText(TimeHelper.dateView(startDate,mLocale));
        } else {
            holder.mDateView.setText("");
        }
        if(mDataset.get(position).getFinTurno()!=null){
            holder.mTurnoEndTimeView.setText(mDataset.get(position).getFinTurno());
        } else {
            holder.mTurnoEndTimeView.setText("");
        }
        if(mDataset.get(position).getHorasTurno()!=null){
            holder.mTurnoFixedHoursView.setText(mDataset.get(position).getHorasTurno());
        } else {
            holder.mTurnoFixedHoursView.setText("");
        }
        // The label comes from getShowableTipoTurno, while the switch below uses the raw code from
        // getTipoTurno; a null code would throw NullPointerException in that switch.
        holder.mTurnosInfoView.setText(mDataset.get(position).getShowableTipoTurno());
        // Fixed shifts show the start and end rows and fixed-hours shifts show only the hours row.
        // Every other code, listed or not, hides all three. Each branch sets all three
        // visibilities, so a recycled card never keeps rows from an earlier bind.
        switch (mDataset.get(position).getTipoTurno()){
            case "turnoFijo":
                holder.mTurnoStartRowView.setVisibility(View.VISIBLE);
                holder.mTurnoEndRowView.setVisibility(View.VISIBLE);
                holder.mFijoHorasRowView.setVisibility(View.GONE);
                break;
            case "FijoHoras":
                holder.mTurnoStartRowView.setVisibility(View.GONE);
                holder.mTurnoEndRowView.setVisibility(View.GONE);
                holder.mFijoHorasRowView.setVisibility(View.VISIBLE);
                break;
            case "sinTurno":
            case "turnoLibre":
            case "noTrabaja":
            default:
                holder.mTurnoStartRowView.setVisibility(View.GONE);
                holder.mTurnoEndRowView.setVisibility(View.GONE);
                holder.mFijoHorasRowView.setVisibility(View.GONE);
                break;
        }
        // The plan group row is shown for every record, with its description and address copied as
        // given.
        holder.mGrupoPlanRowView.setVisibility(View.VISIBLE);
        holder.mGrupoPlanDescripcion.setText(mDataset.get(position).getGrupoDescripcion());
        holder.mGrupoPlanDireccion.setText(mDataset.get(position).getGrupoDireccion());
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Counts whichever list setData last stored, or the constructor's list if setData was
        // never called.
        return mDataset.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mUser;
        private TextView mDateView;
        private TextView mTurnosInfoView;
        private TextView mTurnoStartTimeView;
        private TextView mTurnoEndTimeView;
        private TextView mTurnoFixedHoursView;
        private TextView mPunchStartTimeView;
        private  View mTurnoStartRowView;
        private View mTurnoEndRowView;
        private View mFijoHorasRowView;
        private View mGrupoPlanRowView;
        private TextView mGrupoPlanDescripcion;
        private TextView mGrupoPlanDireccion;


        /**
         * Resolves each child view once per inflated card so every bind reuses the references.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mUser = (TextView) itemView.findViewById(R.id.userNameShift);
            mDateView = (TextView) itemView.findViewById(R.id.date);
            mTurnosInfoView = (TextView) itemView.findViewById(R.id.turnosInfo);
            mTurnoStartTimeView = (TextView) itemView.findViewById(R.id.turnoStartTime);
            mTurnoEndTimeView = (TextView) itemView.findViewById(R.id.turnoEndTime);
            mTurnoFixedHoursView = (TextView) itemView.findViewById(R.id.turnoFixedHours);
            mTurnoStartRowView = itemView.findViewById(R.id.inicioTurno);
            mTurnoEndRowView = itemView.findViewById(R.id.finTurno);
            mFijoHorasRowView = itemView.findViewById(R.id.fijoHoras);
            mGrupoPlanRowView = itemView.findViewById(R.id.grupo_plan);
            mGrupoPlanDescripcion = (TextView) itemView.findViewById(R.id.grupo_plan_descripcion);
            mGrupoPlanDireccion = (TextView) itemView.findViewById(R.id.grupo_plan_direccion);
        }
    }

    /**
     * Appends to the end of the list; the caller must then notify the adapter of an insertion at
     * the new last position.
     */
    public void addItem(UsuarioTurnoVM workshift) {
        mDataset.add(workshift);
    }

    /**
     * Removes by index through List.remove(int), shifting later items down by one; an index
     * outside the list throws IndexOutOfBoundsException.
     */
    public void deleteItem(int index) {
        mDataset.remove(index);
    }


    /**
     * Empties the current list in place, which also empties any list the caller still holds a
     * reference to.
     */
    public void clearData() {
        mDataset.clear();
    }
}
