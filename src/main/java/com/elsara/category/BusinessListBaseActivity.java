package com.elsara.category;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.ralvador.utilities.ApplicationConstants;
import com.ralvador.utilities.Utilities;

/**
 * Base of the business list screens. It stores the device's last known location as the LATITUDE
 * and LONGITUDE preferences, which the distance sort, the distance column and directions read.
 */
public class BusinessListBaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Only enabled providers are asked, and the first one holding a cached fix wins. When none
		// has one, the LATITUDE and LONGITUDE preferences keep whatever was stored earlier.
		for (String provider : mLocationManager.getProviders(true)) {
			Location mLocation = mLocationManager.getLastKnownLocation(provider);
			if (mLocation != null) {
				Utilities.saveDataToPreferences(this, ApplicationConstants.LATITUDE,
						String.valueOf(mLocation.getLatitude()));
				Utilities.saveDataToPreferences(this, ApplicationConstants.LONGITUDE,
						String.valueOf(mLocation.getLongitude()));
				break;
			}
		}
	}
}
