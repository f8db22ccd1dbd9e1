/*
 * Holds one news entry: a numeric date parsed from a YYYY-MM-DD string, plus a title and a link.
 * isValid decides whether the adapter shows the date and makes the row clickable.
 */
package com.selverel.libs.modipage;

import android.text.TextUtils;
import android.util.Log;

public class NewsItem {
	
	final static String TAG = NewsItem.class.getSimpleName();
	
	int year;
	int month;
	int day;
	
	String title;
	String link;
	
	/**
	 * The -1 values fail the date range checks in isValid, so an empty item is invalid.
	 */
	public NewsItem() {
		year = -1;
		month = -1;
		day = -1;
		title = null;
		link = null;
	}
	
	public NewsItem(String date, String title, String link) {
		setDate(date);
		setTitle(title);
		setLink(link);
	}
	
	/**
	 * The fields change only after all three parts parse, so bad input keeps the previous date;
	 * with the three-argument constructor that leaves zeros, which isValid rejects. Leading zeros
	 * parse normally, so 07 becomes 7.
	 */
	public void setDate(String date) {
		if(TextUtils.isEmpty(date)) {
			Log.e(TAG, "Date cannot be set based on empty date string");
			return;
		}
		
		String[] split = date.split("-");
		if(split == null || split.length != 3) {
			Log.e(TAG, "Date string must be in SQL format: YYYY-MM-DD");
			return;
		}
		
		try {
			int year = Integer.parseInt(split[0]);
			int month = Integer.parseInt(split[1]);
			int day = Integer.parseInt(split[2]);
			
			this.year = year;
			this.month = month;
			this.day = day;
		} catch(NumberFormatException e) {
			Log.e(TAG, "Date string must be in SQL format: YYYY-MM-DD");
			return;
		}
	}
	
	public String getFormattedDate() {
		// Month and day are printed without zero padding, in month/day/year order.
		return month + "/" + day + "/" + year;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setLink(String link) {
		this.link = link;
	}
	
	public String getLink() {
		return link;
	}
	
	public boolean isValid() {
		boolean valid = true;
		
		valid = valid && year >= 0;
		valid = valid && ( month >= 1 && month <= 12 );
		valid = valid && ( day >= 1 && day <= 31 );
		
		valid = valid && !TextUtils.isEmpty(title);
		valid = valid && !TextUtils.isEmpty(link);
		
		return valid;
	}
	
	public boolean isSameAs(NewsItem item) {
		boolean same = true;
		
		same = same && ( year == item.year );
		same = same && ( month == item.month );
		same = same && ( day == item.day );
		
		// title and link are always compared
		same = same & ( title.equalsIgnoreCase(item.title) );
		same = same & ( link.equalsIgnoreCase(item.link) );
		
		return same;
	}
}
