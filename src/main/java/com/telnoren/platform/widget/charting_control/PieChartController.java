/*
 * Collects pie chart settings through a fluent builder and applies them to a PieChart in one call.
 * with() returns a Build bound to this controller, and each Build setter writes straight into the
 * controller's fields. build() returns that same controller, so every builder made from one
 * controller shares its state. show() draws nothing unless labels, values and colors have all been
 * filled, normally by setMustValues. It then turns the three parallel lists into a PieDataSet and
 * PieData, and pushes them onto the chart with the hole, text, legend and animation settings.
 */
package com.telnoren.platform.widget.charting_control;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.telnoren.platform.widget.charting.charts.PieChart;
import com.telnoren.platform.widget.charting.components.Legend;
import com.telnoren.platform.widget.charting.data.Entry;
import com.telnoren.platform.widget.charting.data.PieData;
import com.telnoren.platform.widget.charting.data.PieDataSet;
import com.telnoren.platform.widget.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;

/**
 * 饼状图控制类
 *
 */

public class PieChartController {

    /**
     * Set only by the Build constructor, and getPieData reads its display metrics, so a builder
     * must exist before show() is called.
     */
    private Context mContext;
    /**
     * 需要展示的值
     */
    private ArrayList<String> mXValues = new ArrayList<>(0);
    /**
     * Parallel to mXValues and mColorValues: index i of each list describes the same slice, and
     * each Entry carries i as its x-index.
     */
    private ArrayList<Entry> mYValues = new ArrayList<>(0);
    private ArrayList<Integer> mColorValues = new ArrayList<>(0);

    /**
     * The three titles are never null, because their setters turn null or empty input into the
     * empty string.
     */
    private String mValuesTitle = "";
    private String mPieTitle = "";
    private String mPieCenterTitle = "";
    /**
     * Gap between slices, passed to setSliceSpace; no Build setter changes it, so it stays 0.
     */
    private float mDs = 0;
    /**
     * Hole and translucent-circle radii, both 0 by default; their setters clamp negative input to
     * 0.
     */
    private float mHoleRadius = 0;
    private float mTransRadius = 0;
    private Legend.LegendForm mLegendForm = Legend.LegendForm.CIRCLE;
    private Legend.LegendPosition mLegendPosition = Legend.LegendPosition.RIGHT_OF_CHART_CENTER;
    /**
     * Legend spacing defaults; the setters ignore negative input and keep the previous value.
     */
    private float mXEntryDs = 7;
    private float mYEntryDs = 5;

    /**动画X轴持续时间 毫秒*/
    private int mDurationMillisX = 1000;
    /**
     * Y-axis animation length in milliseconds, passed with the X duration to animateXY; negative
     * input is ignored.
     */
    private int mDurationMillisY = 1000;

    private boolean isDrawSliceText = true;
    /**默认为黑色*/
    private int mSliceColor = Color.BLACK;
    private int mXValuesColor = Color.BLACK;
    private float mXValuesSize = 6;
    private float mXValuesFormSize = 6;
    /**
     * Applied to the PieData rather than the chart, and controls whether slice values are drawn.
     */
    private boolean isDrawSliceYValueText = true;
    private int mSliceYValueColor = Color.BLACK;

    /**
     * Turns the whole legend on or off.
     */
    private boolean isDrawXForm = true;

    /**
     * When this is null, show() leaves the chart's existing listener untouched.
     */
    private OnChartValueSelectedListener mListener = null;

    /**
     * Returned by build(), so callers get back the same instance that with() was called on.
     */
    private PieChartController mSelf = this;

    /**
     * Each call replaces mContext but keeps the value lists and settings, so earlier values remain
     * until they are overwritten.
     */
    public Build with(Context context) {
        return new Build(context);
    }

    public void show(PieChart pieChart) {
        //先验数据:数据不全，图就不展示出来
        if(mXValues.size() <= 0 || mYValues.size() <= 0 || mColorValues.size() <= 0) {
            // If any list is empty, nothing happens and the chart keeps whatever it showed before.
            return;
        }
        showChart(pieChart, getPieData());
    }

    private PieData getPieData() {
        // The dataset wraps mYValues itself, and mValuesTitle becomes its label.
        PieDataSet pieDataSet = new PieDataSet(mYValues, mValuesTitle);
        //设置饼块之间的间隔
        pieDataSet.setSliceSpace(mDs);
        pieDataSet.setColors(mColorValues);
        // The shift is 5 dp converted to pixels: densityDpi 480 gives 5 × 480 / 160 = 15 px, and
        // densityDpi 160 gives 5 px.
        float selectionShift = 5f * (mContext.getResources().getDisplayMetrics().densityDpi / 160f);
        /**设置所选中的饼块超出其他饼块的距离**/
        pieDataSet.setSelectionShift(selectionShift);
        // Slice labels come from mXValues and are matched to entries by their x-index.
        PieData data = new PieData(mXValues, pieDataSet);
        /***饼块文字是否需要显示*/
        data.setDrawValues(isDrawSliceYValueText);
        data.setValueTextColor(mSliceYValueColor);
        return data;
    }

