/*
 * Fetches bitmaps on a shared pool of three threads and keeps each decoded one in a static map
 * keyed by URL. The result is posted to the main looper and applied only if the view still carries
 * the same URL tag. A cache hit is applied at once on the calling thread.
 */
package com.brameno.promoteads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs off the main thread and sets them on their views on the main thread.
 * Loaded images are kept in memory by URL for all loaders, since the banner makes a new loader
 * each round.
 */
public class KImageLoader {
	/**
	 * Synchronized because pool threads write it while the caller's thread reads it.
	 */
	private static final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler;

	public KImageLoader(Context context) {
		handler = new Handler(Looper.getMainLooper());
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// A reused view shows the image of the last URL asked for it.
		imageView.setTag(url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded;
				try (InputStream in = new URL(url).openStream()) {
					loaded = BitmapFactory.decodeStream(in);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				// A stream that does not decode is not cached, so the next call for that URL
				// downloads it again.
				if (loaded == null)
					return;
				cache.put(url, loaded);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageView.getTag()))
							imageView.setImageBitmap(loaded);
					}
				});
			}
		});
	}
}
