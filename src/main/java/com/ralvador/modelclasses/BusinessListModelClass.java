/*
 * Holds a business search or listing response. Each entry mirrors the detail record's fields but
 * adds miles and omits fav and the image list.
 */
package com.ralvador.modelclasses;

import java.util.ArrayList;

public class BusinessListModelClass {

	public String message;
	public String status;
	public String code;
	public ArrayList<BusinessList> business_list;
	
	public class BusinessList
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
		public String lattitude ;
		public String longitude	 ;
		public String featured;
		public String active;
		public String isDeal;
		public String twitter_page_url;
		public String googleplus_url;
		public String youtube_url;
		public String facebook_page_url;
		public String vr_tour_url;
		public String address2;
	
		/**
		 * Distance as text, which callers must parse before sorting or comparing.
		 */
		public String miles;
		
		
	}
	
}
