package com.ralvador.network;

import android.content.Context;

import net.gallavel.app.R;

import retrofit.RestAdapter;

/**
 * Builds the Retrofit services of the app's web service, whose address is the service_url
 * setting.
 */
public class ServiceClient {

	private static ServiceClient mServiceClient;

	public static ServiceClient getInstance() {
		if (mServiceClient == null) {
			mServiceClient = new ServiceClient();
		}
		return mServiceClient;
	}

	/**
	 * Each call builds a new RestAdapter, whose endpoint is read from the service_url resource of
	 * the given context.
	 */
	public <T> T getClient(Context context, Class<T> service) {
		RestAdapter mRestAdapter = new RestAdapter.Builder()
				.setEndpoint(context.getString(R.string.service_url))
				.build();
		return mRestAdapter.create(service);
	}
}
