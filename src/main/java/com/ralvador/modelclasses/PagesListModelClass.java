/*
 * Holds a content pages response. Each page carries category-like metadata plus text_content with
 * the page body, all as strings.
 */
package com.ralvador.modelclasses;

import java.util.ArrayList;

public class PagesListModelClass {

	public String message;
	public String status;
	public String code;
	public ArrayList<PagesList> pageList;
	
	
	public class PagesList
	{
		public String id ;
		public String parent_id	;
		public String name ;
		public String image_name;
		public String meta_desc;
		public String meta_keywords;
		public String seo_url;
		public String link_url;
		public String link_url_id;
		public String text_content;
		public String active;
		
	}
	
}
