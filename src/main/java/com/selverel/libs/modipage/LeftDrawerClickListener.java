/*
 * Click handler that toggles the left drawer of its SmartDrawerLayout, closing it when open and
 * opening it otherwise, whichever view was clicked.
 */
package com.selverel.libs.modipage;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

class LeftDrawerClickListener implements OnClickListener {

		final SmartDrawerLayout layout;

		LeftDrawerClickListener(SmartDrawerLayout layout) {
			this.layout = layout;
		}

		@Override
		public void onClick(View v) {
			if(layout.isDrawerOpen(Gravity.LEFT)) {
				layout.closeDrawer(Gravity.LEFT);
			}
			else {
				layout.openDrawer(Gravity.LEFT);
			}
		}
	}
