/*
 * Holds one shared instance, made lazily. The volatile field and the second null check inside the
 * lock stop two threads from each creating one.
 */
package com.zentalor.qiming.imageloader;

public class ImageLoaderOptions {

	private static volatile ImageLoaderOptions instance = null;

	public static ImageLoaderOptions getInstance() {
		if (instance == null) {
			synchronized (ImageLoaderOptions.class) {
				if (instance == null) {
					instance = new ImageLoaderOptions();
				}
			}
		}
		return instance;
	}

}