    private void showChart(PieChart pieChart, PieData data) {
        pieChart.setTransparentCircleRadius(mTransRadius);
        ///pie chart centre circle 中心圆点相关
        pieChart.setHoleRadius(mHoleRadius);    //设定圆心半径
        pieChart.setDescription(mPieTitle);
        pieChart.setDrawCenterText(true);/**是否绘制中心文本**/
        pieChart.setDrawHoleEnabled(true);  //是否在饼状图中间添加小圆 true表示添加
        /**设置饼状图第一个区块的偏移量，默认0为3点位置 从90开始，大家可以让值逆向旋转方法如太阳*/
        pieChart.setRotationAngle(90);
        /**是否通过触屏旋转**/
        pieChart.setRotationEnabled(true);
        // Values are shown as percentages of the total, and because addYValue clamps negatives to
        // 0, no slice gets a negative share.
        pieChart.setUsePercentValues(true); //显示成百分比
        /**是否将饼图块上的线条及文本绘制出来**/
        pieChart.setDrawSliceText(isDrawSliceText);
        if(mListener != null) {
            pieChart.setOnChartValueSelectedListener(mListener);
        }
        pieChart.setCenterText(mPieCenterTitle);
        pieChart.setData(data);

        // Every legend setting is applied on each show(), so defaults such as spacings 7 and 5 and
        // text and form size 6 are used when their setters were never called.
        Legend mLegend = pieChart.getLegend();
        /*是否在图例中显示颜色,和预设颜色对应的标签*/
        mLegend.setEnabled(isDrawXForm);
        //设置图例位置以及显示形式
        mLegend.setPosition(mLegendPosition);
        mLegend.setForm(mLegendForm);
        /*设置比例单位之间的空格*/
        mLegend.setXEntrySpace(mXEntryDs);
        //设置每个比例块换行后与其换行前的文本块垂直之间的间距
        mLegend.setYEntrySpace(mYEntryDs);
        mLegend.setTextColor(mXValuesColor);
        mLegend.setTextSize(mXValuesSize);
        mLegend.setFormSize(mXValuesFormSize);
        // Starts the reveal animation last, after data and legend are in place; both durations
        // default to 1000 ms.
        pieChart.animateXY(mDurationMillisX, mDurationMillisY);
    }

    /**
     * A non-static inner class, so every setter writes the enclosing controller's fields rather
     * than copies of its own.
     */
    public class Build {

        public Build(Context context) {
            mContext = context;
        }

        /**添加X轴值*/
        private void addXValue(String XValue) {
            // Null or empty labels become empty strings, so the label list never holds null.
            mXValues.add(TextUtils.isEmpty(XValue) ? "" : XValue);
        }
        /**添加Y轴值*/
        private void addYValue(float value, int i) {
            // Negative values are clamped to 0, and i is the slice's position; for example, inputs
            // -3, 2, 5 become entries with values 0, 2, 5 at x-indexes 0, 1, 2.
            mYValues.add(new Entry(value < 0 ? 0 : value, i));
        }

        /**添加饼块颜色*/
        private void addColorValue(int colorValue) {
            mColorValues.add(colorValue);
        }

        /**
         * 必要值设置，在图开始绘制之前必须设置这些值
         */
        public Build setMustValues(ArrayList<PieChartValue> pieChartValues) {
            // A null list changes nothing and leaves the previous values in place. A non-null list
            // replaces them all, even when it is empty, and an empty one makes show() draw
            // nothing.
            if(pieChartValues != null) {
                //重设点集合清空
                clearAllList();
                // One pass fills all three lists, so they always end up the same length.
                for(int i = 0; i < pieChartValues.size(); i++) {
                    addXValue(pieChartValues.get(i).getxValue());
                    addYValue(pieChartValues.get(i).getyValue(), i);
                    addColorValue(pieChartValues.get(i).getColorValue());
                }
            }
            return this;
        }

        /**
         * Clearing first stops repeated calls from appending to the old slices.
         */
        private void clearAllList() {
            mXValues.clear();
            mYValues.clear();
            mColorValues.clear();
        }

        /**
         * 设置饼图值的名称
         */
        public Build setValuesTitle(String title) {
            mValuesTitle = TextUtils.isEmpty(title) ? "" : title;
            return this;
        }

