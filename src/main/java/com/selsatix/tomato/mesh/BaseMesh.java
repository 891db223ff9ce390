/*
 * Holds a grid of (columns+1) by (rows+1) vertices stored as interleaved x, y floats, the layout
 * Canvas.drawBitmapMesh reads. buildGrid fills an even grid, and subclasses overwrite the vertices
 * directly. They also read the bitmap size, which stays -1 until setBitmapSize is called.
 */
package com.selsatix.tomato.mesh;

public abstract class BaseMesh {
    protected final float[] vertices;
    protected int columns;
    protected int rows;
    protected int bitmapWidth = -1;
    protected int bitmapHeight = -1;

    public BaseMesh(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
        // For example, 40 by 40 gives 41 * 41 * 2 = 3362 floats.
        this.vertices = new float[(this.columns + 1) * (this.rows + 1) * 2];
    }

    /**
     * Vertex n occupies slots 2n and 2n+1.
     */
    public static void setVertex(float[] vertices, int index, float x, float y) {
        vertices[index * 2 + 0] = x;
        vertices[index * 2 + 1] = y;
    }

    /**
     * Fills row by row from the top: a width of 100 with 4 columns puts the x values at 0, 25, 50,
     * 75 and 100.
     */
    public void buildGrid(float width, float height) {
        int index = 0;

        for (int row = 0; row <= this.rows; ++row) {
            float y = height * row / this.rows;

            for (int column = 0; column <= this.columns; ++column) {
                float x = width * column / this.columns;
                setVertex(this.vertices, index, x, y);
                ++index;
            }
        }
    }

    public void setBitmapSize(int width, int height) {
        bitmapWidth = width;
        bitmapHeight = height;
    }

    public float[] getVertices() {
        return this.vertices;
    }

    public int getColumns() {
        return this.columns;
    }

    public int getRows() {
        return this.rows;
    }
}
