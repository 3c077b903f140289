// Stand-in for the outside utility library org.firefox (not available): folders and files.
package org.firefox.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

	/**
	 * Creates the folder and its missing parents. True when the folder exists afterwards.
	 */
	public static boolean CreatDir(String path) {
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}

	/**
	 * Writes the bitmap to the file as PNG, replacing it. False when it could not be written.
	 */
	public static boolean WriteFile(String path, Bitmap bmp) {
		File file = new File(path);
		if (file.getParentFile() != null)
			CreatDir(file.getParent());
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			return bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
