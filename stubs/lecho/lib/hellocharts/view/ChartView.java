package lecho.lib.hellocharts.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import lecho.lib.hellocharts.computator.ChartComputator;
import lecho.lib.hellocharts.gesture.ContainerScrollType;

/**
 * Stand-in for the chart library's common chart view: the switches are taken, the computator kept.
 */
abstract class ChartView extends View {
    final ChartComputator computator = new ChartComputator();
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInteractive(boolean interactive) {
    }

    public void setValueSelectionEnabled(boolean enabled) {
    }

    public void setZoomEnabled(boolean enabled) {
    }

    public void setContainerScrollEnabled(boolean enabled, ContainerScrollType type) {
    }

    public ChartComputator getChartComputator() {
        return computator;
    }
}
