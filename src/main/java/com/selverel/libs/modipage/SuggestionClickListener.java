package com.selverel.libs.modipage;

import android.view.View;

import com.selverel.app.AppKeys;

class SuggestionClickListener implements View.OnClickListener {

    final SuggestionViewsTask parent;
    String packageName;

    SuggestionClickListener(SuggestionViewsTask _parent, String _packageName) {
        parent = _parent;
        packageName = _packageName;
    }


    @Override
    public void onClick(View v) {
        AppKeys.openStoreListing(parent.owner.page.getContext(), packageName);
        ModiPage.logRecommendationClick(packageName);
    }
}
