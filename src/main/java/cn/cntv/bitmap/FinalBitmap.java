package cn.cntv.bitmap;

import android.content.Context;

import java.io.File;

/**
 * The app's one image loader. It keeps its disk cache in the folder given to create.
 */
public class FinalBitmap {
	private static FinalBitmap mFinalBitmap;
	private File mDiskCacheDir;

	public static synchronized FinalBitmap create(Context context, String diskCachePath) {
		if (mFinalBitmap == null) {
			mFinalBitmap = new FinalBitmap();
		}
		mFinalBitmap.mDiskCacheDir = new File(diskCachePath);
		mFinalBitmap.mDiskCacheDir.mkdirs();
		return mFinalBitmap;
	}
}
