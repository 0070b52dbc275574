/*
 * Builds and styles achartengine chart inputs: buildDataset turns parallel title and value arrays
 * into one series per title, buildRenderer creates one colored series renderer per color, and
 * applyChartStyle sets titles, axis ranges and colors on a renderer. The dataset and renderer are
 * built separately and a chart pairs them by position, so the i-th color styles the i-th series
 * and both arrays should have the same length.
 */
package com.youth.weibang.utils;

import java.util.List;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartUtil {
    /**
     * 应用Renderer设置
     * @param mRenderer
     * @param chartTitle
     * @param xTitle
     * @param yTitle
     * @param xMin
     * @param xMax
     * @param yMin
     * @param yMax
     * @param axesColor
     * @param labelsColor
     */
    public static void applyChartStyle(XYMultipleSeriesRenderer mRenderer, String chartTitle, String xTitle, String yTitle, double xMin, double xMax, double yMin, double yMax, int axesColor, int labelsColor) {
        mRenderer.setChartTitle(chartTitle);
        mRenderer.setXTitle(xTitle);
        mRenderer.setYTitle(yTitle);

        // The axis bounds are set from the arguments instead of being fitted to the data, so the
        // caller must pass ranges that cover the values to be seen.
        mRenderer.setXAxisMin(xMin);
        mRenderer.setXAxisMax(xMax);
        mRenderer.setYAxisMin(yMin);
        mRenderer.setYAxisMax(yMax);

        mRenderer.setAxesColor(axesColor);
        mRenderer.setLabelsColor(labelsColor);
    }

    /**
     * 构建数据集，可以填充多条数据
     * @param titles
     * @param values
     * @return
     */
    public static XYMultipleSeriesDataset buildDataset(String[] titles, List<double[]> values) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        int length = titles.length;
        // The loop is driven by titles, so values needs at least titles.length arrays; extra
        // arrays are ignored and too few throw IndexOutOfBoundsException.
        for (int i = 0; i < length; ++i) {
            CategorySeries series = new CategorySeries(titles[i]);
            double[] v = values.get(i);
            int seriesLength = v.length;
            for (int k = 0; k < seriesLength; ++k) {
                series.add(v[k]);
            }
            // Only y values are supplied; each value's x position comes from its order in the
            // array when CategorySeries converts itself to an XYSeries.
            dataset.addSeries(series.toXYSeries());
        }
        return dataset;
    }

    /**
     * 创建Renderer
     * @param colors
     * @return
     */
    public static XYMultipleSeriesRenderer buildRenderer(int[] colors) {
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        renderer.setAxisTitleTextSize(16);
        renderer.setChartTitleTextSize(20);
        renderer.setLabelsTextSize(15);
        renderer.setLegendTextSize(15);
        for (int color : colors) {
            SimpleSeriesRenderer cr = new SimpleSeriesRenderer();
            cr.setColor(color);
            renderer.addSeriesRenderer(cr);
        }
        return renderer;
    }

}
