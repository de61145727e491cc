/*
 * Shows a fixed booking web page in a WebView with JavaScript enabled, under a "Book Golf" header,
 * and closes when the header's image is tapped. onCreate sets the layout before initialiseViews
 * because every view is looked up by id from it. A load error appears as a short toast of the
 * error description.
 */
package com.elsara.category;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvador.utilities.Utilities;

import net.gallavel.app.R;

public class BookNowLinkActivity extends Activity {

	private WebView mWebview;
	private Activity mActivity;
	private ImageView imgSearch;
	private TextView tvHeaderText;
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_terms_and_conditions_layout);
		mActivity = this;
		initialiseViews();

	}

	@SuppressLint("SetJavaScriptEnabled") private void initialiseViews() {
		// Logs an analytics event each time the views are set up.
		Utilities.logMixpanelEventsEvents(mActivity,
				"bookgolfscreen", "");

		mWebview = (WebView) findViewById(R.id.webView);
		mWebview.getSettings().setJavaScriptEnabled(true);
		imgSearch = (ImageView) findViewById(R.id.img_search);
		tvHeaderText = (TextView) findViewById(R.id.tv_header);
		tvHeaderText.setText("Book Golf");
		imgSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		// The client is installed before loadUrl so that errors from the first load already reach
		// onReceivedError.
		mWebview.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Toast.makeText(mActivity, description, Toast.LENGTH_SHORT)
						.show();

			}

		});
		mWebview.loadUrl("https://reservations.example/mobile/booking/");
	}
}
