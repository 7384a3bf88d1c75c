/*
 * Shows one sync_status_card per SyncingStatusItemVM, each with an icon, a name, a synced-of-total
 * count, a percentage, an animated progress bar and a status icon. onBindViewHolder computes the
 * percentage from the item's counts. For items other than locations and projects it also wires a
 * details button that stores the row position in the hosting activity's intent and pushes
 * SyncStatusDetailedFragment onto the back stack. updateItem swaps an entry without redrawing, so
 * callers must refresh the row themselves.
 */
package cl.evrilia.evrilia.Adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cl.evrilia.evrilia.Business.ViewModel.SyncingStatusItemVM;
import cl.evrilia.evrilia.Fragments.SyncStatusDetailedFragment;
import cl.evrilia.evrilia.R;

import java.util.List;

public class SyncingStatusItemAdapter extends RecyclerView.Adapter<SyncingStatusItemAdapter.ViewHolder>{
    List<SyncingStatusItemVM> mDataset;
    Context mContext;

    // Provide a suitable constructor (depends on the kind of dataset)
    public SyncingStatusItemAdapter(List<SyncingStatusItemVM> myDataset, Context context){
        mDataset=myDataset;
        mContext = context;
    }
    // Create new views (invoked by the layout manager)
    @Override
    public SyncingStatusItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sync_status_card, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItemIcon.setImageResource(mDataset.get(position).getResourceId());
        holder.mItemName.setText(mDataset.get(position).getItemName());
        // The count label is the synced count, the R.string.de string and the total count,
        // separated by spaces.
        holder.mSyncedItemsNumber.setText(mDataset.get(position).getTotalSyncedItems()+" "+mContext.getString(R.string.de)+" "+mDataset.get(position).getTotalItems());
        // Progress is on a 0 to 100 scale, so the integer percentage computed below can be fed to
        // it directly.
        holder.mProgressBar.setMax(100);
        final View detailsButton = holder.itemView.findViewById(R.id.details_button);
        // Locations and projects have no detail view
        if(mDataset.get(position).getItemName().equals(mContext.getString(R.string.Locations_label)) || mDataset.get(position).getItemName().equals(mContext.getString(R.string.Projects_label))){
            // Items are matched by their displayed name against the localized locations and
            // projects labels, so the check follows the current language's strings; those two get
            // no details button.
            detailsButton.setVisibility(View.GONE);
        }else{
            detailsButton.setVisibility(View.VISIBLE);
            // The listener captures the position as it was at bind time. It casts mContext to
            // AppCompatActivity, so a click throws ClassCastException if the adapter was built
            // with another kind of context.
            holder.mDetailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((AppCompatActivity) mContext).getIntent().putExtra("reportItem", position);
                    // The clicked position reaches the detail fragment through the activity
                    // intent's reportItem extra. The fragment is added over R.id.fragmentContent
                    // with a back-stack entry so Back closes it, and commitAllowingStateLoss lets
                    // the commit proceed even after the activity state is saved.
                    SyncStatusDetailedFragment syncStatusDetailedFragment = new SyncStatusDetailedFragment();
                    ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction().add(R.id.fragmentContent, syncStatusDetailedFragment, "detail_fgr").addToBackStack("detail_fgr").commitAllowingStateLoss();
                }
            });
        }
        // With zero total items the row counts as complete: it shows 100% and a full bar, set
        // directly without animation, which also avoids dividing by zero below.
        if(mDataset.get(position).getTotalItems()==0){
            holder.mSyncedItemsPercentage.setText("100%");
            holder.mProgressBar.setProgress(100);
        }else{
            // Integer division truncates: 3 synced of 7 gives 300 / 7 = 42%.
            holder.mSyncedItemsPercentage.setText( String.valueOf(mDataset.get(position).getTotalSyncedItems()*100/mDataset.get(position).getTotalItems()) + "%");

            // Animates the bar from its current progress to the same truncated percentage over 500
            // ms, slowing as it nears the target.
            ObjectAnimator anim = ObjectAnimator.ofInt(holder.mProgressBar, "progress", mDataset.get(position).getTotalSyncedItems()*100/mDataset.get(position).getTotalItems());
            anim.setDuration(500);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.start();
        }
        // Equal counts, including 0 of 0, get the green check; any shortfall gets the orange
        // priority icon.
        if(mDataset.get(position).getTotalSyncedItems()==mDataset.get(position).getTotalItems()){
            holder.mSyncedStatusIcon.setImageResource(R.drawable.ic_check_green_48dp);
        }else{
            holder.mSyncedStatusIcon.setImageResource(R.drawable.ic_high_priority_orange_48dp);

        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mItemIcon,mSyncedStatusIcon;
        private TextView mItemName,mSyncedItemsNumber,mSyncedItemsPercentage;
        private ProgressBar mProgressBar;
        private Button mDetailsButton;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemIcon = (ImageView) itemView.findViewById(R.id.item_icon);
            mSyncedStatusIcon = (ImageView) itemView.findViewById(R.id.synced_status_icon);
            mItemName = (TextView) itemView.findViewById(R.id.item_name);
            mSyncedItemsNumber = (TextView) itemView.findViewById(R.id.synced_items_number);
            mSyncedItemsPercentage = (TextView) itemView.findViewById(R.id.synced_items_percentage);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.percentage_progress_bar);
            mDetailsButton = (Button) itemView.findViewById(R.id.details_button);

        }
    }

    /**
     * Replaces the entry in the shared list in place without notifying the RecyclerView; the
     * position must lie within the list or List.set throws.
     */
    public void updateItem(int position, SyncingStatusItemVM item) {
        mDataset.set(position,item);
    }
}
