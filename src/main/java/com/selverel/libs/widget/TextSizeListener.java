package com.selverel.libs.widget;

import android.widget.TextView;

/**
 * Callback listener for {@link TextView} text size changes.
 */
public interface TextSizeListener {
    
    /**
     * Both the previous and the new size are passed, so a listener can compare them without
     * tracking state.
     */
    public void onTextSizeChanged(TextView tv, float oldSize, float newSize);
}
