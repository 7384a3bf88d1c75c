/*
 * Tells the user, in their saved language, that tracking was turned off by them, and closes when
 * they acknowledge. onCreate shows the dialog straight away and sets no layout, so the dialog is
 * all the user sees.
 */
package cl.evrilia.evrilia.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import cl.evrilia.evrilia.Business.UserPreferences;
import cl.evrilia.evrilia.Helpers.LocaleHelper;
import cl.evrilia.evrilia.R;

import java.util.Locale;

public class LocationPermissionDeniedActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDialog();
    }

    /**
     * Applies the saved language before the dialog strings are loaded, falling back to the
     * one-argument LocaleHelper.onAttach.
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
     * Only the OK button calls finish(). Dismissing the dialog any other way leaves the activity
     * open.
     */
    private void showDialog(){
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.Error))
                .setMessage(getString(R.string.Tracking_disabled_by_user))
                .setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        finish();
                    }
                })
                .show();
    }
}
