/*
 * Shows one news item as a swipeable AppIntro slideshow. The Noticia_DTO from the SELECTED_NEWS
 * extra is split into its content items. Each item becomes a NewsSlideFragment that receives it
 * under SELECTED_NEWS_ITEM, so slides appear in list order. The skip and progress buttons are
 * hidden, slide changes vibrate, and text uses the saved language.
 */
package cl.evrilia.evrilia.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cl.evrilia.evrilia.Business.UserPreferences;
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.ItemNoticia_DTO;
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.Noticia_DTO;
import cl.evrilia.evrilia.Fragments.NewsSlideFragment;
import cl.evrilia.evrilia.Helpers.LocaleHelper;
import cl.evrilia.evrilia.R;

import com.github.paolorotolo.appintro.AppIntro;

import java.util.Locale;

/**
 * Activity para mostrar una noticia como slides.
 */
public class NewsActivity extends AppIntro {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // The extra is a precondition: without it selectedNews is null and the loop throws. An
        // empty content list leaves the slideshow with no slides.
        Noticia_DTO selectedNews = (Noticia_DTO) getIntent().getSerializableExtra("SELECTED_NEWS");

        for (ItemNoticia_DTO item : selectedNews.getContenido()) {
            Fragment fragment = new NewsSlideFragment();

            Bundle bundle = new Bundle();
            // A new Bundle for each fragment, so each slide holds only its own item.
            bundle.putSerializable("SELECTED_NEWS_ITEM", item);
            fragment.setArguments(bundle);

            // Agrega un slide
            addSlide(fragment);
        }

        setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        showSkipButton(false);
        setProgressButtonEnabled(false);

        // Vibracion al cambiar slide + intensidad
        setVibrate(true);
        setVibrateIntensity(30);
    }

    /**
     * Applies the saved language to the slides' resources, falling back to the one-argument
     * LocaleHelper.onAttach.
     */
    @Override
    protected void attachBaseContext(Context base) {
        UserPreferences userPreferences = new UserPreferences(base);
        Locale locale = userPreferences.getLocale();

        if (locale != null && locale.getLanguage() != null) {
            super.attachBaseContext(LocaleHelper.onAttach(base, locale.getLanguage()));
        } else {
            super.attachBaseContext(LocaleHelper.onAttach(base));
        }
    }

    /**
     * These overrides only delegate, keeping AppIntro's default handling of skip, done and slide
     * changes.
     */
    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
    }

    @Override
    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }
}
