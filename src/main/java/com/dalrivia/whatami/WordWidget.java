/*
 * Shows a word and its point count from one inflated layout. setWord fills both text views and
 * stores the points, and the getters read them back; getWord returns whatever text the word view
 * holds.
 */
package com.dalrivia.whatami;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selverel.libs.drawable.BackgroundDrawable;
import com.selverel.libs.widget.WidgetHelper;
import com.dalrivia.wordmap.R;

public class WordWidget extends FrameLayout {
	TextView wordView, pointsView;
	int points;
	
	public WordWidget(Context context) {
		// Passes a null attribute set and a zero default style to the full constructor.
		this(context, null, 0);
	}

	public WordWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		WidgetHelper.ensureWidget(this);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.widget_word, this);

		wordView = (TextView)WidgetHelper.findViewByIdRecursive(this, R.id.word);
		pointsView = (TextView)WidgetHelper.findViewByIdRecursive(this, R.id.points);
		
		setBackgroundDrawable(new BackgroundDrawable());
	}
	
	
	public void setWord(String word, int points) {
		this.points = points;
		wordView.setText(word);
		// For points 5 the label reads "5 points", and for 0 it reads "0 points".
		pointsView.setText(String.valueOf(points) + " points");
	}
	
	public String getWord() {
		return wordView.getText().toString();
	}
	
	public int getPoints() {
		return points;
	}
}
