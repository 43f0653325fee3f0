/*
 * Lets the user pick a point on a Google map and writes it as "latitude,longitude" into the chat
 * message loaded for the "messageId" extra. onCreate themes the views, sets up Places search and
 * the share button, then asks for the map asynchronously. onMapReady stores the map, wires the
 * tap, drag and map-type listeners, and finally checks location permission, which enables the
 * my-location button and moves the camera to the last known location. Map taps, search results and
 * a restored message all go through placeMarker, which updates the shared selectedLatLng, enables
 * sharing and reverse geocodes the point. Share copies the rounded coordinates into the latest
 * message, inserts it and closes the activity.
 */
package com.zoho.desk.conversation.map

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.database.ZDChatDb
import com.zoho.desk.conversation.chat.util.ZDDrawableUtil
import com.zoho.desk.conversation.chat.view.ChatRepository
import com.zoho.desk.conversation.util.ZDColorUtil
import com.zoho.desk.conversation.util.ZDUIUtil
import com.zoho.gc.gc_base.ZDTheme
import com.zoho.gc.gc_base.ZDThemeUtil
import com.zoho.gc.gc_base.ZohoGCUtil

import java.util.Locale

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements OnMapReadyCallback, so the getMapAsync(this) call in onCreate delivers the map to
 * onMapReady.
 */
class ZDMapActivity : AppCompatActivity(), OnMapReadyCallback {

    /**
     * Stays null until onMapReady runs. Every use goes through a safe call, so map work requested
     * earlier does nothing.
     */
    private var map: GoogleMap? = null
    private var myLocationButton: FloatingActionButton? = null
    private var mapTypeButton: FloatingActionButton? = null
    private var shareButton: Button? = null
    /**
     * Set by placeMarker and by marker drag end, and read by the share handler. While it is null
     * the share button stays disabled.
     */
    var selectedLatLng: LatLng? = null
    private var messageId: String? = null

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Set only from a permission check or a permission result. It decides whether the blue
     * location dot is shown and whether requestLastLocation queries the fused client.
     */
    private var locationPermitted = false
    /**
     * Restored from saved state in onCreate and written back in onSaveInstanceState. Cleared when
     * permission is missing.
     */
    private var lastLocation: Location? = null
    private var latLngText: TextView? = null
    private var addressText: TextView? = null
    var theme: ZDTheme = ZohoGCUtil.getCurrentThemeBuilder()
    /**
     * Camera target used only when the last-location task fails.
     */
    val defaultLatLng =
        LatLng(12.8313615, 80.0478366)
    /**
     * Uses the database singleton; the !! throws if getInstance returns null. The repository is
     * also passed to ViewModelProvider as the factory that builds MessageViewModel.
     */
    val chatRepository by lazy { ChatRepository(ZDChatDb.getInstance(this)!!) }
    private val chatViewModel by lazy {
        ViewModelProvider(
            this,
            chatRepository
        )[MessageViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
            // Night-mode flags are stored before the theme is rebuilt, so theme.isDarkMode() in
            // onMapReady matches the current configuration.
            ZohoGCUtil.setNightModeFlags(resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK)
            theme = ZohoGCUtil.getCurrentThemeBuilder()
        window.statusBarColor = Color.TRANSPARENT
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        savedInstanceState?.let {
            // Only the location is restored here; the camera position key is read into a local and
            // not applied.
            lastLocation = it.getParcelable(KEY_LOCATION)
            val cameraPosition = it.getParcelable<CameraPosition>(KEY_CAMERA_POSITION)
        }

        setContentView(R.layout.activity_zdmap)
        intent?.let { intent ->
            if(intent.hasExtra("messageId")) {
                messageId = intent.getStringExtra("messageId")
                chatViewModel.loadMessageDetail(messageId)
            }
        }
        findViewById<TextView>(R.id.title).run {
            text = "Dropped Pin"
            setTextColor(
                ZDThemeUtil.getColor(
                    ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY
                )
            )
        }

        latLngText = findViewById(R.id.latLang)
        addressText = findViewById(R.id.address)
        latLngText?.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY))
        addressText?.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY))
        myLocationButton = findViewById(R.id.my_location_custom_button)
        mapTypeButton = findViewById(R.id.map_type)
        myLocationButton?.run {
            ViewCompat.setBackgroundTintList(this, ZDUIUtil.getTintColorList(ZDThemeUtil.getColor(
                ZDThemeUtil.ZDColorEnum.COLOR_ACCENT)))
            ImageViewCompat.setImageTintList(this, ZDUIUtil.getTintColorList(ZDThemeUtil.getColor(
                ZDThemeUtil.ZDColorEnum.COLOR_ON_PRIMARY)))

        }
        mapTypeButton?.run {
            ViewCompat.setBackgroundTintList(this, ZDUIUtil.getTintColorList(ZDThemeUtil.getColor(
                ZDThemeUtil.ZDColorEnum.LEFT_BUBBLE_COLOR)))
            ImageViewCompat.setImageTintList(this, ZDUIUtil.getTintColorList(ZDThemeUtil.getColor(
                ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY)))
        }

        // Places must be initialized with the API key before the autocomplete fragment below can
        // return results.
        Places.initialize(applicationContext, getString(R.string.zoho_gc_places_api_key))
        Places.createClient(this)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        val mapFragment =
            (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?)

        if (mapFragment != null) {
            mapFragment.view?.findViewById<View>(R.id.map)
        }

        shareButton = findViewById<Button>(R.id.share_button)
        // selectedLatLng is still null at this point, so the button starts disabled until
        // placeMarker enables it.
        shareButton?.isEnabled = selectedLatLng != null
        ZDDrawableUtil.applySelectionBackground(
            ZDThemeUtil.getColor(
                ZDThemeUtil.ZDColorEnum.COLOR_ACCENT
            ), shareButton!!
        )
        // Rounds each coordinate to five decimals with Locale.US, so the decimal point is always a
        // dot, then parses it back to drop trailing zeros. For example 12.831361 becomes
        // "12.83136" and 80.047800 becomes "80.0478", giving "12.83136,80.0478" with no space.
        // observeMessage splits on exactly this comma. When no message is loaded nothing is saved,
        // but the activity still finishes.
        shareButton?.setOnClickListener {
           val message = chatViewModel.latestMessage.value
           if(message != null) {
               message.chat.value = String.format(Locale.US, "%.5f",selectedLatLng?.latitude?.toDouble()).toDouble().toString()+","+String.format(Locale.US, "%.5f",selectedLatLng?.longitude?.toDouble()).toDouble().toString()
               chatViewModel.insertChat(message.chat)
           }
            finish()
        }
        findViewById<View>(R.id.share_view)
            .setBackgroundColor(
                ZDThemeUtil.getColor(
                    ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND
                )
            )
        ZDColorUtil.createConfirmTextSelector(
            shareButton,
            ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ON_PRIMARY),
            ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ON_PRIMARY)
        )
        // The callback reaches onMapReady. Listeners and the permission flow are attached there,
        // not here.
        mapFragment?.getMapAsync(this)
        observeMessage()
        // Only LAT_LNG and NAME are requested, so onPlaceSelected can rely on place.latLng. Errors
        // from the widget are ignored.
        val autocompleteFragment = supportFragmentManager.findFragmentById(R.id.autocomplete_fragment) as AutocompleteSupportFragment


