/*
 * Clips the image to a rounded rectangle that covers the whole view before the image is drawn.
 * onDraw rebuilds the clip from the current size on every draw, reusing one Path and one RectF
 * rather than allocating new ones.
 */
package com.vellelio.latest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its image with rounded corners.
 */
public class RoundedImageView extends ImageView {
    Path clip = new Path();
    RectF bounds = new RectF();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner radius is a fifth of the shorter side, so a 200 by 100 view gets 20 px
        // corners.
        float radius = Math.min(getWidth(), getHeight()) / 5f;
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // The clip has to be set before super.onDraw, because only drawing done after clipPath is
        // clipped.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
