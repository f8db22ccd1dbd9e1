/*
 * Gives native code one Java-side object for loading shared libraries, reading assets, decoding
 * bitmaps, rendering text and showing a progress dialog. Library loading is static. Everything
 * else needs the instance built by init(Activity), which records itself in a weak static reference
 * that shared() returns. Because that reference is weak, the caller of init must keep the returned
 * object for as long as native code may call shared(). Dialog calls made off the main thread are
 * reposted to it through runOnUiThread.
 */
package com.selverel.libs.nativelink;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import com.selverel.app.DeviceInfo;
import com.selverel.libs.ads.BitmapLoader;
import com.selverel.libs.ads.CpuInfo;
import com.selverel.libs.ads.MainThread;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** Singleton helper for native code. loaderShow() and loaderDismiss()
 * show and hide the progress dialog kept in JNIHelper.loading.
 *
 */


public class JNIHelper {

	private static String TAG = JNIHelper.class.getSimpleName();

	/**
	 * Set only after a C++ runtime loads; a failure is not cached, so the next call tries again.
	 */
	private static boolean mCppLibLoaded = false;

	/** Loads the C++ lib if it's not already loaded.
	 * Returns true on success.
	 */
	private static boolean loadCPPLib() {
		boolean ret = false;

		if (mCppLibLoaded) {
			ret = true;
		} else {
			// Each name goes through smartLoadLibrary_, so the architecture-suffixed build is
			// tried before the plain one, and gnustl_shared is tried only when c++_shared fails.
			ret = tryLoadLibrary("c++_shared");
			if (!ret) {
				ret = tryLoadLibrary("gnustl_shared");
			}

			mCppLibLoaded = ret;
			if (!ret) {
				Log.e(TAG, "could not load any of the c++ libraries");
			}
		}

		return ret;
	}

	private static boolean tryLoadLibrary(String name) {
		boolean ret = false;
		try {
	    	smartLoadLibrary_(name);
	    	ret = true;

	    } catch (UnsatisfiedLinkError e) {
	    }

		return ret;

	}

	public static void smartLoadLibrary(String name) {
		// The runtime result is ignored; if the requested library fails under both names, the
		// UnsatisfiedLinkError from the plain name reaches the caller.
		loadCPPLib();
		smartLoadLibrary_(name);
	}

	// Prefers the architecture-specific build of the library, falls back to the plain name
	private static void smartLoadLibrary_(String name) {
		String clibName = name + "-" + CpuInfo.getArchName();

		try {
	    	System.loadLibrary(clibName);
	    } catch (UnsatisfiedLinkError e) {
	    	System.loadLibrary(name);
	    }
	}


	private Activity mContext;

	/**
	 * Weak, so this class never keeps the helper alive by itself; while the referent is alive, a
	 * second constructor call throws.
	 */
	static WeakReference<JNIHelper> self = new WeakReference<JNIHelper>(null);

	/**
	 * Touched by loaderShow and loaderDismissOnUI only on the main thread; null means no dialog is
	 * showing.
	 */
	public ProgressDialog loading = null;

	public int nop() {
   		return 42;
   	}

	private JNIHelper(Activity ctx) {
		if (self.get() != null) {
			throw new RuntimeException("Only one instance of JNIHelper is allowed");
		}

		this.mContext = ctx;

		self = new WeakReference<JNIHelper>(this);
	}

	public Context getContext() {
		if (mContext == null) {
			throw new RuntimeException("You forgot to call JNIHelper.init(Activity)");
		}

		return this.mContext;
	}

	/**
	 * Creates a helper only when none is alive and ctx is non-null, then rebinds any live helper
	 * to ctx, so a new activity reuses the same instance. With no live helper and a null ctx it
	 * returns null.
	 */
	public static JNIHelper init(Activity ctx) {
		JNIHelper helper = self.get();

		if (helper == null && ctx != null) {
			new JNIHelper(ctx).nop();
			helper = self.get();
		}

		if (helper != null) {
			// This also runs for an existing helper, so passing null clears its context and later
			// getContext calls throw.
			helper.mContext = ctx;
		}

		return helper;
	}

