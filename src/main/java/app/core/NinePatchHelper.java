/*
 * Turns asset images that have a one-pixel nine-patch border into stretchable drawables. The top
 * row and the left column of the border give the stretch divs, while the bottom row and the right
 * column give the padding. A pixel counts as a marker only when it is exactly opaque black. From
 * these a chunk is built, and the border is cropped away. The chunk is attached to the cropped
 * bitmap by reflection, and loadNinePatchDrawable later reads it back, together with its padding,
 * to build a NinePatchDrawable. Images whose chunk the platform rejects are returned as plain
 * BitmapDrawables.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class NinePatchHelper {

	/**
	 * Combines the four bytes at offset, lowest first, into an int; readPaddingRect uses it on the
	 * padding fields that putIntLE wrote.
	 */
	private static int readIntLE(byte[] buf, int offset) {
		return buf[offset + 3] << 24 | (buf[offset] & 0xFF | buf[offset + 1] << 8 | buf[offset + 2] << 16);
	}

	private static Bitmap decodeNinePatchStream(InputStream stream)
			throws IOException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
		Bitmap bmp = BitmapFactory.decodeStream(stream);
		// A chunk is built for every decoded image, and NinePatch.isNinePatchChunk decides whether
		// the image is treated as a nine-patch.
		byte[] chunk = buildNinePatchChunk(bmp);
		if (NinePatch.isNinePatchChunk(chunk)) {
			// The crop drops the marker border, so a 20x12 asset becomes an 18x10 bitmap; the
			// uncropped source is recycled and must not be used afterwards.
			Bitmap realBmp = Bitmap.createBitmap(bmp, 1, 1, bmp.getWidth() - 2, bmp.getHeight() - 2);
			bmp.recycle();
			// From API 28 the chunk is set through the hidden setNinePatchChunk method, and on
			// older releases through the mNinePatchChunk field; in both cases reflection failures
			// propagate to the caller.
			if (Build.VERSION.SDK_INT >= 28) {
				Method setNPC = realBmp.getClass().getDeclaredMethod("setNinePatchChunk", byte[].class);
				setNPC.setAccessible(true);
				setNPC.invoke(realBmp, new Object[]{chunk});
			} else {
				Field mNPC = realBmp.getClass().getDeclaredField("mNinePatchChunk");
				mNPC.setAccessible(true);
				mNPC.set(realBmp, chunk);
			}

			return realBmp;
		} else {
			return bmp;
		}
	}

	public static Drawable loadNinePatchDrawable(Context context, String name)
			throws IOException, IllegalAccessException, NoSuchFieldException,
			NoSuchMethodException, InvocationTargetException {
		Bitmap bitmap = loadBitmapFromAssets(context, name);
		Drawable drawable;
		// A missing chunk means the image was not accepted as a nine-patch, so it is shown
		// unstretched.
		if (bitmap.getNinePatchChunk() == null) {
			drawable = new BitmapDrawable(context.getResources(), bitmap);
		} else {
			Rect rect = new Rect();
			readPaddingRect(bitmap.getNinePatchChunk(), rect);
			drawable = new NinePatchDrawable(context.getResources(), bitmap, bitmap.getNinePatchChunk(), rect, null);
		}
		return drawable;
	}

	// Padding values live at byte offsets 12 (left), 16 (right), 20 (top) and 24 (bottom) of the chunk.
	private static void writePaddingMarkers(Bitmap bitmap, byte[] ninePatchData) {
		int[] pixelRow;
		// Both padding scans skip the two corner pixels; if a row or column has no black pixel,
		// its padding fields keep the zeros written with the header.
		int xColumns = bitmap.getWidth() - 2;
		pixelRow = new int[xColumns];
		// Reads the bottom row, which holds the horizontal padding markers.
		bitmap.getPixels(pixelRow, 0, xColumns, 1, bitmap.getHeight() - 1, xColumns, 1);

		int i;
		for (i = 0; i < xColumns; i++) {
			if (0xff000000 == pixelRow[i]) {
				putIntLE(ninePatchData, 12, i);
				break;
			}
		}
		for (i = xColumns - 1; i >= 0; i--) {
			if (0xff000000 == pixelRow[i]) {
				// 18 columns with the last black pixel at 13 give 18 - 13 - 1 = 4.
				putIntLE(ninePatchData, 16, xColumns - i - 1);
				break;
			}
		}

		int yRows = bitmap.getHeight() - 2;
		int[] pixelColumn = new int[yRows];
		// Reads the rightmost column, which holds the vertical padding markers.
		bitmap.getPixels(pixelColumn, 0, 1, bitmap.getWidth() - 1, 1, 1, yRows);

		for (i = 0; i < yRows; i++) {
			if (0xff000000 == pixelColumn[i]) {
				// Top padding is the index of the first black pixel; black first at row 2 gives 2.
				putIntLE(ninePatchData, 20, i);
				break;
			}
		}
		for (i = yRows - 1; i >= 0; i--) {
			if (0xff000000 == pixelColumn[i]) {
				putIntLE(ninePatchData, 24, yRows - i - 1);
				break;
			}
		}
		return;
	}

	/**
	 * Appends x to the stream as four bytes, lowest first, matching the little-endian layout of
	 * the chunk.
	 */
	private static void writeIntLE(OutputStream out, int x)
			throws IOException {
		out.write(x >> 0 & 0xFF);
		out.write(x >> 8 & 0xFF);
		out.write(x >> 16 & 0xFF);
		out.write(x >> 24 & 0xFF);
	}

	/**
	 * Overwrites four bytes in place, lowest first; writePaddingMarkers uses it to patch header
	 * fields after the array exists.
	 */
	private static void putIntLE(byte[] buf, int offset, int x) {
		buf[offset] = (byte) (x >> 0);
		buf[offset + 1] = (byte) (x >> 8);
		buf[offset + 2] = (byte) (x >> 16);
		buf[offset + 3] = (byte) (x >> 24);
	}

	private static void readPaddingRect(byte[] ninePatchData, Rect out) {
		out.left = readIntLE(ninePatchData, 12);
		out.right = readIntLE(ninePatchData, 16);
		out.top = readIntLE(ninePatchData, 20);
		out.bottom = readIntLE(ninePatchData, 24);
	}

	/**
	 * The layout is a 32-byte header, then the x div positions, then the y div positions, then one
	 * int per region. Bytes 0 to 3 of the header hold a marker of 1 and the three counts.
	 */
	private static byte[] buildNinePatchChunk(Bitmap bitmap) throws IOException {
		int bmpWidth = bitmap.getWidth();
		int bmpHeight = bitmap.getHeight();

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// 32-byte header, filled in once the divs are known
		for (int i = 0; i < 32; i++) {
			bos.write((byte) 0x00);
		}

		int c = 0;
		int numberOfXDivs = 0;
		int[] pixelRow = new int[bmpWidth - 2];
		// Reads the top row without its corner pixels; these are the horizontal stretch markers.
		bitmap.getPixels(pixelRow, 0, bmpWidth, 1, 0, bmpWidth - 2, 1);
		boolean start = pixelRow[0] == 0xff000000;
		boolean end = pixelRow[bmpWidth - 3] == 0xff000000;
		// Each change of pixel value, starting from 0, records a div. In a 10-pixel row that is
		// black at 3 to 6, the changes at 3 and 7 give divs [3, 7], which makes 2 divs and 3
		// columns.
		for (int i = 0; i < pixelRow.length; i++) {
			if (c != pixelRow[i]) {
				numberOfXDivs++;
				writeIntLE(bos, i);
				c = pixelRow[i];
			}
		}
		// A black run that reaches the last pixel has no closing change, so the row length is
		// appended. For a fully black 10-pixel row the divs are [0, 10], and the column count is 3
		// - 1 - 1 = 1 once the empty leading and trailing regions are removed.
		if (end) {
			numberOfXDivs++;
			writeIntLE(bos, pixelRow.length);
		}
		int numberOfColumn = numberOfXDivs + 1;
		if (start) {
			numberOfColumn--;
		}
		if (end) {
			numberOfColumn--;
		}

		c = 0;
		int numberOfYDivs = 0;
		int[] pixelColumn = new int[bmpHeight - 2];
		// Reads the left column without its corners and applies the same div and count rules
		// vertically.
		bitmap.getPixels(pixelColumn, 0, 1, 0, 1, 1, bmpHeight - 2);
		boolean h_start = pixelColumn[0] == 0xff000000;
		boolean h_end = pixelColumn[bmpHeight - 3] == 0xff000000;
		for (int i = 0; i < pixelColumn.length; i++) {
			if (c != pixelColumn[i]) {
				numberOfYDivs++;
				writeIntLE(bos, i);
				c = pixelColumn[i];
			}
		}
		if (h_end) {
			numberOfYDivs++;
			writeIntLE(bos, pixelColumn.length);
		}
		int numberOfRow = numberOfYDivs + 1;
		if (h_start) {
			numberOfRow--;
		}
		if (h_end) {
			numberOfRow--;
		}

		// Each region gets the value 1 as its colour entry; a 3-column by 1-row image writes
		// three.
		int numberOfColors = numberOfColumn * numberOfRow;
		for (int i = 0; i < numberOfColors; i++) {
			writeIntLE(bos, 1);
		}
		byte[] data = bos.toByteArray();

		// The counts are written as single bytes after all the divs have been streamed, because
		// only then are they known.
		data[0] = 1;
		data[1] = (byte) numberOfXDivs;
		data[2] = (byte) numberOfYDivs;
		data[3] = (byte) numberOfColors;

		// The padding is patched last, because it overwrites offsets 12 to 27 inside the finished
		// header.
		writePaddingMarkers(bitmap, data);
		return data;
	}

	private static Bitmap loadBitmapFromAssets(Context context, String fileName)
			throws IOException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
		InputStream stream = context.getAssets().open(fileName);
		try {
			return decodeNinePatchStream(stream);
		} finally {
			// The asset stream is closed even when decoding or reflection throws.
			stream.close();
		}
	}
}