        /**
         * 设置是否在饼图上显示XValue
         */
        public Build setIsDrawSliceText(boolean isDraw) {
            isDrawSliceText = isDraw;
            return this;
        }

        /**
         * 设置饼图X值的阴影颜色
         */
        public Build setSliceColor(int color) {
            mSliceColor = color;
            return this;
        }

        /**
         * 设置多点图左下角XForm表示项是否显示
         */
        public Build setIsDrawXForm(boolean isDraw) {
            isDrawXForm = isDraw;
            return this;
        }

        /**
         * 默认为黑色，对应上方setIsDrawXForm为true适用
         */
        public Build setXValuesColor(int color) {
            mXValuesColor = color;
            return this;
        }

        /**
         * 设置多点图左下角XForm表示项X值的字体大小
         * 对应上方setIsDrawXForm为true适用
         */
        public Build setXValuesSize(float size) {
            // Zero or negative sizes are ignored and the previous size, 6 by default, is kept;
            // setXValuesFormSize follows the same rule.
            if(size > 0) {
                mXValuesSize = size;
            }
            return this;
        }

        /**
         * 设置多点图左下角XForm表示项X值Form形状的大小
         * 对应上方setIsDrawXForm为true适用
         */
        public Build setXValuesFormSize(float size) {
            if(size > 0) {
                mXValuesFormSize = size;
            }
            return this;
        }

        /**
         * 设置饼图YValue是否显示
         */
        public Build setIsDrawSliceYValue(boolean isDraw) {
            isDrawSliceYValueText = isDraw;
            return this;
        }

        /**
         * 设置饼图YValue颜色
         */
        public Build setSliceYValueColor(int color) {
            mSliceYValueColor = color;
            return this;
        }

        /**
         * 设置饼图标题
         */
        public Build setPieTitle(String title) {
            mPieTitle = TextUtils.isEmpty(title) ? "" : title;
            return this;
        }

        /**
         * 设置饼图中心文本
         */
        public Build setPieCenterTitle(String title) {
            mPieCenterTitle = TextUtils.isEmpty(title) ? "" : title;
            return this;
        }

        /**
         * 设置中心圆半径,负值按0处理,默认为0
         */
        public Build setHoleRadius(float holeRadius) {
            mHoleRadius = holeRadius < 0 ? 0 : holeRadius;
            return this;
        }

        /**
         * 设置中心半透明圆半径,负值按0处理,默认为0
         */
        public Build setTransRadius(float transRadius) {
            mTransRadius = transRadius < 0 ? 0 : transRadius;
            return this;
        }

        /**
         * 设置左下角某一项Form显示形状
         */
        public Build setLegendForm(Legend.LegendForm legendForm) {
            // A null form keeps the current one, CIRCLE by default.
            if(legendForm != null) {
                mLegendForm = legendForm;
            }
            return this;
        }

        /**
         * 设置左下角Form图例相对位置
         */
        public Build setLegendPosition(Legend.LegendPosition legendPosition) {
            // A null position keeps the current one, RIGHT_OF_CHART_CENTER by default.
            if(legendPosition != null) {
                mLegendPosition = legendPosition;
            }
            return this;
        }

        /**
         * 设置左下角每个比例之间水平间距,默认7
         */
        public Build setXEntryDs(float xEntryDs) {
            // Zero spacing is accepted here, unlike the legend text and form sizes, which must be
            // positive.
            if(xEntryDs >= 0) {
                mXEntryDs = xEntryDs;
            }
            return this;
        }
        /**
         * 设置左下角每个比例之间垂直间距,默认5
         */
        public Build setYEntryDs(float yEntryDs) {
            if(yEntryDs >= 0) {
                mYEntryDs = yEntryDs;
            }
            return this;
        }

        /**
         * 设置x轴动画运行时间 毫秒
         */
        public Build setDurationMillisX(int mDurationX) {
            // Zero is accepted; a negative value keeps the previous duration, 1000 by default.
            if(mDurationX >= 0) {
                mDurationMillisX = mDurationX;
            }
            return this;
        }

        /**
         * 设置y轴动画运行时间,毫秒
         */
        public Build setDurationMillisY(int mDurationY) {
            if(mDurationY >= 0) {
                mDurationMillisY = mDurationY;
            }
            return this;
        }

        /**
         * 项选择的时候的回调方法
         */
        public Build setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
            // Null is stored as well, clearing a listener set earlier on this builder, and show()
            // then skips setting it on the chart.
            mListener = listener;
            return this;
        }

        /**
         * build
         */
        public PieChartController build() {
            // Returns the enclosing controller rather than a new object; call show() on it with a
            // chart.
            return mSelf;
        }
    }

}
