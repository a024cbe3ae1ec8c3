/*
 * A location listener whose four callbacks all have empty bodies, so registering it receives
 * updates without reacting to location, status or provider changes.
 */
package com.yj.zbsdk.module.aso

import android.location.Location
import android.location.LocationListener
import android.os.Bundle

internal class LocationUpdateListener : LocationListener {
    override fun onLocationChanged(location: Location) {}

    override fun onProviderEnabled(provider: String) {}

    override fun onProviderDisabled(provider: String) {
    }

    override fun onStatusChanged(
        provider: String,
        status: Int,
        extras: Bundle
    ) {
    }
}
