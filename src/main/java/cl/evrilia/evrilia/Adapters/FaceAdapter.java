/*
 * Shows photo thumbnails for a list of media items, which Picasso loads either from an http URL or
 * from an existing local file. Tapping a thumbnail opens a dialog with a larger copy, titled with
 * the item's formatted date. When the adapter is built with deleteButton set, the dialog also
 * offers deletion, which removes the item from the caller's list in place and animates the
 * removal. Remote thumbnails load through a Target kept on the holder so a recycled row can cancel
 * its pending load; local ones load straight into the ImageView.
 */
package cl.evrilia.evrilia.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cl.evrilia.evrilia.Business.ViewModel.MedioVM;
import cl.evrilia.evrilia.Helpers.TimeHelper;
import cl.evrilia.evrilia.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class FaceAdapter extends RecyclerView.Adapter<FaceAdapter.ViewHolder> {

    private List<MedioVM> mediosVM;
    /**
     * When true, the preview dialog adds a delete action beside Ok.
     */
    private boolean deleteButton;
    private Context context;
    private Locale mLocale;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbImage;
        /**
         * Strong reference to the pending remote load; Picasso keeps only a weak reference to a
         * Target, so without this the callback could be collected before it fires.
         */
        private Target thumbTarget;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbImage = (ImageView) itemView.findViewById(R.id.thumb);
        }
    }

    public FaceAdapter(Context context, List<MedioVM> mediosVM, Locale locale, boolean deleteButton) {
        this.context = context;
        this.mediosVM = mediosVM;
        this.mLocale = locale;
        this.deleteButton = deleteButton;
    }

    /**
     * Replaces the list reference without notifying; the caller must trigger a refresh.
     */
    public void updateDataSet(List<MedioVM> mediosVM) {
        this.mediosVM = mediosVM;
    }

    @Override
    public FaceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.media_row_v2, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // Computed once per bind and captured by the click listeners to title the dialog.
        final String date = TimeHelper.dateStringFromVictoriaString(mediosVM.get(position).getFecha(), mLocale, context);
        final String path = mediosVM.get(position).getPath();
        final File file = new File(path);

        // A recycled holder may still be waiting on the previous row's remote image; cancelling
        // stops that bitmap from landing in this row.
        if (viewHolder.thumbTarget != null) {
            Picasso.with(context).cancelRequest(viewHolder.thumbTarget);
            viewHolder.thumbTarget = null;
        }

        // A path that starts with http is treated as a URL even when no such file exists. A local
        // path that does not exist binds nothing, so the holder keeps its earlier image and
        // listener.
        if (file.exists() || path.startsWith("http")) {
            if (path.startsWith("http")) {
                // Dropping the cached copy forces a fresh fetch, so an image replaced at the same
                // URL shows its new content.
                Picasso.with(context).invalidate(path);
                Picasso.with(context)
                    .load(path)
                    .resize(100, 0)
                    .into(viewHolder.thumbTarget = new Target() {
                        @Override
                        public void onBitmapLoaded (Bitmap bitmap, Picasso.LoadedFrom from){

                            // Only a loaded bitmap changes the view; a failure or the prepare step
                            // leaves it as it was.
                            viewHolder.thumbImage.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onBitmapFailed (Drawable errorDrawable){

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    });


                viewHolder.thumbImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fresh ImageView on each tap, filled at width 400 with scaled height,
                        // becomes the dialog body.
                        ImageView picture = new ImageView (context);
                        picture.setPadding(0, 10, 0, 0);

                        Picasso.with(context)
                            .load(path)
                            .resize(400, 0)
                            .into(picture);

                        if (deleteButton) {
                            new AlertDialog.Builder(context)
                                    .setTitle(date)
                                    .setView(picture)
                                    .setPositiveButton(context.getString(R.string.Ok), null)
                                    .setNegativeButton(context.getString(R.string.Delete_photo), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Removes the item at this row's current adapter
                                            // position. The list is shared with whoever
                                            // passed it in.
                                            int pos = viewHolder.getAdapterPosition();
                                            if (pos != RecyclerView.NO_POSITION) {
                                                mediosVM.remove(pos);
                                                notifyItemRemoved(pos);
                                            }
                                        }
                                    })
                                    .show();
                        } else {
                            new AlertDialog.Builder(context)
                                    .setTitle(date)
                                    .setView(picture)
                                    .setPositiveButton(context.getString(R.string.Ok), null)
                                    .show();
                        }
                    }
                });
            } else {
                // Local files are invalidated by file key for the same reason. Because they load
                // straight into the ImageView, Picasso itself replaces any earlier request for
                // that view.
                Picasso.with(context).invalidate(file);
                Picasso.with(context)
                    .load(file)
                    .resize(100, 0)
                    .into(viewHolder.thumbImage);

                viewHolder.thumbImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageView picture = new ImageView (context);
                        picture.setPadding(0, 10, 0, 0);

                        Picasso.with(context)
                            .load(file)
                            .resize(400, 0)
                            .into(picture);

                        if (deleteButton) {
                            new AlertDialog.Builder(context)
                                .setTitle(date)
                                .setView(picture)
                                .setPositiveButton(context.getString(R.string.Ok), null)
                                .setNegativeButton(context.getString(R.string.Delete_photo), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // NO_POSITION means the holder no longer maps to an item,
                                        // for example after this row was already removed, so
                                        // nothing is deleted then.
                                        int pos = viewHolder.getAdapterPosition();
                                        if (pos != RecyclerView.NO_POSITION) {
                                            mediosVM.remove(pos);
                                            notifyItemRemoved(pos);
                                        }
                                    }
                                })
                                .show();
                        } else {
                            new AlertDialog.Builder(context)
                                .setTitle(date)
                                .setView(picture)
                                .setPositiveButton(context.getString(R.string.Ok), null)
                                .show();
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mediosVM.size();
    }
}
