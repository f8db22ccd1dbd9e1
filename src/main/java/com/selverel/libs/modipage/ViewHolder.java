/*
 * Cached title and date views of one news row, stored as the row's tag.
 */
package com.selverel.libs.modipage;

import android.widget.TextView;

class ViewHolder {
	TextView titleView;
	TextView dateView;
}
