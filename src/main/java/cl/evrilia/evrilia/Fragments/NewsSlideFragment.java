/*
 * Renders one news item as a slide page. onAttach keeps the host context, and onCreate reads the
 * serialized item from the arguments under "SELECTED_NEWS_ITEM". onCreateView runs after both, so
 * it can use both values. It fills in the title and the optional text, then switches on the item's
 * type to show an image, an animated gif, a video container or text only. Image and gif previews
 * are loaded with Glide. Tapping an image preview opens a full-screen image activity, and tapping
 * a gif preview opens a dialog that shows the gif.
 */
package cl.evrilia.evrilia.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import cl.evrilia.evrilia.Activities.FullImageActivity;
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.ItemNoticia_DTO;
import cl.evrilia.evrilia.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.snackbar.Snackbar;

public class NewsSlideFragment extends Fragment {

    //region Variables
    private ItemNoticia_DTO itemNoticia;
    /**
     * Set in onAttach and used later for Glide requests, the full-image intent, the gif dialog and
     * string lookups inside the click handlers.
     */
    private Context context;
    //endregion

    @Override
    public void onAttach(@NonNull Context context) {
        this.context = context;

        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.news_slide, container, false);

        TextView titulo = v.findViewById((R.id.slide_title));
        TextView texto = v.findViewById((R.id.slide_text));

        LinearLayout imageContainer = v.findViewById(R.id.slide_image_container);
        LinearLayout videoContainer = v.findViewById(R.id.slide_video_container);

        ImageView slideImage = v.findViewById(R.id.slide_image);

        // Requires that onCreate received the item through the arguments; the title is set for
        // every type, before the type switch.
        titulo.setText(itemNoticia.getTitulo());

        // Only a null text hides the view; an empty string leaves the view visible but blank.
        if (itemNoticia.getTexto() != null) {
            texto.setVisibility(View.VISIBLE);
            texto.setText(itemNoticia.getTexto());
        } else {
            texto.setVisibility(View.GONE);
        }

        // Matching is exact and case-sensitive, so "Image" falls to the default branch; the type
        // must be non-null, because switching on a null string throws.
        switch (itemNoticia.getTipo()) {
            case "image":
                imageContainer.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.GONE);

                // Loads the URL into the preview with a size override of 200 by 0 and fit-center
                // scaling.
                Glide
                        .with(context)
                        .load(itemNoticia.getUrl())
                        .apply(new RequestOptions().override(200, 0).fitCenter())
                        .into(slideImage);

                // Tapping the preview starts FullImageActivity with the URL under "photo_url"; the
                // cast requires the host context to be an AppCompatActivity.
                slideImage.setOnClickListener(
                        v1 -> {
                            Intent intent = new Intent(this.context, FullImageActivity.class);
                            intent.putExtra("photo_url", itemNoticia.getUrl());
                            ((AppCompatActivity) context).startActivity(intent);
                        });

                break;
            case "text":
                imageContainer.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);

                break;
            case "video":
                imageContainer.setVisibility(View.GONE);
                videoContainer.setVisibility(View.VISIBLE);

                // Any exception while parsing the URL is reported in a long Snackbar whose Ok
                // action dismisses it.
                try {
                    Uri uri = Uri.parse(itemNoticia.getUrl());
                } catch (Exception e) {
                    Snackbar snackbar = Snackbar.make(v, getString(R.string.Error_Loading_Video), Snackbar.LENGTH_LONG);
                    snackbar.setAction(getString(R.string.Ok), v1 -> snackbar.dismiss());
                    snackbar.show();
                }

                break;
            case "gif":
                imageContainer.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.GONE);

                Glide
                        .with(context)
                        .load(itemNoticia.getUrl())
                        .apply(new RequestOptions().override(200, 0).fitCenter())
                        .into(slideImage);

                // On tap, the gif is fetched again as a GifDrawable into a fresh ImageView; the
                // dialog is shown at once, and the image appears only when onResourceReady fires.
                slideImage.setOnClickListener(v1 -> {
                    ImageView imageView = new ImageView(context);
                    imageView.setPadding(0, 10, 0, 0);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    imageView.setVisibility(View.VISIBLE);
                    Glide
                            .with(NewsSlideFragment.this.context)
                            .asGif()
                            .load(itemNoticia.getUrl())
                            .into(new SimpleTarget() {
                                @Override
                                public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                                    imageView.setImageDrawable((GifDrawable) resource);
                                }
                            });

                    new AlertDialog.Builder(NewsSlideFragment.this.context)
                            .setTitle(itemNoticia.getTitulo())
                            .setView(imageView)
                            .setPositiveButton(context.getString(R.string.Ok), null)
                            .show();
                });

                break;
            // Any other type leaves both containers at the visibility defined in the layout.
            default:
                break;
        }
        // Returns the inflated v

        return v;
    }

    //region Methods

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments itemNoticia stays null, so onCreateView cannot bind the slide.
        Bundle bundle = getArguments();
        if (bundle != null) {
            itemNoticia = (ItemNoticia_DTO) bundle.getSerializable("SELECTED_NEWS_ITEM");
        }
    }

    //endregion
}
