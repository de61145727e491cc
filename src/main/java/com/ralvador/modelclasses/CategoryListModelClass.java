/*
 * Holds a category listing response. Its image_name entries feed the local business adapter's
 * thumbnails, where null or empty falls back to the logo.
 */
package com.ralvador.modelclasses;

import java.util.ArrayList;

public class CategoryListModelClass {

	public String code;
	public String status;
	public String message;
	public ArrayList<CategoryList> category_list;
	
	public class CategoryList
	{
		
		/**
		 * Identifiers and the active flag are strings, not numbers or booleans.
		 */
		public String 	id;
		public String 	parent_id;
		public String 	name;
		public String 	image_name;
		public String 	meta_desc;
		public String 	meta_keywords;
		public String 	seo_url;
		public String 	link_url;
		public String 	link_url_id;
		public String 	active;
		
	}
	
}
