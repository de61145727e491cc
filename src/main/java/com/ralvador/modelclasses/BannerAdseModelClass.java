/*
 * Holds a banner or logo response: status fields plus entries, each with an image, link, title and
 * tracking address.
 */
package com.ralvador.modelclasses;

import java.util.ArrayList;

public class BannerAdseModelClass {

	public String message;
	public String status;
	public String code;
	public ArrayList<LogoList> logolist;
	
	public class LogoList
	{
		public String 	image_name ;
		public String 	link_url	 ;
		public String 	title ;
		public String 	track_url;
	}
	
}
