package com.selverel.libs.modipage;

import java.util.ArrayList;

class NewsResultTask implements Runnable {

    final NewsLoadTask task;
    ArrayList items;
    int newCount;

    NewsResultTask(NewsLoadTask _task, ArrayList _items, int _newCount) {
        task = _task;
        items = _items;
        newCount = _newCount;
    }


    @Override
    public void run() {
        task.page.newsFeedAdapter.setItems(items);
        task.page.updateBadge(newCount);
    }
}
