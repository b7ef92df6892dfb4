// Stand-in for the com.xulaoyao ezphotoedit library (a personal library, no registry artifact): a
// surface that shows a photo fitted to it and, in edit mode, takes red handwriting over it (kept
// in the photo's own coordinates). Out of edit mode a horizontal swipe asks for the previous or
// next photo. getHandwritingBitmap gives the photo with the handwriting drawn on it.
package com.xulaoyao.ezphotoedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EzPhotoEditSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public static final int LOAD_OK = 200;
    public static final int LOAD_NOT_FOUND = 404;
    public static final int LOAD_UNREADABLE = 500;
    /** A newer loadImage call took over before this one finished. */
    public static final int LOAD_SUPERSEDED = 501;

    private static final int MAX_SIDE = 2048;

    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<Path> strokes = new ArrayList<>();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix imageToView = new Matrix();
    private final Matrix viewToImage = new Matrix();
    private final float swipeDistance;
    private PhotoEditListener listener;
    private Bitmap photo;
    private boolean edit;
    private int loadGeneration;
    private Path currentStroke;
    private float downX;
    private float downY;

    public EzPhotoEditSurfaceView(Context context) {
        this(context, null);
    }

    public EzPhotoEditSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        swipeDistance = 60 * density;
        strokePaint.setColor(Color.RED);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeWidth(3 * density);
        getHolder().addCallback(this);
    }

    public void setPhotoEditListener(PhotoEditListener listener) {
        this.listener = listener;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    /** Shows the photo at path (dropping the handwriting) and reports the outcome to the listener. */
    public void loadImage(final String path) {
        final int generation = ++loadGeneration;
        decoder.execute(() -> {
            int code = LOAD_OK;
            String message = "ok";
            Bitmap bitmap = null;
            if (path == null || !new File(path).isFile()) {
                code = LOAD_NOT_FOUND;
                message = "图片不存在";
            } else {
                bitmap = decode(path);
                if (bitmap == null) {
                    code = LOAD_UNREADABLE;
                    message = "图片无法打开";
                }
            }
            final int result = code;
            final String text = message;
            final Bitmap loaded = bitmap;
            mainHandler.post(() -> {
                if (generation != loadGeneration) {
                    report(LOAD_SUPERSEDED, "superseded");
                    return;
                }
                if (loaded != null) {
                    photo = loaded;
                    strokes.clear();
                    updateMatrix();
                    redraw();
                }
                report(result, text);
            });
        });
    }

    /** Removes the last stroke. */
    public void undo() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            redraw();
        }
    }

    /** Removes all handwriting. */
    public void clear() {
        strokes.clear();
        redraw();
    }

    public boolean hasHandwriting() {
        return !strokes.isEmpty();
    }

    /** The photo with the handwriting drawn on it, at the photo's size; null while no photo is shown. */
    public Bitmap getHandwritingBitmap() {
        if (photo == null) {
            return null;
        }
        Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(strokePaint);
        paint.setStrokeWidth(strokePaint.getStrokeWidth() * viewToImage.mapRadius(1f));
        for (Path stroke : strokes) {
            canvas.drawPath(stroke, paint);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (photo == null) {
            return super.onTouchEvent(event);
        }
        float[] point = {event.getX(), event.getY()};
        viewToImage.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                if (edit) {
                    currentStroke = new Path();
                    currentStroke.moveTo(point[0], point[1]);
                    strokes.add(currentStroke);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (edit && currentStroke != null) {
                    currentStroke.lineTo(point[0], point[1]);
                    redraw();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (edit) {
                    currentStroke = null;
                } else {
                    swipe(event.getX() - downX, event.getY() - downY);
                }
                return true;
            default:
                currentStroke = null;
                return true;
        }
    }

    private void swipe(float dx, float dy) {
        if (listener == null || Math.abs(dx) < swipeDistance || Math.abs(dx) < Math.abs(dy)) {
            return;
        }
        if (dx > 0) {
            listener.onSwipePrevious();
        } else {
            listener.onSwipeNext();
        }
    }

    private void report(int code, String message) {
        if (listener != null) {
            listener.onImageLoaded(code, message);
        }
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private void updateMatrix() {
        imageToView.reset();
        if (photo != null && getWidth() > 0 && getHeight() > 0) {
            imageToView.setRectToRect(new RectF(0, 0, photo.getWidth(), photo.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        imageToView.invert(viewToImage);
    }

    private void redraw() {
        SurfaceHolder holder = getHolder();
        if (holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.BLACK);
            if (photo != null) {
                canvas.drawBitmap(photo, imageToView, null);
                canvas.save();
                canvas.concat(imageToView);
                Paint paint = new Paint(strokePaint);
                paint.setStrokeWidth(strokePaint.getStrokeWidth() * viewToImage.mapRadius(1f));
                for (Path stroke : strokes) {
                    canvas.drawPath(stroke, paint);
                }
                canvas.restore();
            }
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        redraw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Handwriting stays in the photo's coordinates, so only the mapping changes.
        updateMatrix();
        redraw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
