/*
 * Stand-in for com.google.android.libraries.places.widget.AutocompleteSupportFragment (the Places
 * SDK is not served): a search field that takes coordinates ("lat,lng") or a place name, which the
 * platform Geocoder resolves.
 */
package com.google.android.libraries.places.widget

import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener

class AutocompleteSupportFragment : Fragment() {
    private var listener: PlaceSelectionListener? = null

    /**
     * The fields are ignored here, while the Places SDK fills in only the requested fields; this
     * stub builds each Place with both a name and a position.
     */
    fun setPlaceFields(fields: List<Place.Field>) {}

    fun setOnPlaceSelectedListener(listener: PlaceSelectionListener) {
        this.listener = listener
    }

    /**
     * The Places SDK shows a search bar whose tap opens its own autocomplete screen; this stub is
     * a plain text field that searches when the keyboard's search action is pressed.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EditText(inflater.context).apply {
            hint = "Search"
            isSingleLine = true
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setOnEditorActionListener { view, _, _ ->
                search(view.text.toString())
                true
            }
        }

    private fun search(query: String) {
        val coordinates = Regex("^\\s*(-?\\d+(?:\\.\\d+)?)\\s*,\\s*(-?\\d+(?:\\.\\d+)?)\\s*$").find(query)
        if (coordinates != null) {
            val (lat, lng) = coordinates.destructured
            return found(Place(query.trim(), LatLng(lat.toDouble(), lng.toDouble())))
        }
        val geocoder = Geocoder(requireContext())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(query, 1, object : Geocoder.GeocodeListener {
                override fun onGeocode(addresses: MutableList<Address>) = found(addresses.firstOrNull(), query)
                override fun onError(message: String?) = found(null, query)
            })
        } else {
            @Suppress("DEPRECATION")
            found(runCatching { geocoder.getFromLocationName(query, 1)?.firstOrNull() }.getOrNull(), query)
        }
    }

    /** The geocoder may answer on another thread; the listener hears on the main one. */
    private fun found(address: Address?, query: String) {
        activity?.runOnUiThread {
            if (address == null) listener?.onError(Status(CommonStatusCodes.ERROR, "No place matches $query"))
            else found(Place(address.getAddressLine(0) ?: query, LatLng(address.latitude, address.longitude)))
        }
    }

    private fun found(place: Place) {
        listener?.onPlaceSelected(place)
    }
}
