package com.cn.zenvatra.KickZombie.lite.zh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The byte, text and polygon helpers of MyTools. */
public class MyToolsTest {

	@Test
	public void aFilesLastIntKeepsItsHighByteAndTextConvertsToItsOwnLength() {
		byte[] saved = new byte[8];
		MyTools.intTobyte(saved, 0x01020304, 4);
		// The int written at 4 fills bytes 4 to 7, the end of the array; reading at 8, past the
		// end, gives 0.
		assertEquals(0x01020304, MyTools.byteToInt(saved, 4));
		assertEquals(0, MyTools.byteToInt(saved, 8));

		// Four chars that each take three bytes in UTF-8, so the byte form is 12 long, not 4.
		String text = "\u50f5\u5c38\u6765\u4e86";
		byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
		assertArrayEquals(utf8, MyTools.CharToByte(text.toCharArray(), "UTF-8"));
		assertArrayEquals(text.toCharArray(), MyTools.ByteToChar(utf8, "UTF-8"));
	}

	@Test
	public void aPointIsInsideAFourCornerPolygonBetweenItsRowsTwoCrossings() {
		// A slanted band: row 5 runs from x 10 to 20, further right than the rows above it.
		int[] xs = {0, 10, 30, 20};
		int[] ys = {0, 0, 10, 10};
		MyTools tools = new MyTools();
		assertTrue(tools.isCollisionPolygon(xs, ys, 17, 5));
		// x 5 is left of the row's first crossing at 10, though within the band's full x range of
		// 0 to 30.
		assertFalse(tools.isCollisionPolygon(xs, ys, 5, 5));
	}
}