	/**
	 * Throws when init was never called, or when the helper was collected because nobody kept a
	 * strong reference to it.
	 */
	public static JNIHelper shared() {
		if (self.get() == null) {
			throw new RuntimeException("Forgot to call JNIHelper.init(); on activity init call JNIHelper.init(Activity); be sure to keep a reference of JNIHelper for activities lifetime");
		}

		return self.get();
	}

	public boolean assetExists(String filename) {
		if (filename.startsWith("asset://")) {
			filename = filename.substring("asset://".length());
		}

		boolean result = false;

        AssetManager manager = getContext().getAssets();

        InputStream in = null;

        try {
            in = manager.open(filename);
            in.close();
            result = true;
        } catch (FileNotFoundException e) {
            Log.w("IOUtilities", "assetExists failed: " + e.toString());
        } catch (IOException e) {
            Log.w("IOUtilities", "assetExists failed: " + e.toString());
        }

        return result;
   }

   /**
    * Returns the name exactly as passed, prefix included, or null when the asset is missing.
    */
   public  String findAsset(String filename) {

       if (assetExists(filename)) {
           return filename;
       } else {
           Log.e(TAG, "asset " + filename + "Not found");
           return null;
       }
   }

   /**
    * Entries containing a dot are treated as files; the others are treated as folders and searched
    * recursively, so folder img holding a.png yields img/a.png. Returns null rather than an empty
    * array when nothing is found, and the recursion skips those nulls.
    */
   public String[] allAssets(String path) {
        AssetManager manager = mContext.getAssets();

        ArrayList<String> l = new ArrayList<String>();
        try {
            if (path==null) path = "";
            String[] assets = manager.list(path);
            for (int i = 0; i < assets.length; i++) {
                if (assets[i].lastIndexOf('.') >= 0) {
                    if (path.equals("")) l.add(assets[i]);
                    else l.add(path+"/"+assets[i]);
                } else {
                    String[] subassets = null;
                    if (path.equals("")) subassets = allAssets(assets[i]);
                    else subassets = allAssets(path+"/"+assets[i]);
                    for (int j = 0; subassets!=null && j < subassets.length; j++) {
                        if (subassets[j]!=null) l.add(subassets[j]);
                    }
                }
            }
        } catch (IOException _e) { _e.printStackTrace(); }

        if (l.size()==0)
            return null;
        String[] result = new String[l.size()];
        l.toArray(result);
        return result;
    }


	public Bitmap loadBitmap(String filename) {
		return loadBitmap(filename, -1);
	}

	// Load bitmap with a downsampling factor chosen from the available heap memory
	public Bitmap loadBitmapSmart(String filename) {
		int memClass = DeviceInfo.getMemoryClass();
		int maxHeap  = DeviceInfo.getMaxHeapMb();

		// only use 75% of heap class memory when the max heap is close to the memory class
		int memPc           = maxHeap - memClass < memClass / 2 ? (int) (memClass * 0.75) : memClass;
		int availMemInBytes = memPc * 1024 * 1024;

		BitmapFactory.Options bitopts = BitmapLoader.decodeBounds(filename);

		// Four bytes per ARGB_8888 pixel. A 2048 x 2048 image needs 16777216 bytes; against a 48
		// MB budget of 50331648 bytes the ratio is about 0.33, above 0.25, so pc is -4.
		int bitmapMemInBytes = bitopts.outWidth * bitopts.outHeight * 4;

		double ratio = (double) bitmapMemInBytes / (double) availMemInBytes;

		int pc;
		if (ratio > 0.25) {
			pc = -4;
		} else if (ratio > 0.1) {
			pc = -2;
		} else {
			pc = -1;
		}

		Bitmap map;

		try {
			map = loadBitmap(filename, pc);

		} catch (OutOfMemoryError e) {
			// After an OutOfMemoryError the heap is collected and the decode is retried once with
			// pc doubled, for example -4 to -8; a second OutOfMemoryError propagates.
			System.gc();

			map = loadBitmap(filename, pc*2);
		}

		return map;
	}

