/*
 * Static helpers for Android chores (full screen, screen size, toasts, resource lookup, browser
 * intents, bitmap merging and recycling, memory figures, debug logs) plus little-endian conversion
 * between ints, shorts, strings and byte arrays. The byte helpers read and write at offsets the
 * caller gives, so the caller must leave room in the array or the access throws.
 * isCollisionPolygon, the only instance method, tests a point against a polygon by scanline
 * filling.
 */
package com.cn.zenvatra.KickZombie.lite.zh;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

public class MyTools {

	public static final String[] STR_Encoding_Name = {"UTF-16LE", "GBK", "UTF-8"};

	/**
	 * Must run before the activity sets its content view, because Android rejects
	 * requestWindowFeature after that.
	 */
	public static void SetFullScreen(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public static int GetScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public static int GetScreenHeight(Activity activity) { 
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	public static void ShowNotice(Context context, String string) { 
		Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Only logs width, height and the orientation code; nothing is returned.
	 */
	public static void GetScreenSizeAndOrientation(Activity activity) { 
		android.view.Display display = ((WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int w = display.getWidth();
		Log("w = " + w);
		int h = display.getHeight();
		Log("h = " + h);
		int orientation = display.getOrientation();
		if (2 == orientation) {
			Log("orientation is landscape");
		} else if (3 == orientation) {
			Log("orientation is portrait");
		} else {
			Log("orientation is undefined");
		}
	} 

	/**
	 * Reads little-endian bytes starting at idx, up to 4 of them. It returns 0 when no bytes are
	 * left.
	 */
	public static int byteToInt(byte[] buf, int idx) {
		// Example: bytes 01 02 at idx give 1 + 2 * 256 = 513; with four bytes and a top byte of
		// 0x80 or more the sum wraps to a negative int, as signed little-endian would read.
		int ret = 0;
		int power = 0,val = 0;
		int len = buf.length - idx;
		
		if (len <= 0)
			return ret;
		
		if (len > 4)
			len = 4;

		for (int k = 0; k < len; k++) {
			power = (int) Math.pow(0x100, k);
			val = buf[idx + k] & 0xff;
			ret += val * power;
		}
		return ret;
	}

	/**
	 * Inverse of byteToInt for four bytes, lowest byte first, so data needs room through offset +
	 * 3.
	 */
	public static void intTobyte(byte[] data, int value, int offset) {
		data[offset] = (byte) (value & 0xff);
		data[offset + 1] = (byte) ((value >>> 8) & 0xff);
		data[offset + 2] = (byte) ((value >>> 16) & 0xff);
		data[offset + 3] = (byte) ((value >>> 24) & 0xff);
	}
	
	/**
	 * Copies the encoded bytes with no length prefix or terminator; an unknown encoding leaves
	 * data unchanged.
	 */
	public static void StringTobyte(byte[] data, String strData, int offset, String encoding){
		byte[] b;
		try {
			b = strData.getBytes(encoding);
			for(int i = 0; i < b.length; i++) {
				data[offset + i] = b[i];
			}
		} catch (UnsupportedEncodingException e) { 
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when len is 0 or less or the encoding is unknown; trim also strips padding
	 * characters up to U+0020, including zero characters from fixed-width fields.
	 */
	public static String byteToString(byte[] buf, int pos, int len, String strFlag) {
		String strRet = null;
		if (len <= 0)
			return strRet;

		try {
			strRet = new String(buf, pos, len, strFlag); 
			strRet = strRet.trim();
		} catch (UnsupportedEncodingException e) { 
			e.printStackTrace();
		} 
		return strRet;
	}

	/**
	 * Returns -1 for an unknown encoding, so callers can tell failure from an empty string's 0.
	 */
	public static int GetStringTobyteLen(String strData, String encoding) {
		byte[] b;
		try {
			b = strData.getBytes(encoding);
			return b.length;
		} catch (UnsupportedEncodingException e) { 
			e.printStackTrace();
		} 
		return -1;
	}

	/**
	 * Result is unsigned, 0 to 65535; e.g. bytes 34 12 give 0x1234 = 4660.
	 */
	public static int byteToShort(byte[] buf, int idx) { 
		return (buf[idx] & 0xff) + 
		(buf[idx + 1] & 0xff) * 256;
	} 

	/**
	 * Writes the low byte first, the layout byteToShort reads.
	 */
	public static void ShortTobyte(short num, byte[] buf, int idx) { 

		buf[idx] = (byte) (num & 0xff);
		buf[idx + 1] = (byte) ((num >>> 8) & 0xff); 
	}

	/**
	 * Throws NumberFormatException for text that is not a decimal int.
	 */
	public static int StrToInt(String str) {  
		return Integer.valueOf(str).intValue();
	}

	public static byte[] CharToByte(char[] chars, String encoding) {
		Charset cs = Charset.forName(encoding);
		CharBuffer cb = CharBuffer.allocate(chars.length);
		cb.put(chars);
		cb.flip();
		ByteBuffer bb = cs.encode(cb);
		// The backing array can be longer than the encoded bytes, so only those are copied.
		return Arrays.copyOf(bb.array(), bb.limit());
	}

	public static char[] ByteToChar(byte[] bytes, String encoding) {
		Charset cs = Charset.forName(encoding);
		ByteBuffer bb = ByteBuffer.allocate(bytes.length);
		bb.put(bytes);
		bb.flip();
		CharBuffer cb = cs.decode(bb);
		// As with CharToByte, only the decoded text is copied out of the backing array.
		return Arrays.copyOf(cb.array(), cb.limit());
	}

	public static int ResNameToResId(Context context, String strName,
			String strType) {
		return context.getResources().getIdentifier(strName, strType,
				context.getPackageName());
	}

	public static String GetStringById(Context context, int id) {
		return context.getResources().getString(id);
	}

	public static float GetDim(Context context, int id) {
		return context.getResources().getDimension(id);
	}
	
	public static void CallBrowser(Context context, String strUrl) {
		Uri uri = Uri.parse(strUrl);
		Intent it = new Intent(Intent.ACTION_VIEW, uri); 
		context.startActivity(it);
	}

	/**
	 * Returns a new ARGB_8888 bitmap the size of bit with bm drawn over it at x, y; any part of bm
	 * past its edges is cut off, and neither input is recycled.
	 */
	public static Bitmap MergeBitmap(Bitmap bit, Bitmap bm, float x, float y) { 
		Bitmap bmOverlay = Bitmap.createBitmap(bit.getWidth(), bit.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(bmOverlay); 
		cv.drawBitmap(bit, 0, 0, null);
		cv.drawBitmap(bm, x, y, null);
		cv.save(Canvas.ALL_SAVE_FLAG);
		cv.restore(); 
		return bmOverlay;
	}
	
	/**
	 * Null and already recycled bitmaps are skipped, so a repeat call does nothing.
	 */
	public static void ClearBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		} 
	}

	public static void ClearBitmaps(Bitmap[] bitmaps) {
		if (bitmaps == null)
			return;
		
		for (Bitmap bitmap : bitmaps) {
			ClearBitmap(bitmap);
		}
	}
	
	public static String getMemoryInfo(Context context) {
		StringBuffer sb = new StringBuffer();
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(outInfo);
		
		// availMem is in bytes; shifting by 10 and 20 gives whole kilobytes and megabytes, rounded
		// down.
		sb.append("\u5269\u4f59\u5185\u5b58:").append((outInfo.availMem >> 10)).append("k");
		sb.append(" \u5269\u4f59\u5185\u5b58:").append((outInfo.availMem >> 20)).append("M");
		sb.append(" \u662f\u5426\u4f4e\u5185\u5b58:").append(outInfo.lowMemory);
		return sb.toString();
	}


	/**
	 * For each row from the lowest to the highest y it collects where edges cross that row, sorts
	 * them and treats each pair as an inside span; it returns true only when y is that row and x
	 * lies in a span, ends included. Example: square (0,0),(10,0),(10,10),(0,10) at row 5 gives
	 * crossings 10 and 0, sorted to [0,10], so (3,5) hits.
	 */
	public boolean isCollisionPolygon(int xPoints[], int yPoints[], int x, int y) {  
		int nPoints = xPoints.length; 
		if (nPoints < 3)
			return false;
		
		// Each edge crosses a row at most once, so nPoints slots are enough.
		int polyInts[] = new int[nPoints];
		int miny = yPoints[0];
		int maxy = yPoints[0];
		for (int i = 1; i < nPoints; i++) {
			if (yPoints[i] < miny)
				miny = yPoints[i];
			else if (yPoints[i] > maxy)
				maxy = yPoints[i];
		}

		for (int y1 = miny; y1 <= maxy; y1++) {
			int ints = 0;
			for (int i = 0; i < nPoints; i++) {
				int ind1;
				int ind2;
				// Edge i runs from the previous vertex; for i = 0 the last vertex closes the loop.
				if (i == 0) {
					ind1 = nPoints - 1;
					ind2 = 0;
				} else {
					ind1 = i - 1;
					ind2 = i;
				}
				int y1a = yPoints[ind1];
				int y2a = yPoints[ind2];
				int x1, x2;
				// Endpoints are ordered so y1a is the lower y; horizontal edges are skipped
				// because they add no crossing.
				if (y1a < y2a) {
					x1 = xPoints[ind1];
					x2 = xPoints[ind2];
				} else if (y1a > y2a) {
					y2a = yPoints[ind1];
					y1a = yPoints[ind2];
					x2 = xPoints[ind1];
					x1 = xPoints[ind2];
				} else {
					continue;
				}
				// The half-open range [y1a, y2a) counts a shared vertex once, which would leave
				// row maxy with no crossings, so edges ending there use (y1a, y2a] instead. The x
				// is linear interpolation cut down by integer division.
				if ((y1 >= y1a) && (y1 < y2a)) {
					polyInts[ints++] = (y1 - y1a) * (x2 - x1) / (y2a - y1a)
					+ x1;
				} else if ((y1 == maxy) && (y1 > y1a) && (y1 <= y2a)) {
					polyInts[ints++] = (y1 - y1a) * (x2 - x1) / (y2a - y1a)
					+ x1;
				}
			}
			// Sorts only this row's crossings; slots beyond ints hold earlier rows' values.
			int i = ints;
			while (--i >= 0) {
				for (int j = 0; j < i; j++)
					if (polyInts[j] > polyInts[j + 1]) {
						int T = polyInts[j];
						polyInts[j] = polyInts[j + 1];
						polyInts[j + 1] = T;
					}
			}
			// A y outside miny to maxy never equals a row, so such points return false.
			for (i = 0; i < ints; i += 2) {
				if (y == y1) {
					if ((x >= polyInts[i] && x <= polyInts[i + 1])) 
						return true;
				}
			} 
		} 
		return false;
	}

	public static void Log(String strFlag, String strMsg) {
		android.util.Log.d(strFlag, strMsg);
	}

	public static void Log(String strMsg) {
		android.util.Log.d("LogFlag", strMsg);
	}   
}
