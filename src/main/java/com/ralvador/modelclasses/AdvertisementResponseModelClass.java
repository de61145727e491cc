/*
 * Holds an advertisement response: code, message and status strings plus a list of entries, each
 * with an image address, a link with its title and a tracking address.
 */
package com.ralvador.modelclasses;

import java.util.ArrayList;

public class AdvertisementResponseModelClass {

	public String code;
	public String message;
	public String status;
	public ArrayList<AdvertisementList> advertisementList;
	
	public class AdvertisementList
	{
		public String 	image_name ;
		public String 	link_url	 ;
		public String 	link_title ;
		public String 	track_url;
	}
	
}
