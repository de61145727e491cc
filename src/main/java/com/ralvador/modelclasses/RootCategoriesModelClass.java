/*
 * Holds the root categories response. HomeScreenRootCategoryAdapter shows each entry's name and
 * icon_image, falling back to a bundled drawable when icon_image is empty.
 */
package com.ralvador.modelclasses;

import java.util.ArrayList;

public class RootCategoriesModelClass {

	public String code;
	public String status;
	public String message;
	public ArrayList<RootCategoriesList> rootCategory_list;
	
	public class RootCategoriesList
	{
		
		public String 	id;
		public String 	name;
		public String 	link_url;
		public String 	link_url_id;
		public String 	page_image;
		public String 	icon_image;
	}
	
}
