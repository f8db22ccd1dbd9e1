/*
 * Relays DrawerLayout events to the SmartDrawerLayout's optional smartListener, and keeps the
 * layout's left and right handle views pinned to the edge of their drawer. While a drawer slides,
 * its handle is shifted by a pixel offset. When the drawer finishes opening, that position is
 * stored in the handle's margin so later layout passes keep it. When it closes, the margin returns
 * to zero and the handle may fade out. In every callback the handle work runs before the listener
 * is told.
 */
package com.selverel.libs.modipage;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;

class DrawerListenerBridge implements DrawerLayout.DrawerListener {

		/**
		 * Shared owner whose handles, listener and fade settings every callback reads; the handles
		 * and the listener may each be null.
		 */
		final SmartDrawerLayout layout;

		DrawerListenerBridge(SmartDrawerLayout layout) {
			this.layout = layout;
		}

		@Override
		public void onDrawerStateChanged(int newState) {
			if(layout.smartListener != null) {
				layout.smartListener.onDrawerStateChanged(layout, newState);
			}
		}
		
		@Override
		public void onDrawerSlide(View drawerView, float slideOffset) {
			DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams)drawerView.getLayoutParams();
			
			// Only an exact Gravity.LEFT or Gravity.RIGHT matches. Example: a drawer right edge at
			// 200 and a handle left edge at 150 give a diff of 50, which moves the handle flush
			// with the drawer; clearAnimation stops any running fade.
			if(params.gravity == Gravity.LEFT && layout.leftHandle != null) {
				int diff = drawerView.getRight() - layout.leftHandle.getLeft();
				layout.leftHandle.offsetLeftAndRight(diff);
				layout.leftHandle.clearAnimation();
			} 
			if (params.gravity == Gravity.RIGHT && layout.rightHandle != null) {
				int diff = drawerView.getLeft() - layout.rightHandle.getRight();
				layout.rightHandle.offsetLeftAndRight(diff);
				layout.rightHandle.clearAnimation();
				
			}
			
			if(layout.smartListener != null) {
				layout.smartListener.onDrawerSlide(layout, drawerView, slideOffset);
			}
		}
		
		@Override
		public void onDrawerOpened(View drawerView) {
			DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams)drawerView.getLayoutParams();
			
			if(params.gravity == Gravity.LEFT && layout.leftHandle != null) {
				int right = drawerView.getRight();
				// The handle's layout params must be MarginLayoutParams, because the margin is
				// what holds the handle in place after requestLayout.
				MarginLayoutParams handleParams = (MarginLayoutParams)layout.leftHandle.getLayoutParams();
				handleParams.leftMargin = right;
				layout.leftHandle.requestLayout();
			}
			if (params.gravity == Gravity.RIGHT && layout.rightHandle != null) {
				int left = drawerView.getLeft();
				MarginLayoutParams handleParams = (MarginLayoutParams)layout.rightHandle.getLayoutParams();
				// The margin is measured from the layout's right edge: a width of 1080 and a
				// drawer left edge of 780 give 300.
				handleParams.rightMargin = layout.getWidth() - left;
				layout.rightHandle.requestLayout();
			}
			
			if(layout.smartListener != null) {
				layout.smartListener.onDrawerOpened(layout, drawerView);
			}
		}
		
		@Override
		public void onDrawerClosed(View drawerView) {
			DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams)drawerView.getLayoutParams();
			
			if (params.gravity == Gravity.LEFT && layout.leftHandle != null) {
				MarginLayoutParams handleParams = (MarginLayoutParams)layout.leftHandle.getLayoutParams();
				handleParams.leftMargin = 0;
				layout.leftHandle.requestLayout();
				
				if(layout.fadeOutEnabled) {
					layout.leftHandle.startAnimation(layout.getFadeOutAnimation());
				}
			}
			if (params.gravity == Gravity.RIGHT && layout.rightHandle != null) {
				MarginLayoutParams handleParams = (MarginLayoutParams)layout.rightHandle.getLayoutParams();
				handleParams.rightMargin = 0;
				layout.rightHandle.requestLayout();
				
				if(layout.fadeOutEnabled) {
					layout.rightHandle.startAnimation(layout.getFadeOutAnimation());
				}
			}
			
			if(layout.smartListener != null) {
				layout.smartListener.onDrawerClosed(layout, drawerView);
			}
		}
	}
