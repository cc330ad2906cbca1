package com.belsano.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws text on images and saves images to the gallery.
 */
public class NBImageUtil {
	private static final String TAG = "NBImageUtil";

	/**
	 * Returns a copy of the bitmap with the text drawn near its bottom-left corner: its baseline
	 * paddingBottom above the bottom edge and its start paddingLeft from the left edge. The text
	 * size and both paddings are in dp.
	 */
	public static Bitmap drawTextToLeftBottom(Context context, Bitmap bitmap, String text, int size, int color,
			int paddingLeft, int paddingBottom) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setTextSize(dp2px(context, size));
		// The caller's bitmap is left as is; the copy is mutable because a Canvas needs a mutable
		// bitmap.
		Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(result);
		// y is the baseline, so descenders reach below it: height 1000 px, density 2,
		// paddingBottom 25 gives y 950.
		canvas.drawText(text, dp2px(context, paddingLeft), result.getHeight() - dp2px(context, paddingBottom), paint);
		return result;
	}

	/**
	 * Writes the bitmap as a JPEG into the pictures folder and tells the media scanner, so the
	 * gallery shows it.
	 */
	public static void saveImageToGallery(Context context, Bitmap bitmap) {
		File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// If the folder is missing and cannot be made, nothing is saved and only a log line
		// remains.
		if (!folder.exists() && !folder.mkdirs()) {
			Log.d(TAG, "cannot create " + folder);
			return;
		}
		File file = new File(folder, "account_" + System.currentTimeMillis() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			Log.d(TAG, "cannot save " + file, e);
			return;
		}
		// The scan runs after try-with-resources has closed the stream, so the scanner sees the
		// whole file.
		MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, new String[] { "image/jpeg" }, null);
	}

	private static float dp2px(Context context, int dp) {
		// 25 dp at density 2.0 is 50 px.
		return dp * context.getResources().getDisplayMetrics().density;
	}
}
