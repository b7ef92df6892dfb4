/*
 * Copies a cover bitmap onto a new ARGB bitmap and draws a translucent rounded label with a short
 * text in its bottom-right corner. The label and text sizes are converted from dp and sp, so they
 * scale with screen density. The disk cache key, equals and hashCode all combine a fixed id with
 * the text, so Glide caches covers with different labels separately and reuses equal transforms.
 */
package com.pritania.app.android.travel.support.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.pritania.app.android.travel.util.comm.SizeUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class CoverCheckStatusTransform extends BitmapTransformation
{
    private static final byte[] idBytes = "com.pritania.app.android.travel.support.glide.transformations.CoverCheckStatusTransform".getBytes(Charset.forName("UTF-8"));
    /**
     * Must not be null: the cache key, equals, hashCode and text measuring all dereference it.
     */
    private String text = "";

    public CoverCheckStatusTransform(String text)
    {
        super();
        this.text = text;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool resourcePool, @NonNull Bitmap toTransform, int outWidth,
            int outHeight)
    {
        // The pool and requested size are not used; the result always has the source's size.
        return drawCoverStatus(toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest)
    {
        messageDigest.update(idBytes);
        messageDigest.update(text.getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CoverCheckStatusTransform && text.equals(((CoverCheckStatusTransform) o).text);
    }

    @Override
    public int hashCode() {
        return "com.pritania.app.android.travel.support.glide.transformations.CoverCheckStatusTransform".hashCode() * 31 + text.hashCode();
    }

    private Bitmap drawCoverStatus(@NonNull Bitmap bitmap)
    {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int padding = SizeUtils.dp2px(10);

        Bitmap mutableBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(mutableBitmap);
        // The source is drawn first so the label is painted over it.
        canvas.drawBitmap(bitmap, 0, 0, null);

        // 绘制圆角矩形背景
        Paint rectPaint = new Paint();
        rectPaint.setColor(Color.argb(80, 248, 116, 19));
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setAntiAlias(true);
        // The label is 70dp wide and 24dp tall, 10dp in from the right and bottom edges; at 1px
        // per dp on a 200x100 image it spans (120,66) to (190,90).
        RectF rect = new RectF(width-SizeUtils.dp2px(80), height-SizeUtils.dp2px(34), width-padding, height-padding);
        canvas.drawRoundRect(rect, SizeUtils.dp2px(16), SizeUtils.dp2px(16), rectPaint);

        // 绘制文本
        Paint textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(SizeUtils.sp2px(12));
        Rect rectText = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rectText);
        int textWidth = rectText.width();
        int textHeight = rectText.height();
        // The baseline sits 4dp below the label's top plus the measured text height; a 12px-high
        // text gives 66 + 4 + 12 = 82.
        int textY = (height-SizeUtils.dp2px(34))+SizeUtils.dp2px(4)+textHeight;
        // Centres the text across the label's 70dp width: a 40px-wide text starts at 120 + (70 -
        // 40) / 2 = 135.
        int textX = width-SizeUtils.dp2px(80) + (SizeUtils.dp2px(70) - textWidth)/2;
        textPaint.setAntiAlias(true);
        canvas.drawText(text, textX, textY, textPaint);

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        return mutableBitmap;
    }

}
