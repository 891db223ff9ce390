/*
 * Mesh whose vertices follow two edge paths, used to warp a bitmap from its rectangle toward one
 * target point. setEdgePaths builds a left path and a right path. For a given step, updateProgress
 * picks a band on each path that starts step/rows of the path length along. It spaces the rows
 * along that band and spreads the columns evenly across each row.
 */
package com.selsatix.tomato.mesh;

import android.graphics.Path;
import android.graphics.PathMeasure;

public class PathMesh extends BaseMesh {
    /**
     * Both measures are re-bound to the current paths on every updateProgress call.
     */
    private PathMeasure leftMeasure;
    private PathMeasure rightMeasure;
    private Path leftPath;
    private Path rightPath;

    public PathMesh(int columns, int rows) {
        super(columns, rows);
        this.leftPath = new Path();
        this.rightPath = new Path();
        this.leftMeasure = new PathMeasure();
        this.rightMeasure = new PathMeasure();
    }

    /**
     * Needs setBitmapSize first. Each path runs down one bitmap side, then curves to the target;
     * the control y is halfway between height and targetY, e.g. 100 and 300 give 200.
     */
    public void setEdgePaths(float left, float top, float targetX, float targetY) {
        if (this.bitmapWidth <= 0 || this.bitmapHeight <= 0) {
            throw new IllegalArgumentException("Bitmap size must be > 0, did you call setBitmapSize(int, int) method?");
        }
        leftMeasure.setPath(leftPath, false);
        rightMeasure.setPath(rightPath, false);
        float width = this.bitmapWidth;
        float height = this.bitmapHeight;
        this.leftPath.reset();
        this.rightPath.reset();
        this.leftPath.moveTo(left, top);
        // The two paths trace the bitmap's left and right edges, one bitmap width apart.
        this.rightPath.moveTo(left + width, top);
        this.leftPath.lineTo(left, top + height);
        this.rightPath.lineTo(left + width, top + height);
        this.leftPath.quadTo(left, (targetY + height) / 2.0F, targetX, targetY);
        this.rightPath.quadTo(width + left, (height + targetY) / 2.0F, targetX, targetY);
    }

    /**
     * Step 0 lays the rows down the straight edges and reproduces the bitmap rectangle. Higher
     * steps slide the band onto the curves toward the target.
     */
    public void updateProgress(int step) {
        if (bitmapWidth <= 0 || this.bitmapHeight <= 0) {
            throw new IllegalArgumentException("Bitmap size must be > 0, did you call setBitmapSize(int, int) method?");
        }

        this.leftMeasure.setPath(this.leftPath, false);
        this.rightMeasure.setPath(this.rightPath, false);
        int index = 0;
        float[] leftPos = new float[]{0.0F, 0.0F};
        float[] rightPos = new float[]{0.0F, 0.0F};
        float leftLength = this.leftMeasure.getLength();
        float rightLength = this.rightMeasure.getLength();
        // Each step moves the band by 1/rows of the path length. With 40 rows, step 41 lies past
        // the end, and getPosTan pins that distance to the path's end point, the target.
        float leftOffset = step * (leftLength / this.rows);
        float rightOffset = step * (rightLength / this.rows);
        float height = this.bitmapHeight;
        float leftX, leftY, rightX, rightY, xStepLeft, yStepLeft;
        this.leftMeasure.getPosTan(leftOffset, leftPos, null);
        // The band's far end sits one bitmap height further along the same path, and rightPos
        // serves only as scratch here. Once both ends are pinned at the target, the spacing below
        // becomes 0 and every row collapses onto that point.
        this.leftMeasure.getPosTan(leftOffset + height, rightPos, null);
        leftX = leftPos[0];
        rightX = rightPos[0];
        leftY = leftPos[1];
        rightY = rightPos[1];
        xStepLeft = leftX - rightX;
        yStepLeft = leftY - rightY;
        xStepLeft *= xStepLeft;
        yStepLeft *= yStepLeft;
        // Row spacing is the straight distance between the band's ends divided by rows. At step 0
        // a 200-pixel-tall bitmap gives ends (left, top) and (left, top+200), so the spacing is
        // 200 / 40 = 5. On the curve the chord is shorter than the arc, so the rows squeeze
        // together.
        float leftColumnHeight = (float) Math.sqrt(xStepLeft + yStepLeft) / this.rows;
        this.rightMeasure.getPosTan(rightOffset, leftPos, null);
        this.rightMeasure.getPosTan(rightOffset + height, rightPos, null);
        leftX = leftPos[0];
        rightX = rightPos[0];
        leftY = leftPos[1];
        rightY = rightPos[1];
        xStepLeft = leftX - rightX;
        yStepLeft = leftY - rightY;
        xStepLeft *= xStepLeft;
        yStepLeft *= yStepLeft;
        float rightColumnHeight = (float) Math.sqrt(xStepLeft + yStepLeft) / this.rows;

        // Row i lies at arc distance i times the spacing from each band start. The vertices are
        // filled row by row, the same order buildGrid uses.
        for (int i = 0; i <= this.rows; ++i) {
            this.leftMeasure.getPosTan(leftOffset + i * leftColumnHeight, leftPos, null);
            this.rightMeasure.getPosTan(rightOffset + i * rightColumnHeight, rightPos, null);
            leftX = leftPos[0];
            rightX = rightPos[0];
            leftY = leftPos[1];
            rightY = rightPos[1];
            float xStep = rightX - leftX;
            float yStep = rightY - leftY;

            for (int j = 0; j <= this.columns; ++j) {
                // For example, with 40 columns and a row running from x 10 to x 110, column 20
                // lands at 20 * 100 / 40 + 10 = 60.
                float xj = j * xStep / this.columns;
                float yj = j * yStep / this.columns;
                this.vertices[index * 2 + 0] = xj + leftX;
                this.vertices[index * 2 + 1] = yj + leftY;
                ++index;
            }
        }

    }
}
