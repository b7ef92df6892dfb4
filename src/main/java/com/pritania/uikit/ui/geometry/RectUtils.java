package com.pritania.uikit.ui.geometry;

import android.graphics.Rect;
import android.graphics.RectF;

public class RectUtils {


    /**
     * Centers the supplied {@code RectF} inside the given {@code Rect}.
     */
    public static void centerInRect(RectF rectF, Rect rect) {
        rectF.offset(rect.exactCenterX() - rectF.centerX(), rect.exactCenterY() - rectF.centerY());
    }

    /**
     * Centers the supplied {@code RectF} vertically inside the given {@code Rect}.
     */
    public static void centerVertically(RectF rectF, Rect rect) {
        rectF.offset(0f, rect.exactCenterY() - rectF.centerY());
    }

    /**
     * Centers the supplied {@code RectF} horizontally inside the given {@code Rect}.
     */
    public static void centerHorizontally(RectF rectF, Rect rect) {
        rectF.offset(rect.exactCenterX() - rectF.centerX(), 0f);
    }

    /**
     * Moves the supplied {@code rectF} to best fit inside {@code boundingRect}.
     *
     * @param rectF The rect to be keep inside.
     * @param boundingRect The bounding rectangle.
     */
    public static void keepInsideRect(RectF rectF, Rect boundingRect) {
        if (rectF.height() < boundingRect.height()) {
            centerVertically(rectF, boundingRect);
        } else {
            if (rectF.top > boundingRect.top) {
                rectF.offset(0f, boundingRect.top - rectF.top);
            } else if (rectF.bottom < boundingRect.bottom) {
                rectF.offset(0f, boundingRect.bottom - rectF.bottom);
            }
        }
        if (rectF.width() < boundingRect.width()) {
            centerHorizontally(rectF, boundingRect);
        } else {
            if (rectF.left > boundingRect.left) {
                rectF.offset(boundingRect.left - rectF.left, 0f);
            } else if (rectF.right < boundingRect.right) {
                rectF.offset(boundingRect.right - rectF.right, 0f);
            }
        }
    }

    /**
     * Integer edges are widened to float. Touching edges still count as contained, and an empty
     * outer rect contains nothing.
     */
    public static boolean containsRect(RectF rectOuter, Rect rectInner) {
        return rectOuter.contains(rectInner.left, rectInner.top, rectInner.right, rectInner.bottom);
    }

    /**
     * Linearly interpolates between rectangles {@code r1} and {@code r2} given {@code t1}.
     * Writes the resulting {@code RectF} object into {@code result}.
     */
    public static RectF interpolateRect(float t1, RectF r1, RectF r2, RectF result) {
        result.set(
                r1.left + (r2.left - r1.left) * t1,
                r1.top + (r2.top - r1.top) * t1,
                r1.right + (r2.right - r1.right) * t1,
                r1.bottom + (r2.bottom - r1.bottom) * t1);
        return result;
    }

    public static boolean isNullOrEmpty(Rect rect) {
        return rect == null || rect.isEmpty();
    }

    public static boolean equalsNullSafe(Object obj1, Object obj2) {
        return (obj1 == null) ? (obj2 == null) : obj1.equals(obj2);
    }

    /**
     * Math.round rounds halves toward positive infinity: 2.5 becomes 3 and -2.5 becomes -2.
     */
    public static Rect toRect(RectF f) {
        return new Rect(Math.round(f.left), Math.round(f.top), Math.round(f.right), Math.round(f.bottom));
    }

    /**
     * Returns the location of the grid cell at {@code column} and {@code row}, shifted by the given offsets.
     *
     * @param gridToRectScale scale factor between the grid units and the actual rect width
     */
    public static Rect gridCellRect(int column, int row, float gridToRectScale, int rectXOffset, int rectYOffset) {
        Rect rect = new Rect();
        RectF rectf = new RectF(
                column * gridToRectScale + rectXOffset,
                row * gridToRectScale + rectYOffset,
                (column + 1) * gridToRectScale + rectXOffset,
                (row + 1) * gridToRectScale + rectYOffset);
        rectf.round(rect);
        return rect;
    }

    /**
     * Returns the grid cells covered by the given rectangle, flooring the start and ceiling the end.
     *
     * @param gridToRectScale scale factor between the grid units and the actual rect width
     */
    public static Rect toGridRect(RectF rectf, float gridToRectScale) {
        return new Rect(
                floorToInt(rectf.left / gridToRectScale),
                floorToInt(rectf.top / gridToRectScale),
                ceilToInt(rectf.right / gridToRectScale),
                ceilToInt(rectf.bottom / gridToRectScale));
    }

    /**
     * Unlike a plain cast, this goes down for negatives: -1.5 gives -2, not -1. Results beyond the
     * int range saturate.
     */
    public static int floorToInt(float x) {
        return (int) Math.floor(x);
    }

    public static int ceilToInt(float x) {
        return (int) Math.ceil(x);
    }

    /**
     * Throws with no message.
     */
    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    /**
     * Clamps the in parameter to the given min, max range.
     * @param in The value to clamp.
     * @param min The lower boundary.
     * @param max The upper boundary.
     * @return {@code in} if it is within range, else {@code min} or {@code max}.
     */
    public static float clamp(float in, float min, float max) {
        return (in < min ? min : (in > max ? max : in));
    }

    /**
     * Finds the largest power of two that is not greater than the provided value.
     * If the provided value is already a power of two, that value is returned.
     * @param value The value to find a power of two for.
     * @return The largest power of two that is not greater than {@code value}, or 1 for values below 2.
     */
    public static int floorPowerOfTwo(int value) {
        if (value <= 1) {
            return 1;
        }
        int currentValue = value;
        int powerOfTwo = 1;
        while (currentValue > 1) {
            powerOfTwo <<= 1;
            currentValue >>= 1;
        }
        return powerOfTwo;
    }


    /**
     * Determines whether {@code in} lies within {@code min} and {@code max} inclusively.
     * @param in value to check
     * @param min lower bound of range
     * @param max upper bound of range
     * @return {@code true} iff {@code min <= in <= max}.
     */
    public static boolean inRange(float in, float min, float max) { return in >= min && in <= max; }

}
