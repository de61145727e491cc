/*
 * Shows businesses on a Google map, each as a marker that opens directions when its info window is
 * tapped. The list arrives as a string extra that Utilities turns back into business objects. Only
 * businesses whose latitude and longitude strings are both non-empty get a marker, and each
 * marker's business id is kept in mHashMap. The camera moves to every marker as it is added, so
 * the last valid business ends up centred. Info windows are drawn by MyCustomAdapterForItems, and
 * the back image closes the screen.
 */
package com.elsara.category;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ralvador.modelclasses.BusinessListModelClass;
import com.ralvador.utilities.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import net.gallavel.app.R;

public class MyrtleBusinessMapActivity extends FragmentActivity {
	private GoogleMap googleMap;
	private ArrayList<BusinessListModelClass.BusinessList> listBusinesses;
	/**
	 * Filled by addMarkerOnMap, keyed by the Marker object that addMarker returned.
	 */
	private HashMap<Marker, String> mHashMap = new HashMap<Marker, String>();
	private ImageView imgBack;

	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_map_layout);
		// The map comes from the platform MapFragment through getFragmentManager, which needs API
		// 11, hence the Honeycomb target annotation.
		googleMap = ((MapFragment) getFragmentManager().findFragmentById(
				R.id.map)).getMap();
		imgBack = (ImageView) findViewById(R.id.img_back);
		// This can yield null, which the check before the marker loop allows for.
		listBusinesses = Utilities.stringToBusinessesList(getIntent()
				.getStringExtra("BUSINESS_LIST"));

		googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick(Marker marker) {
				// Saved coordinates are stored as strings defaulting to "0", and a zero in either
				// one counts as no saved location, so the tap then does nothing.
				double latitude = Double.valueOf(Utilities
						.getDataFromPreferences(MyrtleBusinessMapActivity.this,
								"LATITUDE", "0"));
				double longitude = Double.valueOf(Utilities
						.getDataFromPreferences(MyrtleBusinessMapActivity.this,
								"LONGITUDE", "0"));
				if (latitude != 0 && longitude != 0) {
					// Locale.ENGLISH keeps a dot as the decimal mark, so for example 33.7 is
					// written as "33.700000" and not with a comma that would break the query
					// string.
					String uri = String.format(Locale.ENGLISH,
							"http://maps.google.com/maps?saddr=%f,%f&daddr=%f,%f",
							latitude, longitude, marker.getPosition().latitude,
							marker.getPosition().longitude);
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
							Uri.parse(uri));
					startActivity(intent);

				}
			}
		});
		if (listBusinesses != null && listBusinesses.size() > 0) {
			for (int i = 0; i < listBusinesses.size(); i++) {
				addMarkerOnMap(listBusinesses.get(i));
			}
		}

		imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * The map is a platform fragment, so its tag is left to the platform to inflate.
	 */
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return "fragment".equals(name) ? null : super.onCreateView(name, context, attrs);
	}

	/**
	 * Method to add marker on map
	 * 
	 * @param businessList
	 */
	private void addMarkerOnMap(BusinessListModelClass.BusinessList businessList) {
		if (businessList.lattitude != null && businessList.lattitude.length() > 0
				&& businessList.longitude != null
				&& businessList.longitude.length() > 0) {
			LatLng mlocation = new LatLng(Double.valueOf(businessList.lattitude),
					Double.valueOf(businessList.longitude));
			// The title and snippet set here are what getInfoWindow reads back for the custom
			// window.
			Marker marker = googleMap
					.addMarker(new MarkerOptions()
							.position(mlocation)
							.title(businessList.business_name)
							.snippet(businessList.address)
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.map_marker)));

			mHashMap.put(marker, businessList.business_id);
			// Each call replaces the map's adapter with a fresh one, so only the adapter from the
			// last valid business stays in use.
			googleMap.setInfoWindowAdapter(new MyCustomAdapterForItems());

			// Zoom 10 around this marker; later markers move the camera again.
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mlocation,
					10));
		}
	}

	/**
	 * Method to set custom view when user clicked on marker
	 */
	public class MyCustomAdapterForItems implements GoogleMap.InfoWindowAdapter {
		/**
		 * Inflated once and reused for every marker, so each getInfoWindow call overwrites its
		 * texts.
		 */
		private final View myContentsView;

		MyCustomAdapterForItems() {
			myContentsView = getLayoutInflater().inflate(
					R.layout.layout_info_window, null);
		}

		@Override
		public View getInfoContents(Marker marker) {
			// The Maps API only asks for contents when getInfoWindow returns null, and here
			// getInfoWindow always returns a view.
			return null;
		}

		@Override
		public View getInfoWindow(Marker marker) {
			TextView tvTitle = ((TextView) myContentsView
					.findViewById(R.id.tvTitle));
			TextView tvAddress = ((TextView) myContentsView
					.findViewById(R.id.tvAddress));

			tvTitle.setText(marker.getTitle());
			tvAddress.setText(marker.getSnippet());

			return myContentsView;
		}

	}

}
