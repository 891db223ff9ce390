/*
 * Draws share pictures off screen into ARGB_8888 bitmaps. The first compose paints a fixed 320 by
 * 200 dp card with three centred lines of text placed at fractions of its height. The second asks
 * the adapter for a fresh view of every item, measures them all to find the tallest, then lays out
 * each one in a cell of that height and draws it at its grid position.
 */
package com.selsatix.tomato.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.GridView;

import com.selsatix.tomato.R;
import com.selsatix.tomato.achievement.AchievementAdapter;
import com.selsatix.tomato.util.ScreenUtils;

/**
 * Makes the share pictures: one achievement, or the whole achievement grid.
 */
public class BitmapComposer {

    /**
     * The achievement's title and its number on the app's colour.
     */
    public static Bitmap compose(Context context, String title, int count) {
        int width = ScreenUtils.dpToPx(320);
        int height = ScreenUtils.dpToPx(200);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(context.getResources().getColor(R.color.primary, null));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(ScreenUtils.spToPx(28));
        // With centre alignment x is the middle of the text; each y is a baseline at 45, 65 or 90
        // percent of the height.
        canvas.drawText(title, width / 2f, height * 0.45f, paint);
        paint.setTextSize(ScreenUtils.spToPx(16));
        canvas.drawText(context.getString(R.string.share_count, count), width / 2f, height * 0.65f, paint);
        canvas.drawText(context.getString(R.string.app_name), width / 2f, height * 0.9f, paint);
        return bitmap;
    }

    /**
     * Every item of the grid, drawn through the adapter in rows of the grid's column count.
     */
    public static Bitmap compose(Context context, GridView gridView, AchievementAdapter adapter) {
        // A column count below 1 is taken as 1, so the division and modulo below stay valid.
        int columns = Math.max(1, gridView.getNumColumns());
        // A grid not yet laid out has width 0; the screen width is used instead.
        int width = gridView.getWidth() > 0 ? gridView.getWidth() : ScreenUtils.getScreenWidth();
        // Integer division: 1080 pixels over 4 columns gives cells of 270, and any remainder stays
        // white at the right.
        int cellWidth = width / columns;
        int count = adapter.getCount();
        View[] items = new View[count];
        // Starting at 1 keeps every cell at least one pixel tall even when no item is measured.
        int cellHeight = 1;
        for (int i = 0; i < count; i++) {
            items[i] = adapter.getView(i, null, gridView);
            // Each item is given the exact cell width and an unbounded height, so cellHeight
            // becomes the tallest item's natural height.
            items[i].measure(View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            cellHeight = Math.max(cellHeight, items[i].getMeasuredHeight());
        }
        // Rounds up: 18 items in 4 columns give 21 / 4 = 5 rows, the last one half full; 0 items
        // give 0 rows, hence the max(1, …) below.
        int rows = (count + columns - 1) / columns;
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, rows * cellHeight), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < count; i++) {
            // Each item is laid out at the origin; the translation below moves it to its cell,
            // e.g. item 5 with 4 columns goes to column 1, row 1.
            items[i].layout(0, 0, cellWidth, cellHeight);
            // Saving and restoring undoes each translation, so the next item's offset starts from
            // the bitmap's corner.
            canvas.save();
            canvas.translate((i % columns) * cellWidth, (i / columns) * cellHeight);
            items[i].draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }
}
