package com.selverel.libs.modipage;

import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import greendroid.widget.AsyncImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SuggestionViewsTask implements Runnable {
    final SuggestionTask owner;
    String json;

    SuggestionViewsTask(SuggestionTask _owner, String _json) {
        owner = _owner;
        json = _json;
    }


    @Override
    public void run() {
        try {
            JSONArray array = new JSONArray(json);
            int targetCount = 3;
            int[] selected = owner.page.pickWeightedIndices(array, targetCount);

            owner.page.suggestContainer.removeAllViews();

            for (int i = 0; i < targetCount; ++i) {
                JSONObject entry = array.getJSONObject(selected[i]);
                String packageName = entry.getString("package");
                String iconUrl = entry.getString("iconURL");
                Log.d(ModiPage.TAG, iconUrl);

                AsyncImageView view = new AsyncImageView(owner.page.getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(owner.page.iconSize, owner.page.iconSize);
                view.setLayoutParams(layoutParams);
                view.setPadding(owner.page.iconPadding, owner.page.iconPadding, owner.page.iconPadding, owner.page.iconPadding);
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                view.setUrl(iconUrl);
                view.setOnClickListener(new SuggestionClickListener(this, packageName));
                owner.page.suggestContainer.addView(view);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
