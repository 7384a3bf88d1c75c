/*
 * Static checks of the device's radio state, read from global settings and system services:
 * airplane mode, mobile data (which needs a ready SIM plus the global "mobile_data" flag) and
 * whether Wi-Fi is enabled.
 */
package cl.evrilia.evrilia.Helpers;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class ConnectivityHelper {

    public static boolean isAirplaneModeOn(Context context) {
        // A missing setting defaults to 0 and is reported as off; any nonzero value counts as on.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean isMobileDataOn(Context context) {
        final TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // An absent "mobile_data" setting defaults to 1, so with a ready SIM the result is on.
        return telephonyManager != null
                && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY
                && Settings.Global.getInt(context.getContentResolver(), "mobile_data", 1) == 1;
    }

    public static boolean isWifiOn(Context context) {
        // Uses the application context; a null manager yields false.
        final WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {

            return wifiManager.isWifiEnabled();
        }
        return false;
    }

}
