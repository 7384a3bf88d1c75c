/*
 * Binds a list of project view models to project cards, showing each project's description and
 * address. There is no click handling. Each row is read straight from mDataset by its position,
 * and getItemCount follows the size of that list.
 */
package cl.evrilia.evrilia.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cl.evrilia.evrilia.Business.ViewModel.ProjectVM;
import cl.evrilia.evrilia.R;

import java.util.List;

public class ProjectsAdapter extends RecyclerView.Adapter<ProjectsAdapter.ViewHolder> {

    /**
     * Kept by reference, so later edits to the caller's list show up once the RecyclerView is
     * notified.
     */
    List<ProjectVM> mDataset;
    Context mContext;

    public ProjectsAdapter(List<ProjectVM> mDataset, Context context) {
        this.mDataset = mDataset;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.project_card, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both texts are set on every bind, so a recycled card never keeps another project's
        // values.
        holder.mProjectDescription.setText(mDataset.get(position).getDescription());
        holder.mProjectAddress.setText(mDataset.get(position).getAddress());
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Looks up the two text views once per inflated card so binding can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mProjectDescription;
        private TextView mProjectAddress;

        public ViewHolder(View itemView) {

            super(itemView);
            mProjectDescription = (TextView) itemView.findViewById(R.id.project_title);
            mProjectAddress = (TextView) itemView.findViewById(R.id.project_address);

        }
    }
}
