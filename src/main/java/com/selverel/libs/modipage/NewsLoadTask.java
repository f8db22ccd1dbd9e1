package com.selverel.libs.modipage;

import android.text.TextUtils;
import android.util.Log;

import com.selverel.libs.ads.MainThread;
import com.selverel.libs.widget.StringRes;

import java.util.ArrayList;

class NewsLoadTask implements Runnable {

    final ModiPage page;

    NewsLoadTask(ModiPage _page) {
        page = _page;
    }

    @Override
    public void run() {
        synchronized (page.newsLock) {
            int newCount = 0;
            String jsonStr;

            String cachedNewsJson = page.readSavedNews();
            String netNewsJson = ModiPage.downloadJson(page.getNewsUrl());
            jsonStr = netNewsJson;

            if (TextUtils.isEmpty(jsonStr))
                jsonStr = cachedNewsJson;

            ArrayList<NewsItem> cachedItems = page.parseNews(cachedNewsJson);
            ArrayList<NewsItem> netItems = page.parseNews(jsonStr);
            newCount = page.getPreference().getInt("num_new_entry", 0);
            for (NewsItem netItem : netItems) {
                boolean found = false;
                for (NewsItem cItem : cachedItems) {
                    if (cItem.isSameAs(netItem)) {
                        found = true;
                        break;
                    }
                }
                if (!found)
                    ++newCount;
            }
            if (newCount > netItems.size())
                newCount = netItems.size();

            //write to persistent
            page.getPreference().edit().putInt("num_new_entry", newCount).commit();
            if (netItems.size() == 0) {
                //nothing to show
                NewsItem dummy = new NewsItem();
                dummy.setTitle(page.getResources().getString(StringRes.modipage_no_news));
                netItems.add(dummy);
            } else {
                if (newCount > 0) {
                    page.saveNews(jsonStr);
                }
            }

            Log.d(ModiPage.TAG, "New entries: " + newCount + " | Number of news items " + netItems.size());

            MainThread.getHandler().post(new NewsResultTask(this, netItems, newCount));
        }
    }
}
