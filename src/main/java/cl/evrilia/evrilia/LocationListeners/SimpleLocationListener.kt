/*
 * Base location listener: startUpdating registers this same object with the system location
 * service for network-provider updates, stopUpdating removes it, and subclasses override
 * onLocationChanged to receive fixes.
 */
package cl.evrilia.evrilia.LocationListeners

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import androidx.core.app.ActivityCompat

abstract class SimpleLocationListener(private val context: Context?) : LocationListener {
    /**
     * Null when no context was given, so both update calls then do nothing.
     */
    private val locationManager: LocationManager? = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

    fun startUpdating() {
        if(context == null){
            return;
        }
        // Updates start if either fine or coarse location permission is granted; with neither, the
        // method returns without requesting anything.
        if (
            ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // Asks for fixes at least 100 ms apart with no minimum movement between them.
        locationManager?.requestLocationUpdates(
            LocationManager.NETWORK_PROVIDER,
            100,
            0f,
            this
        )
    }

    fun stopUpdating() {
        locationManager?.removeUpdates(this)
    }

    override fun onLocationChanged(location: Location) {}

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?){}

}
