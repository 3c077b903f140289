// Stand-in for the outside utility library org.firefox (not available): loads pictures from
// URLs on background threads and keeps them in a memory cache.
package org.firefox.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AsyncImageLoader {

	/**
	 * Receives the loaded picture on the main thread.
	 */
	public interface ICallBack {
		void callback(Bitmap bmp);
	}

	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	private static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "AsyncImageLoader");
			t.setDaemon(true);
			return t;
		}
	});

	/**
	 * Returns the cached picture of the URL at once. Otherwise returns null, downloads it on a
	 * background thread and hands it to the callback on the main thread; a failed download calls
	 * nothing.
	 */
	public static Bitmap getImage(final String url, final ICallBack callBack) {
		if (url == null)
			return null;
		Bitmap bmp = cache.get(url);
		if (bmp != null)
			return bmp;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = download(url);
				if (loaded == null)
					return;
				cache.put(url, loaded);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						callBack.callback(loaded);
					}
				});
			}
		});
		return null;
	}

	/**
	 * As getImage(String, ICallBack); a picture downloaded later is set into the view.
	 */
	public static Bitmap getImage(String url, final ImageView imageView) {
		return getImage(url, new ICallBack() {
			@Override
			public void callback(Bitmap bmp) {
				imageView.setImageBitmap(bmp);
			}
		});
	}

	private static Bitmap download(String url) {
		InputStream in = null;
		try {
			in = new URL(url).openStream();
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			DebugUtils.d("AsyncImageLoader " + url + ": " + e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
