/*
 * Lists crew members by full name and identity number so one can be picked for enrollment, either
 * face enrollment or validation-pattern enrollment depending on the usage passed in. A row opens
 * the matching enrollment screen with the user's id only when that user supports the chosen
 * method; every other row is greyed and disabled. Colors and clickability are reset on each bind
 * before that choice, so a recycled row does not keep another user's disabled look.
 */
package cl.evrilia.evrilia.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cl.evrilia.evrilia.Activities.FacesEnrollmentActivity;
import cl.evrilia.evrilia.Activities.SetValidationPatternActivity;
import cl.evrilia.evrilia.Business.ViewModel.UserVM;
import cl.evrilia.evrilia.R;

import java.util.List;

public class CrewUsersListAdapter extends RecyclerView.Adapter<CrewUsersListAdapter.ViewHolder>{

    private List<UserVM> mDataset;
    private Context mContext;
    /**
     * Expected to be FOR_FACE_ENROLLMENT or FOR_PATTERN_ENROLLMENT; any other value sends every
     * row to the disabled branch.
     */
    private int mUsage;

    public static int FOR_FACE_ENROLLMENT = 1;
    public static int FOR_PATTERN_ENROLLMENT = 2;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView dni;
        private ImageView image;
        private Long idUsuario;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.username);
            dni = (TextView) itemView.findViewById(R.id.dni);
            image = (ImageView) itemView.findViewById(R.id.image);
        }
    }

    public CrewUsersListAdapter(List<UserVM> myDataset, int usage, Context context) {
        mDataset = myDataset;
        mContext = context;
        mUsage = usage;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.crew_user_list_card, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.name.setText(mDataset.get(position).getName() + " " + mDataset.get(position).getApellido());
        viewHolder.dni.setText(mDataset.get(position).getDni());
        // Captured as final so the click listener sees this row's id. It must not be null, since
        // putLong unboxes it and a null Long throws NullPointerException when the row is tapped.
        final Long idUsuario = mDataset.get(position).getIdUsuario();

        // Restores the enabled look first, because holders are recycled and the else branch below
        // may have greyed this one for an earlier user.
        viewHolder.itemView.setClickable(true);
        viewHolder.itemView.setEnabled(true);

        viewHolder.name.setTextColor(ContextCompat.getColor(mContext, R.color.primaryText));
        viewHolder.dni.setTextColor(ContextCompat.getColor(mContext, R.color.secondaryText));
        viewHolder.image.setColorFilter(ContextCompat.getColor(mContext, R.color.lightAmber),  PorterDuff.Mode.SRC_IN);

        // Both the usage and the user flag must agree: a face-enrollment list showing a user
        // without face services falls to the disabled branch, and so does a pattern list showing a
        // user without a pattern.
        if (mUsage == FOR_FACE_ENROLLMENT && mDataset.get(position).usaFaceServices()) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, FacesEnrollmentActivity.class);
                    Bundle bundle = new Bundle();
                    // Same key string that FacesEnrollmentStepAdapter puts into each step
                    // fragment's arguments.
                    bundle.putLong("idUsuarioForEnrollment", idUsuario);
                    intent.putExtras(bundle);
                    // NEW_TASK lets startActivity run from a context that is not an Activity, such
                    // as the application context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
        } else if (mUsage == FOR_PATTERN_ENROLLMENT && mDataset.get(position).usaPattern()){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SetValidationPatternActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("idUsuarioForEnrollment", idUsuario);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
        } else {
            viewHolder.itemView.setClickable(false);
            viewHolder.itemView.setEnabled(false);

            viewHolder.name.setTextColor(ContextCompat.getColor(mContext, R.color.lightGrey));
            viewHolder.dni.setTextColor(ContextCompat.getColor(mContext, R.color.lightGrey));
            viewHolder.image.setColorFilter(ContextCompat.getColor(mContext, R.color.lightGrey), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Swaps in a new list without notifying; call notifyDataSetChanged afterwards so the view
     * shows it.
     */
    public void setData(List<UserVM> items) {
        mDataset = items;
    }

    public void clearData() {
        mDataset.clear();
    }
}
