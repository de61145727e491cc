/*
 * Holds one magazine's page images. Page numbers are strings, so callers sorting pages must parse
 * them.
 */
package com.ralvador.modelclasses;

import java.util.ArrayList;

public class MagazineImageListModelClass {

	public String message;
	public String status;
	public String code;
	public ArrayList<MagazineImageList> magzine_page_list;
	
	public class MagazineImageList
	{
	
		public String 	image_name ;
		public String 	page_no	 ;	
	}
	
}
