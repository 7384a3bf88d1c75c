/*
 * Lists attached files as cards, each with a category icon, a thumbnail that Picasso loads from
 * the file's local path, and a delete button that removes the card. The list belongs to the caller
 * and is changed in place by addItem, deleteItem and the delete button.
 */
package cl.evrilia.evrilia.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cl.evrilia.evrilia.Model.DTO.File_DTO;
import cl.evrilia.evrilia.R;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.ViewHolder> {

    /**
     * Holds only the most recently inflated card; each new holder overwrites it.
     */
    private View view;
    private List<File_DTO> mDataset;
    private Context mContext;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIcon;
        private ImageView mAttachmentImage;
        private Button mDeleteButton;

        public ViewHolder(View itemView) {
            super(itemView);
            mIcon = (ImageView) itemView.findViewById(R.id.attachmentIcon);
            mAttachmentImage = (ImageView) itemView.findViewById(R.id.attachment);
            mDeleteButton = (Button) itemView.findViewById(R.id.delete_button);
        }
    }

    public AttachmentAdapter(List<File_DTO> myDataset, Context context) {
        mDataset = myDataset;
        mContext = context;
    }

    @Override
    public AttachmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.attachment_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // Only the image category gets the camera icon; signature and any other category fall
        // through to the signature icon.
        switch(mDataset.get(position).getFileCategory()) {
            case "image":
                viewHolder.mIcon.setImageResource(R.drawable.ic_photo_camera);
                break;
            case "signature":
            default:
                viewHolder.mIcon.setImageResource(R.drawable.ic_signature);
                break;
        }

        File image = new File(mDataset.get(position).getFilePath());

        // centerInside scales the image to fit within 400 by 400 and keeps its aspect ratio, so a
        // 1200 by 800 photo loads at about 400 by 267.
        Picasso.with(mContext)
            .load(image)
            .resize(400, 400)
            .centerInside()
            .into(viewHolder.mAttachmentImage);

        viewHolder.mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it follows shifts from earlier removals
                // rather than the position this row was bound at.
                deleteItem(viewHolder.getAdapterPosition());
                notifyItemRemoved(viewHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Appends without notifying; the caller must signal the insert.
     */
    public void addItem(File_DTO file) {
        mDataset.add(file);
    }

    public void deleteItem(int position) {
        mDataset.remove(position);
    }
}