// Specify the types of place data to return.
        autocompleteFragment.setPlaceFields(listOf(Place.Field.LAT_LNG, Place.Field.NAME))

// Set up a PlaceSelectionListener to handle the response.
        autocompleteFragment.setOnPlaceSelectedListener(object : PlaceSelectionListener {
            override fun onPlaceSelected(place: Place) {
                placeMarkerAt(place.latLng)

            }

            override fun onError(status: Status) {

            }
        })
        val search = findViewById<ConstraintLayout>(R.id.search)

        ZDDrawableUtil.applySelectionBackground(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND), search)

        // When search is hidden, picking a point is limited to map taps, dragging and a restored
        // message.
        val isHide = ZohoGCUtil.getHideLocationSearch()
        if(isHide) search.visibility = View.GONE
    }
    private fun placeMarkerAt(latLng: LatLng) {
        placeMarker(latLng)

    }

    /**
     * Only acts once the map exists. clear() removes any earlier marker, so at most one marker is
     * shown. The second camera animation (zoom 18 over 500 ms) replaces the first pan. It also
     * records the selection, enables sharing, starts reverse geocoding and expands the bottom
     * sheet.
     */
    fun placeMarker(latLngg: LatLng) {
        map?.run {
            clear()
            animateCamera(CameraUpdateFactory.newLatLng(latLngg))
            val marker = addMarker(MarkerOptions().position(latLngg).draggable(true))
            marker?.hideInfoWindow()
            selectedLatLng = latLngg
            shareButton?.isEnabled = true
            val update = CameraUpdateFactory.newLatLngZoom(
                LatLng(selectedLatLng!!.latitude, selectedLatLng!!.longitude), 18f
            )

            map?.animateCamera(update, 500, null)
            val bottomSheet = findViewById<View>(R.id.share_view)
            val behavior = BottomSheetBehavior.from(bottomSheet)
            reverseGeocode(latLngg)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

    }

    /**
     * Each call replaces the custom button's click listener. That listener reads the fused last
     * location and recenters only when the GPS or network provider is on; otherwise it opens the
     * system location settings. Without permission it hides the location layer and calls
     * checkLocationPermission. That does not loop, because checkLocationPermission calls back here
     * only after setting locationPermitted to true.
     */
    @SuppressLint("PotentialBehaviorOverride")

    private fun enableMyLocation() {
        map?.let {
                myLocationButton?.setOnClickListener {
                    fusedLocationClient.lastLocation.addOnCompleteListener {
                        val manager =
                            getSystemService(LOCATION_SERVICE) as LocationManager
                        var gpsEnabled: Boolean
                        var networkEnabled: Boolean
                        try {
                            gpsEnabled =
                                manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        } catch (ex: java.lang.Exception) {
                            gpsEnabled = false
                        }
                        try {
                            networkEnabled =
                                manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                        } catch (ex: java.lang.Exception) {
                            networkEnabled = false
                        }
                        if (gpsEnabled || networkEnabled) {
                            try {
                                // A null result makes the cast throw; the catch leaves the camera
                                // where it is.
                                val location = (it.result as Location)
                                val update = CameraUpdateFactory.newLatLngZoom(
                                    LatLng(
                                        location.latitude,
                                        location.longitude
                                    ), 18f
                                )
                                map?.animateCamera(update, 500, null)

                            } catch (ex: java.lang.Exception) {
                            }
                        } else {
                            val viewIntent = Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS
                            )
                            startActivity(viewIntent)
                        }
                    }
                }
            try {
                if (locationPermitted) {
                    it.isMyLocationEnabled = true
                    // The map's built-in button stays off in favour of the custom floating button.
                    it.uiSettings.isMyLocationButtonEnabled = false
                } else {
                    it.isMyLocationEnabled = false
                    it.uiSettings.isMyLocationButtonEnabled = false

                    lastLocation = null

                    // Prompt the user for permission.
                    checkLocationPermission()
                }

            } catch (e: SecurityException) {
                Log.e("Exception: %s", e.message, e)
            }
        }
    }
    /**
     * Does nothing unless permission is granted. A successful task with a null location leaves the
     * camera unchanged. A failed task moves to defaultLatLng at DEFAULT_ZOOM and disables the
     * built-in button.
     */
    private fun requestLastLocation(){
        try {
            if (locationPermitted) {
                val locationResult = fusedLocationClient.lastLocation
                locationResult.addOnCompleteListener(this) { task ->
                    if (task.isSuccessful) {
                        // Set the map's camera position to the current location of the device.
                        lastLocation = task.result
                        if (lastLocation != null) {
                            map?.moveCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    LatLng(
                                        lastLocation!!.latitude,
                                        lastLocation!!.longitude
                                    ), DEFAULT_ZOOM.toFloat()
                                )
                            )

                        }
                    } else {

                        map?.moveCamera(
                            CameraUpdateFactory
                                .newLatLngZoom(defaultLatLng, DEFAULT_ZOOM.toFloat())
                        )
                        map?.uiSettings?.isMyLocationButtonEnabled = false
                    }
                }
            }
        } catch (e: SecurityException) {
        }
    }

    /**
     * Request code 1 must match the branch in onRequestPermissionsResult. When permission is
     * already granted, it enables the location layer and centres on the last location straight
     * away.
     */
    fun checkLocationPermission(){
        if (ContextCompat.checkSelfPermission(
                applicationContext,
                ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            locationPermitted = true
            enableMyLocation()
            requestLastLocation()
        } else {
            // You can directly ask for the permission.
            ActivityCompat.requestPermissions(this, arrayOf(ACCESS_FINE_LOCATION), 1)
        }
    }

    fun setMapView(view: View) {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Reset first, so any result other than a grant on request code 1 leaves location
        // disabled.
        locationPermitted = false
        when (requestCode) {
            1 -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.size != 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationPermitted = true
                    enableMyLocation()
                    requestLastLocation()
                } else {
                    startActivity(Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", this.packageName, null)
                    ))
                }

            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is saved before the map is ready, so an early rotation restores no location.
        map?.let {
            outState.putParcelable(KEY_CAMERA_POSITION, it.cameraPosition)
            outState.putParcelable(KEY_LOCATION, lastLocation)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * The permission check comes last, so enableMyLocation and requestLastLocation run with map
     * already set.
     */
    override fun onMapReady(gMap: GoogleMap) {

        map = gMap
        if (theme.isDarkMode()) {
            try {
                // Customise the styling of the base map using a JSON object defined
                // in a raw resource file.
                map?.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                        this, R.raw.style_json
                    )
                )
            } catch (e: Resources.NotFoundException) {
            }
        }
        mapTypeButton?.setOnClickListener{
            // Any type other than normal, such as satellite, switches back to normal.
            if(map?.mapType == GoogleMap.MAP_TYPE_NORMAL) {
                map?.mapType = GoogleMap.MAP_TYPE_SATELLITE
            }else {
                map?.mapType = GoogleMap.MAP_TYPE_NORMAL
            }
        }
        map?.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
            // Returning null here keeps the default window frame and fills it with the view from
            // getInfoContents.
            override fun getInfoWindow(arg0: Marker): View? {
                return null
            }

            override fun getInfoContents(marker: Marker): View {
                val infoWindow: View = layoutInflater.inflate(
                    R.layout.custom_info_contents,
                    findViewById<View>(R.id.map) as ViewGroup?, false
                )
                val title: TextView = infoWindow.findViewById(R.id.title)
                title.text = marker.title
                val snippet: TextView = infoWindow.findViewById(R.id.snippet)
                snippet.text = marker.snippet
                return infoWindow
            }
        })
        // Every tap moves the single marker to the tapped point through placeMarker.
        map?.setOnMapClickListener {
            placeMarker(it)
        }

        map?.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
            override fun onMarkerDragStart(p0: Marker) {

            }

            override fun onMarkerDrag(p0: Marker) {

            }

            // Updates the selection the share button will send and recenters at zoom 18. The
            // coordinate and address labels are not updated here.
            override fun onMarkerDragEnd(p0: Marker) {
                selectedLatLng = p0.position
                val update = CameraUpdateFactory.newLatLngZoom(
                    LatLng(selectedLatLng!!.latitude,
                        selectedLatLng!!.longitude), 18f
                )
                gMap.animateCamera(update, 500, null)
            }

        })

        checkLocationPermission()
    }

    /**
     * The coordinate label uses the same five-decimal rounding as sharing, but with " , " as the
     * separator, e.g. "12.83136 , 80.0478". The address is cleared first, so an address from an
     * earlier point is not shown while a lookup runs.
     */
    fun reverseGeocode(lng: LatLng) {
        val geocoder = Geocoder(this, Locale.getDefault())
        latLngText?.text = String.format(Locale.US, "%.5f",lng.latitude.toDouble()).toDouble().toString()+" , "+String.format(Locale.US, "%.5f",lng.longitude.toDouble()).toDouble().toString()
        addressText?.text = ""
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and above the listener form is used and its callback may run off the
                // main thread, hence runOnUiThread. Older versions use the blocking call on the
                // calling thread.
                geocoder.getFromLocation(lng.latitude, lng.longitude, 1
                ) { addresses ->
                    if (!addresses.isEmpty()) {
                        val streetAddress = addresses[0].getAddressLine(0)
                        runOnUiThread {
                            addressText?.text = streetAddress
                        }
                    }
                }
            } else {
                val addresses = geocoder.getFromLocation(
                    lng.latitude, lng.longitude,
                    1
                )
                if(addresses != null && addresses.isNotEmpty()) {
                    val streetAddress = addresses[0].getAddressLine(0)
                    addressText?.setText(streetAddress)
                }
            }
        } catch (ignored: Exception) {
        }
    }

    // Restores a previously shared location stored as "latitude,longitude".
    private fun observeMessage() {
        chatViewModel.latestMessage.observe(this) { message ->
            if(message.chat.value.isNotEmpty()) {
                val split = message.chat.value.split(",")
                val lat = split[0].toDouble()
                val lng = split[1].toDouble()
                // lifecycleScope cancels the waiting loop if the activity is destroyed before the
                // map arrives.
                lifecycleScope.launch {
                    // placeMarker does nothing while map is still null, so the restored marker is
                    // placed after a short pause, repeated until the map is ready.
                    do {
                        delay(500)
                    } while (map == null)
                    val latLng = LatLng(lat, lng)
                    placeMarkerAt(latLng)
                }
            }

        }
    }
    companion object {

        /**
         * Used only by requestLastLocation; user placements zoom to 18 instead.
         */
        const val DEFAULT_ZOOM = 15
        /**
         * Bundle keys for onSaveInstanceState and onCreate; both sides must use the same strings.
         */
        const val KEY_CAMERA_POSITION = "camera_position"
        const val KEY_LOCATION = "location"

    }
}
