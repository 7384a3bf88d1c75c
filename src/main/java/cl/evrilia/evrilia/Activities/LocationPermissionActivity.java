/*
 * Gets foreground location permission and, when the manager setup enables tracking, background
 * location permission, then finishes with a result. onCreate calls requestTrackingPermission,
 * which either requests foreground permissions, requests background permission, or finishes at
 * once. onRequestPermissionsResult sends each answer to another dialog or to one of two exits.
 * Both exits broadcast a local "userPermissionStatus" intent carrying a ResultCode and a text
 * status, set the activity result and finish. The static settingsOpened flag records that an
 * explanation or settings dialog was already shown, so a second refusal ends in denial instead of
 * another prompt.
 */
package cl.evrilia.evrilia.Activities;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cl.evrilia.evrilia.Business.Setup;
import cl.evrilia.evrilia.Business.UserPreferences;
import cl.evrilia.evrilia.Helpers.LocaleHelper;
import cl.evrilia.evrilia.LocationListeners.FusedLocationListener;
import cl.evrilia.evrilia.R;
import cl.evrilia.evrilia.Utils.ResultCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationPermissionActivity extends Activity {

    /**
     * Static, so it outlives a single instance of this activity within the process. It is cleared
     * by both exits and by the continue button of openAppSettings.
     */
    private static boolean settingsOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestTrackingPermission();
    }


    /**
     * Applies the saved language to this activity's context, falling back to the one-argument
     * LocaleHelper.onAttach when none is saved.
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
     * Answers for one permission at a time, comparing the runtime check with PERMISSION_GRANTED.
     */
    private Boolean checkSinglePermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests fine then coarse location with request code 5. Background location is added only on
     * API 29 with tracking on, since that release lets background be requested together with
     * foreground. The order matters because onRequestPermissionsResult reads grantResults[0] and
     * [1] as fine and coarse, and [2] as background.
     */
    private void askForLocationPermission(){
        List<String> permissionList = new ArrayList<>();
        permissionList.add(ACCESS_FINE_LOCATION);
        permissionList.add(ACCESS_COARSE_LOCATION);

        boolean useTracking = new Setup().getManagerSetup().getTrackingEnabled();

        if(Build.VERSION.SDK_INT == 29 && useTracking){
            permissionList.add(ACCESS_BACKGROUND_LOCATION);
        }

        // True when the user refused before without choosing not to be asked again. In that case a
        // non-cancelable explanation appears first, and the request is made only from its OK
        // button.
        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale( this,
                ACCESS_FINE_LOCATION ) || ActivityCompat.shouldShowRequestPermissionRationale( this, ACCESS_COARSE_LOCATION );

        // requestPermissions takes a String[]. The array is final so the dialog listener can
        // capture it.
        final String[] finalPermissions = new String[permissionList.size()];
        permissionList.toArray(finalPermissions);

        if ( showRationale ) {
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(getString(R.string.Warning))
                    .setMessage(getString(R.string.permission_tracking_rationale))
                    .setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                            ActivityCompat.requestPermissions(LocationPermissionActivity.this,
                                    finalPermissions,
                                    5 );
                        }
                    })
                    .show();
        }
        else {
            ActivityCompat.requestPermissions(
                    LocationPermissionActivity.this,
                    finalPermissions,
                    5);
        }
    }


    /**
     * Requests background location on its own with request code 1, as needed from API 30. When the
     * system suggests an explanation and none has been shown yet, a dialog first lets the user
     * either continue without it (reported as granted) or go on to the request. Otherwise the
     * request is made at once.
     */
    private void askPermissionForBackgroundUsage() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(LocationPermissionActivity.this,
                android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) && !settingsOpened) {
            // Set before the dialog. While it stays true, a refused tracking result in
            // onRequestPermissionsResult goes to onPermissionDenied rather than openAppSettings,
            // and this dialog is skipped next time.
            settingsOpened = true;

            new AlertDialog.Builder(LocationPermissionActivity.this)
                    .setCancelable(false)
                    .setTitle(getString(R.string.Warning))
                    .setMessage(getString(R.string.permission_tracking_background))
                    .setNegativeButton(getString(R.string.pl_continue), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                            onPermissionGranted();
                        }
                    })
                    .setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                            ActivityCompat.requestPermissions(LocationPermissionActivity.this,
                                    new String[]{
                                            android.Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                                    1
                            );
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(LocationPermissionActivity.this,
                    new String[]{
                            android.Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                    1);
        }
    }


    /**
     * Last offer for background access. Continue accepts foreground-only location as success. OK
     * finishes this activity and opens the system details page for the app so the permission can
     * be changed by hand. On that path no status broadcast is sent and no result is set, so the
     * caller gets RESULT_CANCELED.
     */
    private void openAppSettings() {
        settingsOpened = true;

        new AlertDialog.Builder(LocationPermissionActivity.this)
                .setCancelable(false)
                .setTitle(getString(R.string.Warning))
                .setMessage(getString(R.string.permission_tracking_background))
                .setNegativeButton(getString(R.string.pl_continue), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        settingsOpened = false;
                        dialog.dismiss();
                        onPermissionGranted();
                    }
                })
                .setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        finish();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A "package" URI with this app's package name selects this app's own
                        // details page.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .show();
    }


    /**
     * Chooses where the flow starts. Without both fine and coarse it asks for them. With both,
     * more is needed only when tracking is on and background is missing. Then API 30 and above
     * asks for background separately, API 29 repeats the combined request including background,
     * and older versions finish as granted, since background location permission only exists from
     * API 29.
     */
    private void requestTrackingPermission() {

        if(checkSinglePermission(android.Manifest.permission.ACCESS_FINE_LOCATION) && checkSinglePermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)){
            final boolean useTracking = new Setup().getManagerSetup().getTrackingEnabled();
            boolean hasTrackingPermission = checkSinglePermission(ACCESS_BACKGROUND_LOCATION);

            if(useTracking && !hasTrackingPermission){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    this.askPermissionForBackgroundUsage();
                } else if ( Build.VERSION.SDK_INT == Build.VERSION_CODES.Q ) {
                    this.askForLocationPermission();
                } else {
                    onPermissionGranted();
                }
            }
            else {
                onPermissionGranted();
            }
        }
         else{
                this.askForLocationPermission();
          }

    }

    /**
     * Success exit. Clears the flag, sends an in-process broadcast with ResultCode.OK and "Ok",
     * and finishes with RESULT_OK.
     */
    private void onPermissionGranted() {
        settingsOpened = false;

        Intent ms = new Intent();
        ms.setAction("userPermissionStatus");
        ms.putExtra("userPermissionResponse", ResultCode.OK);
        ms.putExtra("SyncDataResponse", "Ok");
        LocalBroadcastManager.getInstance(this).sendBroadcast(ms);

        setResult(RESULT_OK);
        this.finish();
    }


    /**
     * Failure exit. Mirrors onPermissionGranted but sends ResultCode.AUTHORIZATION_ERROR and
     * "AuthorizationError", and finishes with RESULT_CANCELED.
     */
    private void onPermissionDenied() {
        settingsOpened = false;

        Intent ms = new Intent();
        ms.setAction("userPermissionStatus");
        ms.putExtra("userPermissionResponse", ResultCode.AUTHORIZATION_ERROR);
        ms.putExtra("SyncDataResponse", "AuthorizationError");
        LocalBroadcastManager.getInstance(this).sendBroadcast(ms);

        setResult(RESULT_CANCELED);
        this.finish();
    }

    /**
     * Handles a refused foreground request. When the system would no longer show an explanation,
     * as after "don't ask again", only app settings can help. A dialog offers them, and its cancel
     * button reports denial. Otherwise denial is reported at once.
     */
    private  void onPermissionDeniedHandler(){
        boolean rationale = ActivityCompat.shouldShowRequestPermissionRationale(LocationPermissionActivity.this,
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                || ActivityCompat.shouldShowRequestPermissionRationale(LocationPermissionActivity.this,
                ACCESS_COARSE_LOCATION);

        if ( !rationale ){
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(getString(R.string.Warning))
                    .setMessage(getString(R.string.permission_tracking_rationale))
                    .setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                            onPermissionDenied();
                        }
                    })
                    .setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Leaves for settings and finishes without a result or broadcast, so
                            // the caller sees RESULT_CANCELED.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .show();
        } else {
            this.onPermissionDenied();
        }
    }

    /**
     * Sends permission answers on by request code. Example: on API 29 with tracking on, fine,
     * coarse and background all granted give three GRANTED entries, so onPermissionGranted runs.
     * If only entry [2] is refused, openAppSettings runs instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if(requestCode == FusedLocationListener.REQUEST_TRACKING_PERMISSION){
            // Only a single granted entry counts as success. Any other shape counts as refusal,
            // including the empty array the system returns when the request is interrupted.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.onPermissionGranted();
            } else {
                if (settingsOpened) {
                    settingsOpened = false;
                    onPermissionDenied();
                } else {
                    openAppSettings();
                }
            }
        }
        else if(requestCode == FusedLocationListener.REQUEST_LOCATION_PERMISSION){
            // Fine and coarse must both be granted. Fewer than two entries, or either one refused,
            // goes to onPermissionDeniedHandler.
            if(grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                boolean useTracking = new Setup().getManagerSetup().getTrackingEnabled();

                if (useTracking && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    if(Build.VERSION.SDK_INT == Build.VERSION_CODES.Q){
                        if (grantResults.length == 3 && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                            this.onPermissionGranted();
                        } else {
                            this.openAppSettings();
                        }

                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                            // From API 30 the background answer is not in this result, so it is
                            // checked directly. If missing, it is requested separately.
                            if(this.checkSinglePermission(ACCESS_BACKGROUND_LOCATION)){
                                this.onPermissionGranted();
                            } else {
                                this.askPermissionForBackgroundUsage();
                            }
                    }
                    else{
                        this.onPermissionDenied();
                    }
                } else {
                    this.onPermissionGranted();
                }

            } else{
                onPermissionDeniedHandler();
            }
        }
        else {
            // An unknown request code is passed to the superclass, and the screen closes as
            // canceled with no broadcast.
            super.onRequestPermissionsResult(requestCode,permissions,grantResults);
            setResult(RESULT_CANCELED);
            this.finish();
        }
    }
}
