package cl.evrilia.evrilia.LocationListeners

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.app.ActivityCompat
import cl.evrilia.evrilia.Utils.Constant

/**
 * Location updates from the platform's LocationManager, set up like a fused provider request:
 * set interval (ms) and smallestDisplacement (m), then connect(). showUserLocation asks for high
 * accuracy (GPS and network); otherwise only the network provider is used, to save power.
 * Subclasses override onLocationChanged; fixes arrive on the main thread.
 */
open class FusedLocationListener(private val showUserLocation: Boolean, private val activity: Context) : LocationListener {

    companion object {
        const val REQUEST_TRACKING_PERMISSION = Constant.REQUEST_TRACKING_PERMISSION
        const val REQUEST_LOCATION_PERMISSION = Constant.REQUEST_LOCATION_PERMISSION
    }

    var interval: Int = 5 * 1000
    var smallestDisplacement: Float = 0f

    private val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

    /**
     * Does nothing without a location permission, since requesting updates would throw.
     */
    fun connect() {
        val manager = locationManager ?: return
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        val providers = if (showUserLocation) listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                        else listOf(LocationManager.NETWORK_PROVIDER)
        for (provider in providers.filter { manager.allProviders.contains(it) }) {
            manager.requestLocationUpdates(provider, interval.toLong(), smallestDisplacement, this, Looper.getMainLooper())
        }
    }

    fun stopLocationUpdates() {
        locationManager?.removeUpdates(this)
    }

    override fun onLocationChanged(location: Location) {}
}