	/**
	 * Always decodes as ARGB_8888 and turns an IOException into a RuntimeException that names the
	 * file.
	 */
	private Bitmap loadBitmap(String filename, int pc) {
		Log.d(TAG, "load bitmap: " + filename);

        try {
        	Bitmap bmp = BitmapLoader.decode(filename, Bitmap.Config.ARGB_8888, false, pc);
        	long memSize = bmp.getRowBytes() * bmp.getHeight();
        	Log.d(TAG, "Bitmap config: " + bmp.getConfig() + " pc: " + pc + " size: " + bmp.getWidth() + " x " + bmp.getHeight() + " = " + DeviceInfo.formatBytes(memSize));
			return bmp;
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException("could not open " + filename, e);
		}

	}

    /**
     * Splits at the first dot, so logo.png becomes logo~ipad.png, while a.b.png has the suffix
     * b.png and yields null, as does any suffix other than png. The name must contain a dot.
     */
    public String padString(String filename) {
        int s = filename.indexOf('.');
        String code   = filename.substring(0,s);
        String suffix = filename.substring(s+1);
        String result;

        if (suffix.equals("png")) {
            result = code + "~ipad.png";

        } else {
            Log.d(TAG, "ext = "+suffix);
            result = null;
        }

        return result;
    }

    public int largestSide() {
    	return 12;
    }

    public String findPNGAsset(String filename) {
    	String result;

    	// The ~ipad name is tried only when largestSide exceeds 1000; the plain name is the
    	// fallback.
    	if (largestSide() > 1000) {
            String s = padString(filename);

            if (s != null) {
                result = findAsset(s);
                if (result!=null) return result;
                else Log.d(TAG, "NO " + result + " found");
            }
        }
        result = findAsset(filename);
        return result;
    }

