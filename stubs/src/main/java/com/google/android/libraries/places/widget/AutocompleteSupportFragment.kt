/*
 * Stand-in for com.google.android.libraries.places.widget.AutocompleteSupportFragment (the Places
 * SDK is not served): a search field whose query the platform Geocoder resolves to a place.
 */
package com.google.android.libraries.places.widget

import android.location.Geocoder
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

    fun setPlaceFields(fields: List<Place.Field>) {}

    fun setOnPlaceSelectedListener(listener: PlaceSelectionListener) {
        this.listener = listener
    }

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
        val address = try {
            @Suppress("DEPRECATION")
            Geocoder(requireContext()).getFromLocationName(query, 1)?.firstOrNull()
        } catch (e: Exception) {
            null
        }
        if (address == null) listener?.onError(Status(CommonStatusCodes.ERROR, "No place matches $query"))
        else listener?.onPlaceSelected(Place(address.getAddressLine(0) ?: query, LatLng(address.latitude, address.longitude)))
    }
}
