/*
 * Holds a response listing magazines, each entry with only an id and a name.
 */
package com.ralvador.modelclasses;

import java.util.ArrayList;

public class MagazineListModelClass {

	public String message;
	public String status;
	public String code;
	public ArrayList<MagazineList> magzine_list;
	
	public class MagazineList
	{
		public String 	id ;
		public String 	name	 ;
		
	}
	
}
