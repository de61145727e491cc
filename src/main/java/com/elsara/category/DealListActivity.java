/*
 * Fetches the daily deals of the business named by the "BUSINESS_ID" extra, lists them, and opens
 * the details screen of a tapped deal. onCreate starts the Retrofit call, and its callback hides
 * the progress bar on both outcomes. A non-null response goes to checkStatusForDailyDealsList,
 * which fills the list and only then installs the item click listener. A failed call leaves the
 * list empty without any message.
 */
package com.elsara.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ralvador.adapters.DailyDealsAdapter;
import com.ralvador.modelclasses.DailyDealsListResponse;
import com.ralvador.network.ServiceClient;
import com.ralvador.network.WebserviceBuilder;

import net.gallavel.app.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DealListActivity extends Activity {
	
	private ListView listDailyDeals;
	private ImageView imgBack;
	private ProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal_list_layout);
		listDailyDeals=(ListView)findViewById(R.id.list_deal);
		imgBack=(ImageView)findViewById(R.id.img_back);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		imgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		callApiForGettingDealLIst();
	}
	
	private void callApiForGettingDealLIst(){
		mProgressBar.setVisibility(View.VISIBLE);
		WebserviceBuilder.GetApiCalls mApiCalls = ServiceClient.getInstance()
				.getClient(this, WebserviceBuilder.GetApiCalls.class);
		mApiCalls.getDailyDealsList(getIntent().getStringExtra("BUSINESS_ID"),
				new Callback<DailyDealsListResponse>() {

					@Override
					public void success(
							DailyDealsListResponse dailyDealsResponse,
							Response response) {
						mProgressBar.setVisibility(View.GONE);
						if (dailyDealsResponse != null)
							checkStatusForDailyDealsList(dailyDealsResponse);

					}

					@Override
					public void failure(RetrofitError error) {
						mProgressBar.setVisibility(View.GONE);

					}
				});

	}
	
	private void checkStatusForDailyDealsList(
			final DailyDealsListResponse dailyDealsResponse) {
		// The status code arrives as a string and is parsed here, so a non-numeric value throws
		// NumberFormatException; any code other than 200 leaves the list untouched.
		switch (Integer.valueOf(dailyDealsResponse.code)) {
		case 200:
			if (dailyDealsResponse.daily_deal_list != null
					&& dailyDealsResponse.daily_deal_list.size() > 0) {
				listDailyDeals.setAdapter(new DailyDealsAdapter(this,
						dailyDealsResponse.daily_deal_list));
				// The listener captures the same response that backs the adapter, so a clicked
				// position indexes daily_deal_list directly; with a null or empty list neither the
				// adapter nor the listener is set.
				onItemClick(dailyDealsResponse);
				}
			break;
		}
	}
	
	/**
	 * Sets the listener that opens the business details of a clicked deal.
	 */
	private void onItemClick(final DailyDealsListResponse dailyDealsResponse) {
		listDailyDeals.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent mIntent = new Intent(DealListActivity.this,
						MyrtleCategoryDetailsActivity.class);
				// The tapped deal's business id and business name travel to the details screen as
				// the BUSINESS_ID and HEADER_TITLE extras.
				mIntent.putExtra("BUSINESS_ID",
						dailyDealsResponse.daily_deal_list.get(position).business_id);
				mIntent.putExtra("HEADER_TITLE",
						dailyDealsResponse.daily_deal_list.get(position).buss_name);
				startActivity(mIntent);

			}
		});

	}

}
