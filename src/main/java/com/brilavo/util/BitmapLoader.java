/*
 * Image helpers: one reports how many bytes a Bitmap occupies at each platform level, and the
 * other decodes an image from a content Uri at reduced size. Decoding makes two passes over
 * freshly opened streams. A bounds-only read gives the dimensions, a sample size is chosen to fit
 * the target box, and the real decode then uses that size.
 */
package com.brilavo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.brilavo.activity.NetworkActiviy;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {

	
	private NetworkActiviy activity;
	

	public BitmapLoader(NetworkActiviy activity) {

		this.activity = activity;
	}

	
	public static int getBitmapByteCount(Bitmap bitmap) {
		
		int bitmapByteCount = 0;
		
		// Uses the most exact count each level offers: allocation size from KitKat, byte count
		// from Honeycomb MR1, and otherwise row bytes times height.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			
			bitmapByteCount = bitmap.getAllocationByteCount();
		}else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1){
			
			bitmapByteCount = bitmap.getByteCount();
		}else {

			bitmapByteCount = bitmap.getRowBytes() * bitmap.getHeight();
		}
		
		return bitmapByteCount;
	}
	

	public static Bitmap decodeSampledBitmap(Context context, Uri uri,
			int imageType){

		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		InputStream is = null;

		try {
			is = context.getContentResolver().openInputStream(uri);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		options.inJustDecodeBounds = true;
		options.inSampleSize = 1;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		BitmapFactory.decodeStream(is, null, options);
		int imageHeight = options.outHeight;
		int imageWidth = options.outWidth;
		
		int requireWidth = 1024;
		int requireHeight = 1024;
		
		if (imageType == 2) {
			
			requireWidth = 256;
			requireHeight = 256;
		}else if(imageType == 1){

			requireWidth = 800;
			requireHeight = 800;
		}
		
		// The side with the larger ratio to its target sets the sample. A 4000x3000 image at 1024
		// gives ceil(3.906) = 4, because width dominates over 2.93.
		if (((float) (imageHeight) / (float) (requireHeight)) < ((float) (imageWidth) / (float) (requireWidth))) {
			
			options.inSampleSize = (int) Math
					.ceil((float) (imageWidth)
							/ (float) (requireWidth));
		}else {
		
			options.inSampleSize = (int) Math
					.ceil((float) (imageHeight)
							/ (float) (requireHeight));
		}
		options.inJustDecodeBounds = false;

		// A sample of zero, which arises when the bounds pass yields no positive dimensions, is
		// replaced with 5.
		if (options.inSampleSize == 0) {
			options.inSampleSize = 5;
		}
		
		Logger.logError("getBitmap", "getBitmap:" + options.inSampleSize);

		try {
			// The bounds pass has read the stream, so the image is decoded from a new one.
			if (is != null) {
				is.close();
				is = context.getContentResolver().openInputStream(uri);
			}
			bitmap = BitmapFactory.decodeStream(is, null, options);
			if (is != null) {
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}
}
