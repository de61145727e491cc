/*
 * Displays one deal image full screen, loaded by Picasso from the URL in the "DEAL_IMAGE" extra,
 * with a back image that finishes the activity.
 */
package com.elsara.category;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import net.gallavel.app.R;

public class DealImageActivity extends Activity {

	
	private ImageView imgDealImage,imgBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal_image_layout);
		
		imgDealImage=(ImageView)findViewById(R.id.img_type);
		imgBack=(ImageView)findViewById(R.id.img_back);
		
		imgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		 // The image is resized to 600 by 600 and center-cropped, and the placeholder drawable
		 // shows until the download completes.
		 Picasso.with(this)
         .load(getIntent().getStringExtra("DEAL_IMAGE"))
         .resize(600, 600)
         .centerCrop()
         .placeholder(R.drawable.large)
         .into(imgDealImage);
		
	}
}
