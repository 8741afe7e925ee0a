package com.rallevel.ads.lib.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Draws the given drawable clipped to the largest circle that fits in its bounds, so a circle
 * image's placeholder, fallback and error images are round too.
 */
public class CircleDrawable extends Drawable {
    private final Drawable mDrawable;
    private final Path mClipPath = new Path();

    public CircleDrawable(Drawable drawable) {
        this.mDrawable = drawable;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The wrapped drawable gets the same bounds, so it fills the area the circle clips.
        mDrawable.setBounds(bounds);
        mClipPath.reset();
        // The radius is half the shorter side. Bounds (0, 0, 40, 30) give a circle at (20, 15)
        // with radius 15.
        mClipPath.addCircle(bounds.exactCenterX(), bounds.exactCenterY(),
                Math.min(bounds.width(), bounds.height()) / 2f, Path.Direction.CW);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Save and restore keep the clip from reaching later drawing on the same canvas.
        int saveCount = canvas.save();
        canvas.clipPath(mClipPath);
        mDrawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    /**
     * The intrinsic size is the wrapped drawable's, -1 for none as with ColorDrawable.
     */
    @Override
    public int getIntrinsicWidth() {
        return mDrawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mDrawable.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mDrawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mDrawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The corners outside the circle are left clear.
        return PixelFormat.TRANSLUCENT;
    }
}
