/*
 * Overlays a download-completed icon from the app's resources on the bottom-right corner of a
 * bitmap. The output is enlarged by a small margin on the right and bottom so the icon can stick
 * out past the source's corner.
 */
package com.pritania.app.android.travel.support.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.annotation.NonNull;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.util.comm.SizeUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class DownloadCompletedTransform extends BitmapTransformation
{
    private Context context;

    public DownloadCompletedTransform(Context context) {
        super();
        // Used on each transform to load the icon resource.
        this.context = context;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool resourcePool, @NonNull Bitmap toTransform,
            int outWidth,
            int outHeight) {
        return drawDownloadBadge(toTransform);
    }

    private Bitmap drawDownloadBadge(@NonNull Bitmap bitmap) {
        // The icon is decoded again on every transform call.
        Bitmap badge = BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_download_completed);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int paddingRight = SizeUtils.dp2px(2);
        // Half of 2dp with integer division: at 4px for 2dp this is 2px, at 3px it is 1px.
        int paddingTop = paddingRight / 2;
        // The result is paddingTop pixels wider and taller than the source, making room for the
        // overhanging icon.
        Bitmap result = Bitmap.createBitmap(width + paddingTop, height + paddingTop, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // Places the badge so its bottom-right corner lies paddingTop past the source's
        // bottom-right corner.
        canvas.drawBitmap(badge, bitmap.getWidth() - badge.getWidth() + paddingTop, bitmap.getHeight() - badge.getHeight() + paddingTop, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // nothing to do
    }

}
