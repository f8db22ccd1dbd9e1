package com.selverel.libs.modipage;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.selverel.app.DeviceInfo;
import com.selverel.math.Vector2;

public class SmartDrawerLayout extends DrawerLayout {
    static final String TAG = SmartDrawerLayout.class.getSimpleName();
    static final float touchSlopSquare = DeviceInfo.dpToPixels(10) * DeviceInfo.dpToPixels(10);

    //callbacks
    DrawerLayout.DrawerListener drawerListener;
    SmartDrawerCallback smartListener;
    View leftHandle;
    View rightHandle;
    boolean leftPressed;
    boolean rightPressed;

    Rect leftBounds;
    Rect rightBounds;


    //fade-away effect
    boolean fadeOutEnabled;


    //touch handler
    Vector2 downPoint;
    Vector2 upPoint;


    public SmartDrawerLayout(Context context) {
        super(context);
        initialize();
    }

    public SmartDrawerLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initialize();
    }

    private void initialize() {

        fadeOutEnabled = false;
        downPoint = new Vector2();
        upPoint = new Vector2();

        //no dimming behind the open drawer
        setScrimColor(0);
        drawerListener = new DrawerListenerBridge(this);
        setDrawerListener(drawerListener);
    }


    AlphaAnimation getFadeOutAnimation() {
        AlphaAnimation fadeout = new AlphaAnimation(1f, 0f);
        fadeout.setDuration(1000);
        fadeout.setFillAfter(true);  //remain in fade out state
        fadeout.setStartOffset(10000);  //10 seconds before going away
        return fadeout;
    }


    @Override
    public void setDrawerListener(DrawerLayout.DrawerListener listener) {
        //actual listener must be controlled by this class
        if (listener != drawerListener)
            throw new RuntimeException("You must use setSmartDrawerListener instead");
        super.setDrawerListener(listener);
    }

    public void setEnableHandleFadeOut(boolean state) {
        fadeOutEnabled = state;
    }


    public void setSmartDrawerListener(SmartDrawerCallback listener) {
        smartListener = listener;
    }


    public void setLeftHandle(View leftHandle) {
        this.leftHandle = leftHandle;
        if (this.leftHandle != null) {
            if (leftBounds == null)
                leftBounds = new Rect();
            this.leftHandle.setClickable(true); //need this because we throw away touch event
            this.leftHandle.setOnClickListener(new LeftDrawerClickListener(this));
        }
    }

    public void setRightHandle(View handle) {
        rightHandle = handle;
        if (rightHandle != null) {
            if (rightBounds == null)
                rightBounds = new Rect();
            rightHandle.setClickable(true);
            rightHandle.setOnClickListener(new RightDrawerClickListener(this));
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x, y;
        int action;
        boolean click = false;

        action = event.getActionMasked();
        x = event.getX();
        y = event.getY();
        if (leftPressed || rightPressed) {
            if (action == MotionEvent.ACTION_DOWN)
                downPoint.set(x, y);
            if (action == MotionEvent.ACTION_UP) {
                upPoint.set(x, y);
                click = downPoint.distanceSquared(upPoint) < touchSlopSquare;
                if (click) {

                    //just cancel this thing, you get a click listener anyway
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
        }

        if (leftPressed) {
            //make the drawer action appear to have started from offscreen
            event.setLocation(x - downPoint.x, y);
            if (click)
                leftHandle.performClick();
        }
        if (rightPressed) {
            //make the drawer action appear to have started from offscreen
            event.setLocation(getWidth() - downPoint.x + x, y);
            if (click)
                rightHandle.performClick();
        }
        return super.onTouchEvent(event);
    }

    //intercepts single-pointer touches that start on the left or right handle
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        int x, y;
        x = (int) event.getX();
        y = (int) event.getY();
        leftPressed = false;
        rightPressed = false;
        do {
            if (event.getPointerCount() > 1)
                break;
            if (leftHandle != null) {
                leftBounds.left = leftHandle.getLeft();
                leftBounds.right = leftHandle.getRight();
                leftBounds.top = leftHandle.getTop();
                leftBounds.bottom = leftHandle.getBottom();

                if (leftBounds.contains(x, y)) {
                    leftPressed = true;
                }
            }
            if (rightHandle != null) {
                rightBounds.left = rightHandle.getLeft();
                rightBounds.right = rightHandle.getRight();
                rightBounds.top = rightHandle.getTop();
                rightBounds.bottom = rightHandle.getBottom();
                if (rightBounds.contains(x, y)) {
                    rightPressed = true;
                }
            }
        } while (false);


        if (leftPressed || rightPressed)
            return true;


        return super.onInterceptTouchEvent(event);
    }
}
