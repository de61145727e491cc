/*
 * Holds a daily deals response. Each deal carries its texts, start and end dates, purchase
 * address, limit and redeem code, and the owning business, all kept as strings.
 */
package com.ralvador.modelclasses;

import java.util.ArrayList;

public class DailyDealsListResponse {

	public String code;
	public String status;
	public String message;
	public ArrayList<DailyDealsList> daily_deal_list;
	
	public class DailyDealsList
	{
		public String deal_id;
		public String deal_name;
		public String deal_image;
		public String deal_desc;
		/**
		 * Dates stay as text in whatever format the response uses.
		 */
		public String s_date;
		public String e_date;
		public String active;
		public String redeem_msg;
		public String summary_line;
		public String purchase_url;
		public String limit;
		public String redeem_code;
		public String business_id;
		public String user_id;	
		public String buss_name;	
	}	
}