    /**
     * Reads 1024-byte chunks until read returns -1, then closes the stream. An IOException ends
     * the loop and keeps what was read so far. The bytes are converted to a String using the
     * platform default charset.
     */
    String readStream(InputStream stream) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];

        int len;

        try {
        	do {
        		len = stream.read(buff);

        		if (len > 0) {
	                bos.write(buff, 0, len);
	            }
        	} while (len != -1);

            bos.close();
            stream.close();

        } catch (IOException e) {
        }

        return bos.toString();
    }

    /**
     * Same loop as readStream, but returns the raw bytes.
     */
    byte[] readStreamBinary(InputStream stream) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];

        int len;

        try {
        	do {
        		len = stream.read(buff);

        		if (len > 0) {
	                bos.write(buff, 0, len);
	            }
        	} while (len != -1);

            bos.close();
            stream.close();

        } catch (IOException e) {
        }

        return bos.toByteArray();
    }

	public String loadString(String filename, boolean useAlternative) {
	   	AssetManager manager = mContext.getAssets();
	   	String result = null;

	   	Log.d(TAG, "LoadingString "+ filename);

	   	try {
		    InputStream open = manager.open(filename);
	   		result = readStream(open);
	   		open.close();
	   		}
	   	catch (IOException e) {
	   		// With useAlternative, the name is checked through findAsset and retried once with
	   		// useAlternative false, which stops further recursion; without it, the failure yields
	   		// null.
	   		if (useAlternative) {
	   			String found = findAsset(filename);
	   			return found == null ? null : loadString(found, false);
	   		}
	   	}

	   	if (result == null)
	   		Log.e(TAG, "filenot found "+ filename);

	   	Log.d(TAG, "found " + filename);

	   	return result;
    }

	/**
	 * Any Exception thrown while loading is logged and turned into null.
	 */
	public String loadString(String filename) {
		String result;

		try {
			result = loadString(filename, true);
		} catch (Exception e) {
			result = null;
			Log.e(TAG, "loadString exception: " + e.getMessage());
			e.printStackTrace();
		}

		return result;
	 }

	public byte[] loadBinary(String filename, boolean useAlternative) {
	   	AssetManager manager = mContext.getAssets();
	   	byte[] result = null;

	   	Log.d(TAG, "Loading Binary "+ filename);
	   	// A null name skips the read and returns null, which also covers the retry below when
	   	// findAsset finds nothing.
	   	if (filename!=null) {
		   	try {
			    InputStream open = manager.open(filename);
		   		result = readStreamBinary(open);
		   		open.close();
		   		}
		   	catch (IOException e) {
		   		if (useAlternative) {
		   			String found = findAsset(filename);
		   			return loadBinary(found, false);
		   		}
		   	}
		}

	   	if (result == null) {
	   		Log.e(TAG, "filenot found "+filename);
	   	}
	   	else {
		   	Log.d(TAG, "found " + filename);
	   	}

	   	return result;
    }

	public byte[] loadBinary(String filename) {
		byte[] result;
		try {
			result = loadBinary(filename, true);
		} catch (Exception e) {
			result = null;
			Log.e(TAG, "loadBinary Exception: " + e.getMessage());
			e.printStackTrace();
		}

		return result;
	}

	public void vibrate() {
		final Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(500);
	}

	public void clearGC() {
		System.gc();
	}



	public String getDocumentsDir() {
		String dir = mContext.getFilesDir().getAbsolutePath();
		assert(dir != null) : "couldn't get documents dir!!!";
		Log.d(TAG, "docdir = " + dir);
		return dir;
	}

	/**
	 * Must run on the main thread; loading is cleared together with the dismiss, so no stale
	 * dialog reference is left.
	 */
	void loaderDismissOnUI() {
		if(!MainThread.isCurrent()) {
    		throw new RuntimeException("loaderDismissOnUI should only be called on UI Thread");
    	}
		
		if(loading != null) {
			loading.dismiss();
		}
		loading = null;
	}

	public void loaderShow() {
		if(MainThread.isCurrent()) {
			// Any dialog already showing is dismissed first, so repeated calls replace the dialog
			// instead of stacking new ones.
			loaderDismiss();
	    	
	    	if(loading == null) {
		    	loading = ProgressDialog.show(mContext, "Loading...", "Thank you for your patience :)", true, false);
	    	}
	    }
	    else {
	    	// Off the main thread the whole call is reposted, and it takes the main-thread branch
	    	// when it runs.
	    	Runnable runnable = new Runnable() {
	    		
	    		@Override
    			public void run() {
    				loaderShow();
    			}
	    	};
	    	
	    	mContext.runOnUiThread(runnable);
	    }
	}

	public void loaderDismiss() {
		if(MainThread.isCurrent()) {
			loaderDismissOnUI();
    	}
    	else {
    		
    		Runnable runnable = new Runnable() {
	    		
	    		@Override
	 			public void run() {
	 				loaderDismiss();
	 			}
		    };
		    	
		    mContext.runOnUiThread(runnable);
    	}
	}

	public Bitmap drawText(String text, int width, int height) {

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        TextPaint textPaint =  new TextPaint();
        // Text size is 8 percent of the DPI, truncated: 320 dpi gives 25.6, which becomes 25
        // pixels.
        int ts = (int) (getDPI() * 0.08);
        textPaint.setTextSize(ts);

        // Lines wrap at the bitmap width with no extra spacing, and anything drawn past the bitmap
        // height is clipped.
        StaticLayout layout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        layout.draw(canvas);

        return bitmap;
	}

	/**
	 * Uses the same text size and layout settings as drawText, so the result is the height
	 * drawText needs for the same text and width.
	 */
	public int getTextHeight(String text, int width) {
		TextPaint textPaint = new TextPaint();

		int ts = (int) (getDPI() * 0.08);
        textPaint.setTextSize(ts);

        StaticLayout layout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

        return layout.getHeight();

	}

	public double getDPI() {
		return DeviceInfo.getDpi(mContext);
	}
}
