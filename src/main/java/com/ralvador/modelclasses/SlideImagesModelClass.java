/*
 * Holds the slider response. ViewPagerAdapter loads image_name and opens stream_url only when it
 * starts with http.
 */
package com.ralvador.modelclasses;

import java.util.ArrayList;

public class SlideImagesModelClass {

	public String message;
	public String status;
	public String code;
	public ArrayList<SlideList> slide_list;
	
	public class SlideList
	{
		public String 	image_name ;
		public String 	stream_url	 ;
		
	}
	
}
