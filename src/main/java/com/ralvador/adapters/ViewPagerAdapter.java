/*
 * Builds one page per slide record for a ViewPager. Each page shows the slide's image and, when
 * tapped, opens the slide's stream_url inside MyrtleLinkActivity. The inflated page view doubles
 * as the page key, which is why isViewFromObject compares by identity and destroyItem casts the
 * key back to a View.
 */
package com.ralvador.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ralvador.modelclasses.SlideImagesModelClass.SlideList;
import com.elsara.category.MyrtleLinkActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.gallavel.app.R;

public class ViewPagerAdapter extends PagerAdapter {

	private Context mContext;
    private ArrayList<SlideList> slidList;
    
    @Override
    public int getCount() {
        return slidList.size();
    }
 
    public ViewPagerAdapter(Context mcontext,ArrayList<SlideList> slidList) {
    	mContext = mcontext;
    	this.slidList=slidList;
    }
 
 /**
  * Holds only the most recently instantiated page; each instantiateItem call overwrites it.
  */
 private View view;
    @Override
    public Object instantiateItem(View collection, final int position) {
    	
    	
    	LayoutInflater inflater = (LayoutInflater) collection.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.activity_main, null);

        ((ViewPager) collection).addView(view, 0);
        
        ImageView imgSlide=(ImageView) view.findViewById(R.id.img_type);
        
        // Scales the image to 600 by 350 pixels and center-crops it, filling the slide area
        // regardless of the source's aspect ratio.
        Picasso.with(mContext).load(slidList.get(position).image_name).resize(600, 350).centerCrop().into(imgSlide);
    
    	imgSlide.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 // Taps do nothing unless stream_url is non-empty and starts with "http", a prefix
				 // that also matches "https". The address is handed to the activity under the
				 // "LINK_URL" extra.
				 if(slidList.get(position).stream_url!=null&&slidList.get(position).stream_url.length()>0)
		            {
		   			if(slidList.get(position).stream_url.startsWith("http"))
		   			{
		   				Intent browserIntent = new Intent(mContext,MyrtleLinkActivity.class);
		   				browserIntent.putExtra("LINK_URL",slidList.get(position).stream_url);
		   	        mContext.startActivity(browserIntent);
		   				
		   			}
		            	
		            	
		            }
			}
		});
        return view;
    }

    
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) arg2);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Holds because instantiateItem returns the page view itself as its key.
		return arg0 == arg1;
	}

	
	@Override
	public Parcelable saveState() {
		// Returning null means the pager saves no adapter state, so pages are rebuilt from
		// slidList.
		return null;
	}

    
}
