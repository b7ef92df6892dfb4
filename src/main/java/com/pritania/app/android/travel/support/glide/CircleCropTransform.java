/*
 * Crops a Glide-loaded bitmap to a circle with a thin white ring around it. The output is a square
 * whose side is the source's shorter side, taken from Glide's bitmap pool. The source is painted
 * through a scaled and shifted BitmapShader, so one circle draw fills the disc with the image. The
 * requested output width and height play no part in the result.
 */
package com.pritania.app.android.travel.support.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleCropTransform extends BitmapTransformation
{
    private Context context;

    public CircleCropTransform(Context context)
    {
        super();
        // Keeps the application context rather than the one passed in, so holding this transform
        // cannot keep a shorter-lived context such as an activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool resourcePool, @NonNull Bitmap toTransform,
            int outWidth,
            int outHeight) {
        return cropCircle(resourcePool, toTransform);
    }

    private Bitmap cropCircle(BitmapPool pool, Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int size = Math.min(width, height);

        // A 100x150 source gives a 100x100 output; alpha is enabled so the area outside the circle
        // can be transparent.
        Bitmap avatar = pool.get(size, size, Bitmap.Config.ARGB_8888);
        avatar.setHasAlpha(true);
        Canvas canvas = new Canvas(avatar);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        int border = 2;
        // The radius leaves room for the ring: size 100 gives radius (100 - 4) / 2 = 48 around
        // centre 50, so the disc spans 2..98 and the 2px stroke stays inside the bitmap.
        int radius = (size - border*2) / 2;
        int centerX = size / 2;

        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // Maps the shorter source side onto the circle's diameter, 2*48/100 = 0.96; the shader is
        // anchored at the circle's top-left, so a non-square source shows its top or left part.
        float scale = 2.0F * radius / Math.min(height, width);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Scaling first and then translating moves the shader's origin to centre minus radius,
        // here 50 - 48 = 2, the circle's top-left.
        matrix.postTranslate(centerX - radius, centerX - radius);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);

        Paint paintStroke = new Paint();
        paintStroke.setAntiAlias(true);
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setStrokeWidth(border);
        paintStroke.setColor(Color.WHITE);
        paintStroke.setStrokeJoin(Paint.Join.ROUND);
        paintStroke.setStrokeCap(Paint.Cap.ROUND);

        // The draw filter adds anti-aliasing and bitmap filtering to every paint drawn on this
        // canvas, including the shader paint.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawCircle(centerX, centerX, radius, paint);
        // The ring is drawn after the filled disc on the same circle, so it covers the image's
        // edge; the reverse order would hide the ring.
        canvas.drawCircle(centerX, centerX, radius, paintStroke);

        return avatar;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // nothing to do
    }

}
