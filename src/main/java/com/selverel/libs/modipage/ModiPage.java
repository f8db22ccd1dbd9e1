package com.selverel.libs.modipage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.flurry.android.FlurryAgent;

import com.selverel.app.AppKeys;
import com.selverel.app.CacheDirectory;
import com.selverel.app.DeviceInfo;
import com.selverel.app.Store;
import com.selverel.libs.ads.Fonts;
import com.selverel.libs.ads.Hashes;
import com.selverel.libs.download.UriDownloader;
import com.selverel.libs.signal.SignalListener;
import com.selverel.libs.widget.IdRes;
import com.selverel.libs.widget.LayoutRes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModiPage extends FrameLayout implements SignalListener {

    static final String TAG = ModiPage.class.getSimpleName();

    static public File getCacheDir() {
        File dir = new File(CacheDirectory.getCacheDir(), "modipage");
        if (!dir.exists())
            dir.mkdirs();
        return dir;
    }

    static public File getDownloadCacheDir() {
        File dir = new File(getCacheDir(), "downloads");
        if (!dir.exists())
            dir.mkdirs();
        return dir;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // always return true. so any touch event will not be propagated to any views
        // behind this one.
        return true;
    }


    public static String downloadJson(String url) {
        if (TextUtils.isEmpty(url))
            return null;
        Log.d(TAG, "download JSON string from: " + url);
        String cacheName = Hashes.hash(url);
        String cacheFilePath = new File(getDownloadCacheDir(), cacheName).getAbsolutePath();
        String cacheUri = "file://" + cacheFilePath;
        InputStream jsonStream = null;
        String json = null;
        try {
            String path = UriDownloader.downloadUriStringWithRetries(cacheUri, url, 3); //3 tries
            if (path == null) {
                //download failed. see if a cached version exists.
                path = UriDownloader.resolvePath(cacheUri);
            }
            File jsonFile = new File(path);
            if (!jsonFile.exists())
                return null;
            json = FileUtils.readFileToString(jsonFile, "UTF-8");
            json = json.trim();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(jsonStream);
        }
        return json;
    }


    public static void logRecommendationClick(String packageName) {
        HashMap params = new HashMap();
        params.put("name", packageName);
        FlurryAgent.logEvent("modipage_recommandation_clicked", params);
    }


    //view configurations.

    int iconSize;
    int iconPadding;
    int rowHeight;

    //assets
    Typeface titleTypeface;
    Typeface bodyTypeface;


    //colors
    int highlightColor;

    int badgeColor;


    //data
    ModiPageDelegate delegate;
    String appName;
    boolean premiumEnabled;
    String premiumPackageName;
    String suggestionUrl;


    //widgets
    FrameLayout iconContainer;
    LinearLayout suggestContainer;
    NewsAdapter newsFeedAdapter;

    Object newsLock;
    Object suggestLock;


    public ModiPage(Context context, AttributeSet attrs) {
        super(context, attrs);

        //set default configurations
        initDefaults();

        //widgets from the main layout; the news rows read their look from the adapter
        LayoutInflater.from(context).inflate(LayoutRes.modipage_main, this);
        iconContainer = (FrameLayout) findViewById(IdRes.mp_news_container);
        suggestContainer = (LinearLayout) findViewById(IdRes.mp_main_moreby_container);
        newsFeedAdapter = new NewsAdapter(context);
        newsFeedAdapter.titleTypeface = titleTypeface;
        newsFeedAdapter.dateTypeface = bodyTypeface;
        newsFeedAdapter.titleTextSize = (float) (DeviceInfo.getScreenDpiPerCm() * 0.4);
        newsFeedAdapter.dateTextSize = (float) (DeviceInfo.getScreenDpiPerCm() * 0.3);
        newsFeedAdapter.backgroundColor = highlightColor;
        newsFeedAdapter.padding = iconPadding;
        newsFeedAdapter.setItems(new ArrayList<NewsItem>());
        ((ListView) findViewById(IdRes.mp_news_list)).setAdapter(newsFeedAdapter);
    }


    private void initDefaults() {

        int screenShortSide = DeviceInfo.getScreenHeightPixels();
        double iconRatio = 0.08;
        double iconMax = DeviceInfo.getScreenDpiPerCm() * 1.5;

        iconSize = (int) Math.min(screenShortSide * iconRatio, iconMax);
        iconPadding = (int) (iconSize * 0.1);
        if (DeviceInfo.getMemoryClass() < 64)
            rowHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
        else
            rowHeight = LinearLayout.LayoutParams.MATCH_PARENT;


        titleTypeface = Fonts.getTitleTypeface();
        bodyTypeface = Fonts.getBodyTypeface();

        //colors
        highlightColor = 0xffcccccc;
        badgeColor = 0xffff0000;


        appName = null;
        premiumEnabled = false;
        premiumPackageName = null;
        suggestionUrl = null;

        newsLock = new Object();
        suggestLock = new Object();

        setBackgroundColor(0xeeffffff);
    }


    ArrayList<NewsItem> parseNews(String jsonStr) {
        final ArrayList<NewsItem> items = new ArrayList();

        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONArray array = new JSONArray(jsonStr);
                int numItems = array.length();
                for (int i = 0; i < numItems; ++i) {
                    JSONObject entry = array.getJSONObject(i);
                    String date = entry.getString("date");
                    String title = entry.getString("title");
                    String url = entry.getString("url");
                    items.add(new NewsItem(date, title, url));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return items;
    }


    String getNewsUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append("http://www.news.example/news/mobile_");

        Store store = AppKeys.getInstance().store;
        if (store == null)
            store = Store.GooglePlay;
        switch (store) {
            case Amazon:
                builder.append("amazon");
                break;
            case Samsung:
                builder.append("samsung");
                break;
            default:
                builder.append("android");
        }
        builder.append(".json");
        return builder.toString();
    }


    SharedPreferences getPreference() {
        return getContext().getSharedPreferences("modipage", Context.MODE_PRIVATE);
    }


    File getSaveDirectory() {
        return getContext().getDir("modipage", Context.MODE_PRIVATE);
    }


    boolean saveNews(String jsonStr) {
        boolean result = false;
        FileOutputStream fos = null;
        OutputStreamWriter osw = null;

        if (!TextUtils.isEmpty(jsonStr)) {
            do {
                File dir = getSaveDirectory();
                if (!dir.isDirectory())
                    break;
                File newsFile = new File(dir, "news.json");
                if (newsFile.exists())
                    newsFile.delete();
                try {
                    fos = new FileOutputStream(newsFile);
                    osw = new OutputStreamWriter(fos, "UTF-8");
                    osw.write(jsonStr);
                    result = true;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    IOUtils.closeQuietly(osw);
                    IOUtils.closeQuietly(fos);
                }

                Log.d(TAG, "Saved news json string to file? " + result + " " + newsFile.getName());
                if (!result)
                    newsFile.delete();
            } while (false);
        }
        return result;
    }


    String readSavedNews() {
        String jsonStr = null;
        FileInputStream fis = null;
        do {
            File dir = getSaveDirectory();
            if (!dir.isDirectory())
                break;
            File newsFile = new File(dir, "news.json");
            if (!newsFile.isFile())
                break;
            try {
                fis = new FileInputStream(newsFile);
                jsonStr = IOUtils.toString(fis, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IOUtils.closeQuietly(fis);
            }
        } while (false);
        return jsonStr;
    }


    //picks targetCount weighted random indices. A picked entry's weight drops to zero
    //so it is unlikely to be picked again.
    int[] pickWeightedIndices(JSONArray array, int targetCount) throws JSONException {
        int numItems = array.length();
        double[] probabilities = new double[numItems];
        double normalizedTotal = 0.0;
        for (int i = 0; i < numItems; ++i) {
            JSONObject entry = array.getJSONObject(i);
            double probability = entry.getDouble("weight");
            if (probability < 0)
                probability = 0;
            probabilities[i] = probability;
            normalizedTotal += probability;
        }

        if (normalizedTotal < 1e-2) {
            //equal probabilities should be reasonable fall back
            //when everything is zero/negative
            normalizedTotal = 0.0;
            for (int i = 0; i < numItems; ++i) {
                probabilities[i] = 1;
                normalizedTotal += 1;
            }
        }

        int[] selected = new int[targetCount];

        for (int i = 0; i < targetCount; ++i) {
            double floating = normalizedTotal * Math.random();
            int index = 0;
            for (int j = 0; j < numItems; ++j) {
                floating -= probabilities[j];
                if (floating <= 0) {
                    index = j;
                    normalizedTotal -= probabilities[j];
                    probabilities[index] = 0;  //probability depletes
                    break;
                }
            }
            Log.d(TAG, "Selected index " + index);
            selected[i] = index;
        }

        return selected;
    }


    void loadSuggestions() {
        if (suggestContainer == null) {
            Log.e(TAG, "Cannot load suggested apps because mSuggestContainer is null");
            return;
        }
        new Thread(new SuggestionTask(this)).start();
    }

    void loadNews() {
        if (newsFeedAdapter == null) {
            Log.e(TAG, "Cannot load news because mNewsFeedAdapter is null");
            return;
        }
        new Thread(new NewsLoadTask(this)).start();
    }


    /**
     * Sets the app name of ModiPage.
     */
    public void setAppName(String name) {
        appName = name;
    }


    public void setDelegate(ModiPageDelegate delegate) {
        this.delegate = delegate;
    }


    public void setHighlightColor(int color) {
        highlightColor = color;
    }


    public void setPremiumPackageName(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            premiumEnabled = false;
            premiumPackageName = null;
        } else {
            premiumEnabled = true;
            premiumPackageName = packageName;
        }
    }


    public void setSuggestionURL(String url) {
        suggestionUrl = url;
    }


    public FrameLayout.LayoutParams getDefaultLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
    }


    void updateBadge(int count) {
        if (iconContainer.getChildCount() == 0)
            return;
        if (count <= 0) {
            if (iconContainer.getChildCount() > 1)
                iconContainer.getChildAt(1).setVisibility(GONE);
            return;
        }
        if (iconContainer.getChildCount() == 1) {
            //construct the badge view the first time; it is the second child
            int badgeSize = (int) (iconSize * 0.5);
            ImageView badgeImageView = new ImageView(getContext());
            badgeImageView.setLayoutParams(new FrameLayout.LayoutParams(badgeSize, badgeSize, Gravity.LEFT | Gravity.TOP));
            badgeImageView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
            badgeImageView.setBackgroundColor(Color.TRANSPARENT);
            iconContainer.addView(badgeImageView);
        }
        BadgeDrawable drawable = new BadgeDrawable();
        drawable.setCount(count);
        ImageView imageView = (ImageView) iconContainer.getChildAt(1);
        imageView.setImageDrawable(drawable);
        imageView.setVisibility(VISIBLE);
    }


    @Override
    public void onSignal(Object owner, Comparable<?> signal, Object[] args) {
        if (signal.equals("onResume")) {
            if (newsFeedAdapter != null)
                loadNews();
            if (suggestContainer != null && suggestContainer.getChildCount() == 0)
                loadSuggestions();
        }
    }
}
