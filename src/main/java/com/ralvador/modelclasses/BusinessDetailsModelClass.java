/*
 * Holds a single business's full details in a response. Every value is text, including coordinates
 * and flags, so callers parse them. The image list nests inside BusinessDetails, making
 * BusinessImages an inner class of an inner class.
 */
package com.ralvador.modelclasses;

import java.util.ArrayList;

public class BusinessDetailsModelClass {

	public String message;
	public String status;
	public String code;
	public BusinessDetails business_list;
	
	public class BusinessDetails
	{
		public String 	business_id ;
		public String 	business_name	 ;
		public String 	address ;
		public String phone;
		public String fax;
		public String 	city ;
		public String state;
		public String country;
		public String postal;
		public String 	description ;
		public String 	logo;
		public String website;
		/**
		 * Latitude and longitude arrive as strings and must be parsed before any map or distance
		 * use.
		 */
		public String lattitude ;
		public String longitude	 ;
		public String featured;
		public String isDeal;
		public String active;
		public String facebook_page_url;
		public String twitter_page_url;
		public String googleplus_url;
		public String youtube_url;
		public String vr_tour_url;
		public String address2;
		public String fav;
		/**
		 * May be null when the response carries no images.
		 */
		public ArrayList<BusinessImages> image;
		
		public class BusinessImages
		{
			public String buss_image_Id;
			public String 	image_name ;
			public String 	bussinessId;;		
		}
		
	}
	
}
