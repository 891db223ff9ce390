/*
 * View that paints a background colour and then draws a bitmap warped through a 40 by 40 PathMesh.
 * setCorners records the bitmap's top-left and builds the mesh's edge paths toward a target point.
 * animateReveal runs a one-second MeshAnimation whose steps go to MeshViewProgressListener, which
 * moves the vertices, redraws and calls the finish listener at the last step.
 */
package com.selsatix.tomato.mesh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;

import com.selsatix.tomato.R;

public class MeshView extends View {
    private Bitmap bitmap;
    /**
     * Package-visible so the progress listener can call it; it must be set before the final step,
     * or onFinish throws NullPointerException.
     */
    MeshFinishListener finishListener;
    /**
     * Only the first two entries are ever written, by setCorners.
     */
    private float[] corners;
    PathMesh mesh;
    private Paint paint;
    private int backgroundColor;

    public MeshView(Context context, Bitmap bitmap) {
        super(context);
        this.setFocusable(true);
        this.bitmap = bitmap;
        this.paint = new Paint();
        this.corners = new float[]{0.0F, 0.0F, 0.0F, 0.0F};
        this.mesh = new PathMesh(40, 40);
        // Has to come before setCorners, which throws while the bitmap size is unset.
        this.mesh.setBitmapSize(bitmap.getWidth(), bitmap.getHeight());
        this.backgroundColor = ContextCompat.getColor(context, R.color.background_gray);
    }

    private void updateMesh(float width, float height) {
        this.mesh.buildGrid(width, height);
    }

    public void setCorners(float left, float top, float targetX, float targetY) {
        this.corners[0] = left;
        this.corners[1] = top;
        this.mesh.setEdgePaths(left, top, targetX, targetY);
    }

    public void setFinishListener(MeshFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Returns false and starts nothing while an earlier animation is still running; otherwise it
     * starts a new one and returns true.
     */
    public boolean animateReveal(boolean reverse) {
        boolean started = false;
        Animation current = this.getAnimation();
        if (current == null || current.hasEnded()) {
            MeshViewProgressListener progressListener = new MeshViewProgressListener(this, reverse);
            // Steps run from 0 to rows plus one, 41 here; the last step, 41 or 0 in reverse,
            // triggers the finish listener.
            MeshAnimation meshAnimation = new MeshAnimation(0, this.mesh.rows + 1, reverse, progressListener);
            if (meshAnimation != null) {
                meshAnimation.setDuration(1000L);
                this.startAnimation(meshAnimation);
            }

            started = true;
        }

        return started;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(this.backgroundColor);
        // The mesh's columns and rows serve as the mesh width and height, which requires
        // (columns+1)*(rows+1) vertices, the size BaseMesh allocates.
        canvas.drawBitmapMesh(this.bitmap, this.mesh.getColumns(), this.mesh.getRows(), this.mesh.getVertices(), 0, null, 0, this.paint);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Rebuilds an even grid at the bitmap's own size, not the view's, so a layout change shows
        // the unwarped bitmap until the next progress step.
        this.updateMesh(this.bitmap.getWidth(), this.bitmap.getHeight());
    }
}
