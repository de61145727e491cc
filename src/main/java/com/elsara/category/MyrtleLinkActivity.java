/*
 * Shows the "LINK_URL" extra in an in-app WebView with JavaScript enabled. Load errors appear as a
 * short toast with the error description, and the img_search view closes the screen. No extra
 * means nothing is loaded.
 */
package com.elsara.category;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import net.gallavel.app.R;

public class MyrtleLinkActivity extends Activity {
	private WebView mWebview;
	private Activity mActivity;
	private ImageView imgSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_terms_and_conditions_layout);
		mActivity = MyrtleLinkActivity.this;
		initialiseViews();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initialiseViews() {
		mWebview = (WebView) findViewById(R.id.webView);
		mWebview.getSettings().setJavaScriptEnabled(true);
		imgSearch = (ImageView) findViewById(R.id.img_search);
		imgSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		// This uses the older onReceivedError overload taking an int code, so only the description
		// text reaches the toast.
		mWebview.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Toast.makeText(mActivity, description, Toast.LENGTH_SHORT)
						.show();
			}
		});
		if (getIntent().getStringExtra("LINK_URL") != null) {
			mWebview.loadUrl(getIntent().getStringExtra("LINK_URL"));
		}
	}

}
