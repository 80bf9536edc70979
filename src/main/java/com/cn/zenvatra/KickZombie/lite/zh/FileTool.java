package com.cn.zenvatra.KickZombie.lite.zh;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads and writes the app's private data files.
 */
public class FileTool {

	/**
	 * The whole file, or null when there is no such file or it cannot be read.
	 */
	public static byte[] ReadFile(Context context, String fileName) {
		try {
			// openFileInput throws FileNotFoundException, which is an IOException, for a missing
			// file, so that case also returns null.
			FileInputStream in = context.openFileInput(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			// read returns -1 only at the end of the file; a shorter count is copied as it is.
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * append false replaces the file, true adds to its end.
	 */
	public static void WriteFile(Context context, byte[] data, boolean append, String fileName) {
		try {
			FileOutputStream out = context.openFileOutput(fileName,
					append ? Context.MODE_APPEND : Context.MODE_PRIVATE);
			out.write(data);
			out.close();
		} catch (IOException e) {
			// A failed write is only logged, and the caller gets no sign of it.
			MyTools.Log("WriteFile " + fileName + ": " + e);
		}
	}
}
