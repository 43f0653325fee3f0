/*
 * Stand-in for com.google.android.libraries.places.api.model.Place (the Places SDK is not
 * served): a found place's name and position.
 */
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng

class Place(val name: String, val latLng: LatLng) {
    enum class Field { LAT_LNG, NAME }
}
