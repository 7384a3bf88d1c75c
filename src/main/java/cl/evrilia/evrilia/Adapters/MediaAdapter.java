/*
 * Shows a thumbnail for each media item whose file exists on disk and opens a larger preview in a
 * dialog when the thumbnail is tapped. Each item's path becomes a File that Picasso loads. The
 * item's date, formatted by TimeHelper with the adapter's locale, becomes the dialog title.
 * updateDataSet replaces the list reference and makes no notify call.
 */
package cl.evrilia.evrilia.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cl.evrilia.evrilia.Business.ViewModel.MedioVM;
import cl.evrilia.evrilia.Helpers.TimeHelper;
import cl.evrilia.evrilia.R;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {

    private Context context;
    private List<MedioVM> mediosVM;
    private Locale locale;

    public MediaAdapter(Context context, List<MedioVM> mediosVM, Locale locale) {
        this.context = context;
        this.mediosVM = mediosVM;
        this.locale = locale;
    }

    /**
     * Only swaps the reference. The RecyclerView sees the new items after it is notified or
     * rebinds.
     */
    public void updateDataSet(List<MedioVM> mediosVM) {
        this.mediosVM = mediosVM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.media_row, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The date is formatted on every bind, including rows whose file is missing.
        final File file = new File(mediosVM.get(position).getPath());
        final String date = TimeHelper.dateStringFromVictoriaString(mediosVM.get(position).getFecha(), locale, context);

        if (file.exists()) {
            // resize(100, 0) scales the image to 100 px wide, and the height of 0 lets Picasso
            // keep the aspect ratio.
            Picasso.with(context)
                    .load(file)
                    .resize(100, 0)
                    .into(holder.thumbImage);

            holder.thumbImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh ImageView is built for each tap and loaded at 400 px wide, again
                    // keeping the aspect ratio.
                    ImageView imageView = new ImageView(context);
                    imageView.setPadding(0, 10, 0, 0);

                    Picasso.with(context)
                            .load(file)
                            .resize(400, 0)
                            .into(imageView);

                    new AlertDialog.Builder(context)
                            .setTitle(date)
                            .setView(imageView)
                            .setPositiveButton(context.getString(R.string.Ok), null)
                            .show();
                }
            });

        } else {
            // When the file is gone, any pending load into this recycled view is cancelled and its
            // image and click listener are cleared, so the view shows nothing left over from an
            // earlier row.
            Picasso.with(context).cancelRequest(holder.thumbImage);
            holder.thumbImage.setImageDrawable(null);
            holder.thumbImage.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return mediosVM.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbImage;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbImage = (ImageView) itemView.findViewById(R.id.thumb);
        }
    }
}
