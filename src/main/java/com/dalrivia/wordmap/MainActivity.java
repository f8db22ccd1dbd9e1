/*
 * Main screen of the word map. It starts a StartupTask thread and shows a one-time progress dialog
 * while the stored database version is below 7. It also wires the search box, the new-word panel
 * and the share button. The thesaurus file is copied from assets into a "db" directory, which is
 * external when available and internal otherwise, beside a version file. The map is a WordMapView
 * drawable hosted in a BitmapView, and it can be rendered to a 1024-square bitmap, saved and
 * shared. hideProgress takes a lock so the dialog field is dismissed and cleared one caller at a
 * time.
 */
package com.dalrivia.wordmap;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.selverel.app.DeviceInfo;
import com.selverel.app.FlurryTracker;
import com.selverel.app.Messages;
import com.selverel.app.PhotoSaver;
import com.selverel.libs.ClassHelper;
import com.selverel.libs.ads.AdMobs;
import com.selverel.libs.signal.SignalActivity;
import com.selverel.libs.widget.BitmapView;
import com.selverel.libs.widget.WidgetHelper;
import com.dalrivia.whatami.WordWidget;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.apache.commons.io.IOUtils;

public class MainActivity extends SignalActivity {

  WordRepository repository;
  WordMapView wordMap;
  BitmapView bitmapView;
  /**
   * Non-null only while the copy dialog is up; hideProgress dismisses it and sets it back to null
   * under the lock.
   */
  ProgressDialog progressDialog = null;
  /**
   * Guards progressDialog between the UI thread and any other thread calling hideProgress.
   */
  ReentrantLock lock;
  EditText input;
  LinearLayout suggestions;
  FlurryTracker tracker;
  AnalyticsLifecycleListener analytics;
  int playServicesStatus = ClassHelper.reference(com.google.android.gms.common.g.class);
  WordSearchTask searchTask;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_main);
    tracker = new FlurryTracker(this);
    analytics = new AnalyticsLifecycleListener(this);

    lock = new ReentrantLock();

    // A missing or unparsable version file reads as 0, so a first run shows the dialog.
    if (readDatabaseVersion() < 7) {
      progressDialog = new ProgressDialog(this);
      progressDialog.setIndeterminate(true);
      progressDialog.setMessage("Copying database ... one time process");
      progressDialog.setCancelable(false);
      progressDialog.show();
    }

    Thread initThread = new Thread(new StartupTask(this));
    initThread.start();

    findViewById(R.id.newButton).setOnClickListener(new ShowNewWordListener(this));
    findViewById(R.id.cancelButton).setOnClickListener(new HideNewWordListener(this));
    findViewById(R.id.okButton).setOnClickListener(new SubmitNewWordListener(this));

    suggestions = (LinearLayout)WidgetHelper.findViewById(this, R.id.suggestions);

    input = (EditText)findViewById(R.id.input);
    input.setOnEditorActionListener(new SearchActionListener(this));
    input.addTextChangedListener(new SearchTextWatcher(this));

    findViewById(R.id.shareBtn).setOnClickListener(new ButtonClickListener(this));
  }

  /**
   * Draws the map view into a 1024 by 1024 RGB_565 bitmap, centred by translating half the size
   * difference with integer division. For an 800 by 600 view the offset is (112, 212). A view
   * larger than 1024 gets a negative offset and is cropped on both sides. onDraw is called
   * directly, which the lint suppression allows.
   */
  @SuppressLint("WrongCall")
  public Bitmap renderMapBitmap() {
    Bitmap bitmap = Bitmap.createBitmap(1024, 1024, Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(bitmap);    
    canvas.translate((1024 - bitmapView.getWidth()) / 2, 
        (1024 - bitmapView.getHeight()) / 2);  
    bitmapView.onDraw(canvas);
    return bitmap;
  }

  /**
   * Renders the map again on each call and passes a FileReadyListener along with the file name
   * prefix.
   */
  public void saveMapImage() {
    PhotoSaver.saveBitmap(this, renderMapBitmap(), 
        "@ExampleStudio/WordMap_", new FileReadyListener(this));
  }

  /**
   * Offers the file as a PNG stream through a chooser titled "Share Via" with request code 101.
   * onActivityResult only hands the result to the superclass.
   */
  public void shareFile(File file) {
    Intent intent = new Intent(Intent.ACTION_SEND);

    Uri uri = Uri.fromFile(file);
    Log.d("file path: " + file.getPath(), "MainActivity");
    if (file.exists()) {
    }

    intent.setData(uri);
    intent.setType("image/png");
    intent.putExtra(Intent.EXTRA_STREAM, uri);
    startActivityForResult(Intent.createChooser(intent, "Share Via"), 101);
  }

  @Override 
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Uses the search box's window token, so the keyboard is hidden for the window holding the
   * input.
   */
  public void hideKeyboard() {
    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
  } 

  /**
   * Clicks the first suggestion widget, so its WordClickListener runs as for a tap. Nothing
   * happens when the list is empty.
   */
  public void clickFirstSuggestion() {
    input.getText().toString();
    
    if (suggestions.getChildCount() != 0) {
      WordWidget widget = (WordWidget)suggestions.getChildAt(0);
  
      if (widget != null) {
        widget.performClick();
      }
    }
  }

  /**
   * Hides the keyboard and the new-word panel, then replaces the map's root word and refreshes the
   * hosting view.
   */
  public void searchWord(String targetWord) {
    hideKeyboard();
    findViewById(R.id.newWordLayout).setVisibility(View.GONE);

    // Locale.US keeps the lowercasing the same on every device locale, so "Love" always becomes
    // "love".
    targetWord = targetWord.toLowerCase(Locale.US);

    wordMap.setRootWord(targetWord);
    bitmapView.refresh();
  }

  /**
   * Clears the old suggestions, then reuses a single WordSearchTask, created on first use. Any run
   * in progress is cancelled before the new query is set and the task started again.
   */
  public void startSearch(String text) {
    suggestions.removeAllViews();

    if (searchTask == null) {
      searchTask = new WordSearchTask(this);
    }

    searchTask.cancel();    
    searchTask.query = text;
    searchTask.start();
  }

  /**
   * Adds a zero-point widget for the suggestion and scrolls the list back to the top. The cast
   * assumes the suggestions layout sits directly inside a ScrollView.
   */
  public void addSuggestion(String suggestion) {
    WordWidget widget = new WordWidget(this);
    widget.setWord(suggestion, 0);
    suggestions.addView(widget);

    widget.setOnClickListener(new WordClickListener(this));

    ScrollView scrollView = (ScrollView) suggestions.getParent();
    scrollView.scrollTo(0, 0);
  }

  /**
   * Creates the drawable map and registers it with the BitmapView as its drawable, matrix listener
   * and touch listener, so touches reach the map with the view's current matrix. The WordMapView
   * constructor makes a Handler on the calling thread, so this must run on a thread with a Looper.
   * The first root word is "love". Afterwards the progress dialog is hidden and the banner is
   * created.
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public void setupWordMap() {
    wordMap = new WordMapView();
    bitmapView = (BitmapView)findViewById(R.id.wordMapView);

    if(DeviceInfo.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB) {
      // On Honeycomb and later, the map view draws into a software layer.
      bitmapView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    bitmapView.setExtraScale(100.0f);
    bitmapView.setDrawable(wordMap);
    bitmapView.setOnMatrixChangedListener(wordMap);
    bitmapView.setOnTouchListener(wordMap);
    wordMap.setOnLongClickListener(new WordLongClickListener(this));
    wordMap.setRootWord("love");

    hideProgress();
    
    AdMobs.createDefaultBanner(this, R.id.adview);
  }
  
  /**
   * The word travels as the intent's data URI, which DefineActivity reads back as its data string.
   */
  public void openDefinition(String word) {
    Intent intent = new Intent(this, DefineActivity.class);
    intent.setData(Uri.parse(word));
    startActivity(intent);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Can be called more than once and from any thread. Because the field is cleared under the lock,
   * only the first call finds a dialog to dismiss.
   */
  public void hideProgress() {
    lock.lock();

    if (progressDialog != null) {
      progressDialog.dismiss();
    }

    progressDialog = null;

    lock.unlock();
  }

  /**
   * getExternalFilesDir returns null when external storage is unavailable, and then an internal
   * "db" directory is created. The version file and the database both live in whichever directory
   * is returned.
   */
  public File getDatabaseDir() {
    File dbDir = getExternalFilesDir("db");

    if (dbDir == null) {
      File baseDir = getFilesDir();      
      dbDir = new File(baseDir, "db");
      dbDir.mkdirs();
    }

    return dbDir;
  }

  public File getDatabaseFile() {
    File dbDir = getDatabaseDir();
    File dbFile = new File(dbDir, "mthesaur.txt");
    return dbFile;
  }

  /**
   * Drops the progress dialog first so it does not sit over the alert. The alert's dismissal is
   * handled by ExitOnDismissListener.
   */
  public void showStorageError() {
    hideProgress();
    Dialog dialog = Messages.showAlertDialog(this, "Not enough device storage for database! Please make space on your device.");
    dialog.setOnDismissListener(new ExitOnDismissListener(this));
  }

  /**
   * Posts a RefreshTask on the UI thread; copyDatabase calls this from its failure path.
   */
  public void scheduleStorageError() {
    runOnUiThread(new RefreshTask(this));
  }

  /**
   * Copies the thesaurus asset into the database directory and writes "7" to the version file only
   * after that copy has finished. A copy that fails partway therefore leaves the version unchanged
   * and is tried again on the next start. On any IOException, whichever stream is still open is
   * closed quietly, scheduleStorageError runs and the error goes to ACRA as a silent report.
   * Returns true only on full success.
   */
  public boolean copyDatabase() {
    File dbDir = getDatabaseDir();
    File dbFile = new File(dbDir, "mthesaur.txt");
    File versionFile = new File(dbDir, "version.txt");

    InputStream assetStream = null;
    FileOutputStream fileStream = null;
    IOException lastError = null;

    try {
      assetStream = getAssets().open("mthesaur.txt");

      fileStream = new FileOutputStream(dbFile);
      IOUtils.copy(assetStream, fileStream);
      // Both streams are closed before fileStream is reused for the version file, so the cleanup
      // below only sees a stream that was open when the failure happened.
      fileStream.close();
      assetStream.close();

      fileStream = new FileOutputStream(versionFile);
      byte[] versionBytes = "7".getBytes();
      fileStream.write(versionBytes);
      fileStream.close();

      return true;
    } catch (IOException e1) {
      lastError = e1;
    }

    if (fileStream != null) {
      IOUtils.closeQuietly(fileStream);
    }

    if (assetStream != null) {
      IOUtils.closeQuietly(assetStream);
    }

    scheduleStorageError();
    ErrorReporter errorReporter = ACRA.getErrorReporter();
    // The "handled" marker is set only around this report and removed right after, so later crash
    // reports do not carry it.
    errorReporter.putCustomData("handled", "true");
    errorReporter.handleSilentException(lastError);
    errorReporter.removeCustomData("handled");

    return false;
  }

  /**
   * Returns 0 when the version file is missing, unreadable or not a plain integer. For example,
   * content "7" gives 7, but "7\n" fails to parse and also gives 0.
   */
  public int readDatabaseVersion() {
    File dbDir = getDatabaseDir();
    File versionFile = new File(dbDir, "version.txt");
    int version = 0;

    if (versionFile.exists()) {
      InputStream stream = null;
      String content = "";

      try {
        stream = new FileInputStream(versionFile);
        content = IOUtils.toString(stream, "US-ASCII");
      } catch (IOException e) {
        IOUtils.closeQuietly(stream);
        return version;
      }
      IOUtils.closeQuietly(stream);

      try {
        version = Integer.parseInt(content);
      } catch (Exception e) {
      }          
    }

    return version;
  }

  /**
   * When the stored version is below 7, this runs the full asset copy before returning, so it can
   * block for the length of that copy.
   */
  public boolean isDatabaseReady() {
    if (readDatabaseVersion() >= 7) {
      return true;
    }

    return copyDatabase();
  }

  /**
   * The repository is registered as the instance before the file opens. If the database cannot be
   * made ready, nothing further is loaded and neither follow-up task is posted. The reader stays
   * open for the repository, and is closed here only when opening fails.
   */
  public void loadWordIndex() {      
    repository = new WordRepository();    
    WordRepository.setInstance(repository);
    // A false result can only come from copyDatabase, which has already scheduled its storage
    // error.
    if(isDatabaseReady()) {

      RandomAccessFile reader = null;

      try {
        reader = new RandomAccessFile(getDatabaseFile(), "r");
        repository.open(reader);
      } catch (IOException e) {
        IOUtils.closeQuietly(reader);
        runOnUiThread(new LoadErrorTask(this, e));
        return;
      }

      runOnUiThread(new RestoreTask(this));
    }
  }

  /**
   * Back first closes the new-word panel whenever it is not GONE, including when it is INVISIBLE,
   * and leaves the activity only when the panel is GONE.
   */
  @Override
  public void onBackPressed() {
    View newWordLayout = findViewById(R.id.newWordLayout);

    if (newWordLayout.getVisibility() != View.GONE) {
      newWordLayout.setVisibility(View.GONE);
    } else {
      super.onBackPressed();
    }
  }
}
