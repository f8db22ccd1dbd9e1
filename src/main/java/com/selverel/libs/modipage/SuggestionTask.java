package com.selverel.libs.modipage;

import android.text.TextUtils;

import com.selverel.libs.ads.MainThread;

class SuggestionTask implements Runnable {

    final ModiPage page;

    SuggestionTask(ModiPage _page) {
        page = _page;
    }


    @Override
    public void run() {
        synchronized (page.suggestLock) {
            //download if url is passed, otherwise null
            String json = ModiPage.downloadJson(page.suggestionUrl);

            if (!TextUtils.isEmpty(json))
                MainThread.getHandler().post(new SuggestionViewsTask(this, json));
        }
    }
}
