/*
 * Callbacks for SmartDrawerLayout events; each mirrors a DrawerLayout listener method, with the
 * raising SmartDrawerLayout passed first.
 */
package com.selverel.libs.modipage;

import android.view.View;

public interface SmartDrawerCallback {
	
	void onDrawerOpened(SmartDrawerLayout smart, View drawerView);
	
	void onDrawerClosed(SmartDrawerLayout smart,  View drawerView);
	
	void onDrawerSlide(SmartDrawerLayout smart, View drawerView, float slideOffset);
	
	void onDrawerStateChanged(SmartDrawerLayout smart, int newState);
	
}
