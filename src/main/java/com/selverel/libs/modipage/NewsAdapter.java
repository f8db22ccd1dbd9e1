/*
 * Turns a list of NewsItem objects into rows for a list view. The style fields are set by package
 * code and applied only when a row is first inflated. Recycled rows reuse their ViewHolder and
 * only receive new text and click behavior. Tapping a valid item opens its link in a browser,
 * while an invalid item shows only its title.
 */
package com.selverel.libs.modipage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selverel.libs.widget.IdRes;
import com.selverel.libs.widget.LayoutRes;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {
	
	/**
	 * Held weakly so the adapter does not keep the context alive; getContext can return null once
	 * the context is collected.
	 */
	WeakReference<Context> context;
	public Context getContext() {
		return (context == null) ? null : context.get();
	}
	
	public NewsAdapter(Context context) {
		this.context = new WeakReference<Context>(context);
	}
	
	Typeface titleTypeface;
	float titleTextSize;
	
	Typeface dateTypeface;
	float dateTextSize;
	
	int backgroundColor;
	
	/**
	 * Base spacing in pixels: each text view gets it on all sides, and the row gets three times it
	 * above and below.
	 */
	int padding;
	
	ArrayList<NewsItem> items;
	/**
	 * Must be called before the list asks for rows, because getCount and getItem read items with
	 * no null check.
	 */
	public void setItems(ArrayList<NewsItem> items) {
		synchronized(this) {
			this.items = items;
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only freshly inflated rows are styled, so style changes made after rows exist reach new
		// rows only.
		if(convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(LayoutRes.modipage_news_item, null);
			
			convertView.setPadding(0, padding * 3, 0, padding * 3);
			
			com.selverel.libs.drawable.BackgroundDrawable back = new com.selverel.libs.drawable.BackgroundDrawable();
			back.color = backgroundColor;
			convertView.setBackgroundDrawable(back);
			
			holder = new ViewHolder();
			holder.dateView = (TextView)convertView.findViewById(IdRes.item_date);
			holder.dateView.setTypeface(dateTypeface);
			holder.dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateTextSize);
			holder.dateView.setPadding(padding, padding, padding, padding);
			
			holder.titleView = (TextView)convertView.findViewById(IdRes.item_title);
			holder.titleView.setTypeface(titleTypeface);
			holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
			holder.titleView.setPadding(padding, padding, padding, padding);
			
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		NewsItem item = items.get(position);
		
		if(item.isValid()) {
			holder.dateView.setText(item.getFormattedDate());
			holder.titleView.setText(item.getTitle());
			
			final String link = item.getLink();
			
			// Clickable state and listener are reset in both branches, because a recycled row may
			// still carry the previous item's click handler.
			convertView.setClickable(true);
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(link != null && link.length() > 0) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
						getContext().startActivity(browserIntent);
					}
				}
			});
		} else {
			Log.d("", "INVLIADE " + item.getTitle());
			holder.dateView.setText(null);
			holder.titleView.setText(item.getTitle());
			
			convertView.setClickable(false);
			convertView.setOnClickListener(null);
		}
		
		return convertView;
	}

}
