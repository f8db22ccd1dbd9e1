/*
 * Click handler that toggles the right drawer of its SmartDrawerLayout, closing it when open and
 * opening it otherwise, whichever view was clicked.
 */
package com.selverel.libs.modipage;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

class RightDrawerClickListener implements OnClickListener {

		final SmartDrawerLayout layout;

		RightDrawerClickListener(SmartDrawerLayout layout) {
			this.layout = layout;
		}

		@Override
		public void onClick(View v) {
			if(layout.isDrawerOpen(Gravity.RIGHT)) {
				layout.closeDrawer(Gravity.RIGHT);
			}
			else {
				layout.openDrawer(Gravity.RIGHT);
			}
		}
	}
