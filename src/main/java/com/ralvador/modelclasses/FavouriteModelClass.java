/*
 * Holds a favourite update response, with the update result text and the user's id, name and
 * email.
 */
package com.ralvador.modelclasses;

public class FavouriteModelClass {

	public String message;
	public String code;
	public String status;
	public String updatefavorite;
	public UserInfo user_info;
	
	
	public class UserInfo
	{
		public String userId ;
		public String fullname	;
		public String email ;
	}
	
}
