/*
 * Runs a live business search by name. Every text change with non-empty text sends a request, and
 * only the reply whose keyword still matches the field text fills the list through a
 * CategoryVenueAdapter. Clearing the field hides the list.
 */
package com.elsara.category;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralvador.adapters.CategoryVenueAdapter;
import com.ralvador.modelclasses.BusinessListModelClass;
import com.ralvador.network.ServiceClient;
import com.ralvador.network.WebserviceBuilder;
import com.ralvador.utilities.Utilities;

import net.gallavel.app.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyrtleSearchActivity extends Activity{
	
	private Activity  mActivity;
	private ImageView imgBack;
	private EditText edtSearch;
	private ListView mBusinessList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myrtle_search_layout);
		mActivity =this;
		initialiseViews();
	}

	private void initialiseViews() {
		Utilities.logMixpanelEventsEvents(mActivity, "searchscreen", "");
		imgBack = (ImageView) findViewById(R.id.img_back);
		edtSearch = (EditText) findViewById(R.id.edt_search);
		mBusinessList = (ListView) findViewById(R.id.list_business);
		imgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		edtSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Clearing the field hides the list. A request already sent still replies, but only
				// the reply for the keyword now in the field is shown.
				if (s.length()>0) {
					callApiForsearch(s.toString());
				}else {
					mBusinessList.setVisibility(View.INVISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	/**
	 * The keyword is final so the callback can compare it with the field text when the reply
	 * arrives.
	 */
	protected void callApiForsearch(final String keyword) {
		WebserviceBuilder.InitialSetUp mInitialSetUp = ServiceClient.getInstance().getClient(mActivity, WebserviceBuilder.InitialSetUp.class);
		mInitialSetUp.getBusinessListByNameResponse(keyword,
		new Callback<BusinessListModelClass>() {
		
			@Override
			public void success(BusinessListModelClass mBusinessListResponse,Response response) {
				// For example, typing "ca" and then "cat" sends two requests; a late "ca" reply is
				// dropped because the field now reads "cat".
				if (mBusinessListResponse!=null && keyword.equals(edtSearch.getText().toString())) {
					checkStatusForBusinessList(mBusinessListResponse);
				}
			}
			
			@Override
			public void failure(RetrofitError error) {
				// Failures show a toast even when the keyword no longer matches the field, so the
				// toast can belong to an earlier keyword.
				Utilities.showToast(mActivity, error.getMessage());
			}
		});
	}

	private void checkStatusForBusinessList(BusinessListModelClass mBusinessListResponse) {
		// The code must parse as an integer. A 200 reply with businesses replaces the adapter, and
		// an empty 200 reply hides the list. Any other code hides the list and shows the server's
		// message.
		switch (Integer.valueOf(mBusinessListResponse.code)) {
		case 200:
			if (mBusinessListResponse.business_list!=null && mBusinessListResponse.business_list.size()>0) {
				mBusinessList.setVisibility(View.VISIBLE);
				mBusinessList.setAdapter(new CategoryVenueAdapter(mActivity, mBusinessListResponse.business_list,false));
			}else {
				mBusinessList.setVisibility(View.INVISIBLE);
			}
			break;

		default:
			mBusinessList.setVisibility(View.INVISIBLE);
			Utilities.showToast(mActivity, mBusinessListResponse.message);
			break;
		}
		
	}
}
