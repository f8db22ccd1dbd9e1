/*
 * open turns a name into a stream, and both decode methods read that stream once and close it in a
 * finally block whatever happens. decodeBounds reads only the image size and turns an open failure
 * into a RuntimeException. decode keeps IOException and also throws it when BitmapFactory returns
 * null. Assets come from AppKeys.getAssets.
 */
package com.selverel.libs.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selverel.app.AppKeys;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images named like JNIHelper's assets: an optional "asset://" prefix is dropped, a name
 * starting with "/" is a file path, and any other name is an asset.
 */
public class BitmapLoader
{
	static InputStream open(String name) throws IOException
	{
		if (name.startsWith("asset://")) name = name.substring("asset://".length());
		if (name.startsWith("/")) return new FileInputStream(name);
		return AppKeys.getAssets().open(name);
	}

	/**
	 * Only outWidth and outHeight are set; no pixels are decoded.
	 */
	public static BitmapFactory.Options decodeBounds(String name)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		try
		{
			InputStream in = open(name);
			try
			{
				BitmapFactory.decodeStream(in, null, opts);
			}
			finally
			{
				in.close();
			}
		}
		catch (IOException e)
		{
			throw new RuntimeException("could not open " + name, e);
		}
		return opts;
	}

	/**
	 * pc is the negated downsampling factor: -1 is full size, -2 half the width and height.
	 */
	public static Bitmap decode(String name, Bitmap.Config config, boolean mutable, int pc) throws IOException
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = config;
		opts.inMutable = mutable;
		opts.inSampleSize = -pc;
		InputStream in = open(name);
		try
		{
			Bitmap bmp = BitmapFactory.decodeStream(in, null, opts);
			// BitmapFactory reports an unreadable image as null, not as an exception, so it is
			// turned into one here.
			if (bmp == null) throw new IOException("could not decode " + name);
			return bmp;
		}
		finally
		{
			in.close();
		}
	}
}
