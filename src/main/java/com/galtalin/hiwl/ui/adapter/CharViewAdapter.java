/*
 * Draws a combined column-and-line chart on a DialogView from a list of per-day BpAnalysisBean or
 * OpAnalysisBean rows, with four labels and check boxes in the given layout that show or hide each
 * series. setAnalysisBean stores the rows and both modes, and generateData then rebuilds the whole
 * chart. The two column series and the first line share the left axis. The fourth series is
 * multiplied by an integer scale so its range is like the others, and its right-axis labels divide
 * the scale back out. Check-box changes update the show flags and rebuild; touching a column or
 * point writes that row's values into the chart's popup text.
 */
package com.galtalin.hiwl.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtalin.hiwl.beans.BpAnalysisBean;
import com.galtalin.hiwl.beans.OpAnalysisBean;
import com.galtalin.hiwl.ui.R;
import com.galtalin.hiwl.utils.Utils;
import com.galtalin.hiwl.view.DialogView;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.SimpleAxisValueFormatter;
import lecho.lib.hellocharts.listener.ComboLineColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;

@SuppressLint("NewApi")
public class CharViewAdapter {
    /**
     * dataType values: with MANAGE_ANALYZE every row must be an OpAnalysisBean, with
     * BUSINESS_ANALYZE a BpAnalysisBean, because the generate methods and dialogText cast each row
     * to the matching type.
     */
    public final static int MANAGE_ANALYZE = 0;
    public final static int BUSINESS_ANALYZE = 1;

    private DialogView chart;
    private ComboLineColumnChartData data;
    /**
     * Rows in x order; row i becomes column i and point x = i, so a touched column or point index
     * is also the row index that dialogText reads.
     */
    private List<Object> rows;
    private int dataType;//数据类型

    /**
     * dateType values: MONTH labels x positions "1日", "2日" and so on from the row index, WEEK asks
     * Utils.getWeek for the label of each index.
     */
    public static final int WEEK = 0;
    public static final int MONTH = 1;
    private int dateType;//日期类型：周、月

    /**
     * Hex colors parsed with Color.parseColor for the two column series, the first line and the
     * scaled line, in that order.
     */
    private String receivable_yellow = "#FFD179";
    private String pay_pink = "#F5A7B4";
    private String margin_green = "#A6BB5C";
    private String rate_blue = "#219DD0";

    private RelativeLayout layout;
    private Context context;

    /**
     * Each series has a label, a check box and a show flag; itemOnChangeListener copies the box
     * state into the flag, the generate methods read the flags, and generateData's axis choice
     * reads the boxes themselves.
     */
    TextView receivables_orders_color_tv;
    CheckBox receivables_orders_color_cb;
    boolean receivables_orders_isShow = true;

    TextView payables_weight_color_tv;
    CheckBox payables_weight_color_cb;
    boolean payables_weight_isShow = true;

    TextView profits_number_color_tv;
    CheckBox profits_number_color_cb;
    boolean profits_number_isShow = true;


    TextView profitsPer_volume_color_tv;
    CheckBox profitsPer_volume_color_cb;
    boolean profitsPer_volume_isShow = true;

    private int numberOfLines = 2;
    private int maxNumberOfLines = 4;
    private int numberOfPoints = 8;

    /**
     * Styling flags applied by addLine to every line.
     */
    private boolean hasPoints = true;
    private boolean hasLines = true;
    private boolean isCubic = false;
    private boolean hasLabels = false;


    /**
     * Values gathered during one generateData pass to size the axes: y1datalist gets both column
     * values and the first line's values, y2datalist the fourth series, all truncated to long.
     * Both are sorted ascending with adjacent duplicates removed, so a range is last minus first.
     */
    List<Long> y1datalist = new ArrayList<>();
    List<Long> y2datalist = new ArrayList<>();
    /**
     * Multiplier for the fourth series. It is reset to 1 on each rebuild and only ever raised to a
     * quotient of at least 1, so it never drops below 1 and the axis formatter never divides by
     * zero.
     */
    double y2Scale = 1;

    /**
     * initChart runs here, so the layout must already hold all eight label and check-box views; a
     * missing one gives null from findViewById and the listener setup throws.
     */
    public CharViewAdapter(DialogView chart, RelativeLayout layout, Context context) {
        this.chart = chart;
        this.layout = layout;
        this.context = context;
        initChart();

    }

    /**
     * The list is cast without checks, so its element type must match dataType. generateData runs
     * before the labels and boxes are set; each setChecked that changes a box then fires
     * itemOnChangeListener, which rebuilds again.
     */
    public <T> void setAnalysisBean(List<T> list, int dataType, int dateType) {
        this.rows = (List<Object>) list;
        this.dataType = dataType;
        this.dateType = dateType;
        generateData();
        initItemNameColor();
    }

    /**
     * CompoundButton calls its change listener only when the state really changes, so a box
     * already in the wanted state causes no rebuild. Business mode starts with orders and weight
     * shown and number and volume hidden.
     */
    private void initItemNameColor() {
        if (dataType == MANAGE_ANALYZE) {
            receivables_orders_color_tv.setText("应收");
            payables_weight_color_tv.setText("应付");
            profits_number_color_tv.setText("毛利");
            profitsPer_volume_color_tv.setText("毛利率");
            receivables_orders_color_cb.setChecked(true);
            payables_weight_color_cb.setChecked(true);
            profits_number_color_cb.setChecked(true);
            profitsPer_volume_color_cb.setChecked(true);
        } else if (dataType == BUSINESS_ANALYZE) {
            receivables_orders_color_tv.setText("订单数");
            payables_weight_color_tv.setText("重量");
            profits_number_color_tv.setText("件数");
            profitsPer_volume_color_tv.setText("体积");
            receivables_orders_color_cb.setChecked(true);
            payables_weight_color_cb.setChecked(true);
            profits_number_color_cb.setChecked(false);
            profitsPer_volume_color_cb.setChecked(false);
        }
    }

    /**
     * The receivables/orders box gets only a change listener; the other three boxes and all four
     * labels also get click listeners, which apply the toggle and exclusion rules.
     */
    private void initChart() {
        chart.setOnValueTouchListener(new ValueTouchListener());
        receivables_orders_color_tv = (TextView) layout.findViewById(R.id.tab2_receivables_orders_color_tv);
        payables_weight_color_tv = (TextView) layout.findViewById(R.id.tab2_payables_weight_color_tv);
        profits_number_color_tv = (TextView) layout.findViewById(R.id.tab2_profits_number_color_tv);
        profitsPer_volume_color_tv = (TextView) layout.findViewById(R.id.tab2_profitsPer_volume_color_tv);

        receivables_orders_color_cb = (CheckBox) layout.findViewById(R.id.receivables_orders_color_cb);
        payables_weight_color_cb = (CheckBox) layout.findViewById(R.id.payables_weight_color_cb);
        profits_number_color_cb = (CheckBox) layout.findViewById(R.id.profits_number_color_cb);
        profitsPer_volume_color_cb = (CheckBox) layout.findViewById(R.id.profitsPer_volume_color_cb);

        receivables_orders_color_cb.setOnCheckedChangeListener(new itemOnChangeListener());
        payables_weight_color_cb.setOnCheckedChangeListener(new itemOnChangeListener());
        profits_number_color_cb.setOnCheckedChangeListener(new itemOnChangeListener());
        profitsPer_volume_color_cb.setOnCheckedChangeListener(new itemOnChangeListener());

        payables_weight_color_cb.setOnClickListener(new itemOnClickListener());
        profits_number_color_cb.setOnClickListener(new itemOnClickListener());
        profitsPer_volume_color_cb.setOnClickListener(new itemOnClickListener());

        receivables_orders_color_tv.setOnClickListener(new itemOnClickListener());
        payables_weight_color_tv.setOnClickListener(new itemOnClickListener());
        profits_number_color_tv.setOnClickListener(new itemOnClickListener());
        profitsPer_volume_color_tv.setOnClickListener(new itemOnClickListener());
    }

    /**
     * The lists and scale are reset first so values from an earlier rebuild do not widen the
     * ranges. Java evaluates the constructor arguments left to right, so generateColumnData fills
     * y1datalist before generateLineData sorts it and sets y2Scale. Axis label widths are read
     * only after both have run.
     */
    private void generateData() {
        if (rows == null)
            return;
        y1datalist.clear();
        y2datalist.clear();
        y2Scale = 1;
        data = new ComboLineColumnChartData(generateColumnData(), generateLineData());
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        for (int j = 0; j < rows.size(); j++) {
            StringBuilder sb = new StringBuilder();
            // Month mode: index 0 gives "1日", index 4 gives "5日".
            if (dateType == MONTH) {
                sb.append(String.valueOf(j + 1));
                sb.append("日");
            } else if (dateType == WEEK) {
                    sb.append(Utils.getWeek(j));
            }
            axisValues.add(new AxisValue(j, sb.toString().toCharArray()));
        }
        Axis axisX = new Axis();
        axisX.setTextSize(10);
        axisX.setValues(axisValues);
        axisX.setName(null);

        // Label width follows the digit count of the y1 range, for example a range of 45000 has
        // five digits and gives 5.
        Axis axisY = new Axis().setHasLines(true).setMaxLabelChars(getY1MaxLabel());
        axisY.setTextSize(10);
        axisY.setName("  ");

        Axis axisY2 = new Axis().setHasLines(true).setMaxLabelChars(getY2MaxLabel());
        axisY2.setTextSize(10);
        axisY2.setName(" ");

        // With the fourth series checked, the right axis gets a formatter that divides by y2Scale,
        // so labels show unscaled values followed by "%" in management mode or "方" in business
        // mode; otherwise the right axis repeats the left one.
        if (profitsPer_volume_color_cb.isChecked()) {
            String unit = "%";
            if (dataType == MANAGE_ANALYZE)
                unit = "%";
            else
                unit = "方";
            axisY2.setFormatter(new HeightValueFormatter(y2Scale, 0).setAppendedText(unit.toCharArray()));
            data.setAxisYRight(axisY2);
        } else {
            data.setAxisYRight(axisY);
        }
        // The left axis is unscaled if any of the first three boxes is checked; if only the fourth
        // is, both sides use the scaled axis so its labels still read correctly.
        if (receivables_orders_color_cb.isChecked() || payables_weight_color_cb.isChecked() || profits_number_color_cb.isChecked()) {
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisYLeft(axisY2);
        }
        data.setAxisXBottom(axisX);
        chart.setComboLineColumnChartData(data);

    }

    /**
     * Returns 3 for fewer than two values or a range of up to four digits, 5 for five digits, 6
     * for more; e.g. sorted values 200 and 123656 give a range of 123456, six digits, so 6.
     */
    public int getY1MaxLabel() {
        int y1MaxLabel = 3;
        if (y1datalist.size() > 1) {
            long luinmax = y1datalist.get(y1datalist.size() - 1) - y1datalist.get(0);
            String str = new StringBuilder().append(luinmax).toString();
            int length = str.length();
            if (length > 5)
                y1MaxLabel = 6;
            else if (length > 4)
                y1MaxLabel = 5;
        }
        return y1MaxLabel;
    }

    /**
     * Same rule on y2datalist, which is still empty when the fourth series is hidden, so 3 is
     * returned then.
     */
    public int getY2MaxLabel() {
        int y2MaxLabel = 3;
        if (y2datalist.size() > 1) {
            long luinmax = y2datalist.get(y2datalist.size() - 1) - y2datalist.get(0);
            String str = new StringBuilder().append(luinmax).toString();
            int length = str.length();
            if (length > 5)
                y2MaxLabel = 6;
            else if (length > 4)
                y2MaxLabel = 5;
        }
        return y2MaxLabel;
    }

    /**
     * Generates columns data.
     */
    private ColumnChartData generateColumnData() {
        // Each row gives one column with up to two subcolumns, receivables/orders before
        // payables/weight; a hidden series is left out of the column and out of y1datalist. Values
        // go into y1datalist truncated to long, so 12.9 counts as 12.
        if (rows == null)
            return null;
        List<Column> columns = new ArrayList<Column>();
        int size = rows.size();
        float receivablesOrders = 0;
        float payablesWeight = 0;
        for (int i = 0; i < size; i++) {
            receivablesOrders = 0;
            payablesWeight = 0;
            if (dataType == BUSINESS_ANALYZE) {
                BpAnalysisBean bean = (BpAnalysisBean) rows.get(i);
                receivablesOrders = bean.getOrders();
                payablesWeight = (float) bean.getWeight();
            } else if (dataType == MANAGE_ANALYZE) {
                OpAnalysisBean bean = (OpAnalysisBean) rows.get(i);
                receivablesOrders = (float) bean.getReceivables();
                payablesWeight = (float) bean.getPayables();
            }
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            if (receivables_orders_isShow) {
                values.add(new SubcolumnValue(receivablesOrders, Color.parseColor(receivable_yellow)));
                y1datalist.add((long) receivablesOrders);
            }
            if (payables_weight_isShow) {
                values.add(new SubcolumnValue(payablesWeight, Color.parseColor(pay_pink)));
                y1datalist.add((long) payablesWeight);
            }
            columns.add(new Column(values));
        }

        return new ColumnChartData(columns);
    }

    /**
     * Generates lines data for combo chart.
     */
    private LineChartData generateLineData() {
        if (rows == null) {
            return null;
        }
        // The first line's values join y1datalist inside getPointValues(true), so selectSort must
        // run after it for the y1 range to cover that line.
        List<Line> lines = new ArrayList<Line>();
        if (profits_number_isShow) {
            Line line = addLine(getPointValues(true), Color.parseColor(margin_green));
            lines.add(line);
        }

        selectSort(y1datalist);

        if (profitsPer_volume_isShow) {

            // y2Scale is a long quotient, so fractions are dropped: a y1 range of 10000 and a y2
            // range of 30 give 333, stored as a double. It stays 1 if either list is empty, the y2
            // range is zero, or the y2 range is not smaller.
            selectY2data();
            int y1size = y1datalist.size();
            int y2size = y2datalist.size();
            if (y1size > 0 && y2size > 0) {
                long y1inmax = y1datalist.get(y1datalist.size() - 1) - y1datalist.get(0);
                long y2inmax = y2datalist.get(y2datalist.size() - 1) - y2datalist.get(0);

                if (y1inmax > y2inmax && y2inmax != 0) {
                    y2Scale = y1inmax / y2inmax;
                }
            }

            // Must follow the scale computation, since getPointValues(false) multiplies each
            // fourth-series value by y2Scale.
            Line line2 = addLine(getPointValues(false), Color.parseColor(rate_blue));
            lines.add(line2);
        }
        return new LineChartData(lines);
    }

    /**
     * 获取数据点
     *
     * @param type true 取毛利/件数，false 取按比例缩放的毛利率/体积
     */
    private List<PointValue> getPointValues(boolean type) {

        // Point x is the row index, matching the column position. With type true the value is also
        // added to y1datalist so the left range covers the line; with type false nothing is
        // recorded and the value is scaled, e.g. 25.5 with scale 333 is drawn at 8491.5.
        int size = rows.size();
        double y2data = 0;
        List<PointValue> pointValues = new ArrayList<PointValue>();
        for (int i = 0; i < size; i++) {
            if (dataType == BUSINESS_ANALYZE) {
                BpAnalysisBean bean = (BpAnalysisBean) rows.get(i);
                if (type) {
                    pointValues.add(new PointValue(i, bean.getNumber()));
                    y1datalist.add(bean.getNumber());
                } else {
                    y2data = bean.getVolume();
                    if (y2Scale != 0) {
                        y2data *= y2Scale;
                    }
                    pointValues.add(new PointValue(i, (float) y2data));
                }
            } else if (dataType == MANAGE_ANALYZE) {
                OpAnalysisBean bean = (OpAnalysisBean) rows.get(i);
                if (type) {
                    pointValues.add(new PointValue(i, (float) bean.getProfits()));
                    y1datalist.add((long) bean.getProfits());
                } else {
                    y2data = bean.getProfitsPer();
                    if (y2Scale != 0) {
                        y2data *= y2Scale;
                    }
                    pointValues.add(new PointValue(i, (float) y2data));
                }
            }
        }
        return pointValues;
    }

    /**
     * Collects the fourth series truncated to long, so 12.7 counts as 12, then sorts and dedupes
     * it so generateLineData can take its range as last minus first.
     */
    private void selectY2data() {
        int size = rows.size();
        List<Double> y2datalistTemp = new ArrayList<>();
        for (int j = 0; j < size; j++) {
            if (dataType == BUSINESS_ANALYZE) {
                BpAnalysisBean bean = (BpAnalysisBean) rows.get(j);
                y2datalist.add((long) bean.getVolume());
            } else if (dataType == MANAGE_ANALYZE) {
                OpAnalysisBean bean = (OpAnalysisBean) rows.get(j);
                y2datalist.add((long) bean.getProfitsPer());
            }
        }

        selectSort(y2datalist);

    }

    /**
     * Every line gets the same stroke width, point radius and flag-based styling; only the color
     * differs.
     */
    private Line addLine(List<PointValue> pointValues, int color) {
        Line line = new Line(pointValues);
        line.setColor(color);
        line.setCubic(isCubic);
        line.setHasLabels(hasLabels);
        line.setHasLines(hasLines);
        line.setStrokeWidth(2);
        line.setPointRadius(3);
        line.setHasPoints(hasPoints);
        return line;
    }

    /**
     * Undoes the y2Scale multiplication on axis labels: with sub 333, a value of 9990 is shown as
     * 30. The decimalDigits given at construction replaces the digit count the library generated.
     */
    private class HeightValueFormatter extends SimpleAxisValueFormatter {
        private double sub;
        private int decimalDigits;

        public HeightValueFormatter(double sub, int decimalDigits) {
            this.sub = sub;
            this.decimalDigits = decimalDigits;
        }

        @Override
        public int formatValueForAutoGeneratedAxis(char[] formattedValue, float value, int autoDecimalDigits) {
            double v = value / sub;
            return super.formatValueForAutoGeneratedAxis(formattedValue, (float) v, decimalDigits);
        }
    }

    /**
     * 根据条形点设置字符串
     *
     * @param position
     */
    public void dialogText(int position) {
        // position must be a valid row index. The text is the row's date, then one line per series
        // with its unit, joined by CRLF, and is handed over through the chart's drawText field
        // with isV set to true.
        StringBuffer text = new StringBuffer();
        if (dataType == BUSINESS_ANALYZE) {
            BpAnalysisBean bean = (BpAnalysisBean) rows.get(position);
            text.append(bean.getDate());
            text.append("\r\n");
            text.append("订单数:");
            text.append(Utils.formatNum(bean.getOrders()));
            text.append("个");
            text.append("\r\n");
            text.append("重量:");
            text.append(Utils.formatNum(bean.getWeight()));
            text.append("公斤");
            text.append("\r\n");
            text.append("件数:");
            text.append(Utils.formatNum(bean.getNumber()));
            text.append("件");
            text.append("\r\n");
            text.append("体积:");
            text.append(Utils.formatNum(bean.getVolume()));
            text.append("方");
        } else if (dataType == MANAGE_ANALYZE) {
            OpAnalysisBean bean = (OpAnalysisBean) rows.get(position);
            text.append(bean.getDate());
            text.append("\r\n");
            text.append("应收:");
            text.append(Utils.formatNum(bean.getReceivables()));
            text.append("元");
            text.append("\r\n");
            text.append("应付:");
            text.append(Utils.formatNum(bean.getPayables()));
            text.append("元");
            text.append("\r\n");
            text.append("毛利:");
            text.append(Utils.formatNum(bean.getProfits()));
            text.append("元");
            text.append("\r\n");
            text.append("毛利率:");
            text.append(Utils.formatNum(bean.getProfitsPer()));
            text.append("%");
        }

        chart.drawText = text.toString();
        chart.isV = true;
    }

    /**
     * Column and point touches both pass the row index, since column i and point x = i come from
     * row i; deselection does nothing.
     */
    private class ValueTouchListener implements ComboLineColumnChartOnValueSelectListener {

        @Override
        public void onColumnValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
            dialogText(columnIndex);
        }

        @Override
        public void onPointValueSelected(int lineIndex, int pointIndex, PointValue value) {
            dialogText(pointIndex);
        }

        @Override
        public void onValueDeselected() {

        }
    }

    /**
     * Every change, from a tap or from a setChecked call, updates the matching show flag and
     * rebuilds the whole chart from the stored rows.
     */
    private class itemOnChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.receivables_orders_color_cb:
                    receivables_orders_isShow = isChecked;
                    break;

                case R.id.payables_weight_color_cb:
                    payables_weight_isShow = isChecked;
                    break;

                case R.id.profits_number_color_cb:
                    profits_number_isShow = isChecked;
                    break;

                case R.id.profitsPer_volume_color_cb:
                    profitsPer_volume_isShow = isChecked;
                    break;

                default:
                    break;
            }
            generateData();
        }

    }

    /**
     * A check box toggles itself before its click listener runs, so isChecked here is the new
     * state. Labels toggle their box; in business mode, turning on weight, number or volume turns
     * the other two off, and each box that changes fires a rebuild.
     */
    private class itemOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The orders/receivables label only toggles its box, with no exclusion in either
                // mode.
                case R.id.tab2_receivables_orders_color_tv:
                    if (receivables_orders_color_cb.isChecked()) {
                        receivables_orders_color_cb.setChecked(false);
                    } else {
                        receivables_orders_color_cb.setChecked(true);
                    }
                    break;

                // Management mode applies no exclusion, so all four series can show together
                // there.
                case R.id.payables_weight_color_cb:
                    if (dataType == BUSINESS_ANALYZE) {
                        if (payables_weight_color_cb.isChecked()) {
                            profits_number_color_cb.setChecked(false);
                            profitsPer_volume_color_cb.setChecked(false);
                        }
                    }
                    break;

                case R.id.tab2_payables_weight_color_tv:
                    if (payables_weight_color_cb.isChecked()) {
                        payables_weight_color_cb.setChecked(false);
                    } else {
                        payables_weight_color_cb.setChecked(true);
                        if (dataType == BUSINESS_ANALYZE) {
                            profits_number_color_cb.setChecked(false);
                            profitsPer_volume_color_cb.setChecked(false);
                        }
                    }
                    break;

                case R.id.profits_number_color_cb:
                    if (dataType == BUSINESS_ANALYZE) {
                        if (profits_number_color_cb.isChecked()) {
                            payables_weight_color_cb.setChecked(false);
                            profitsPer_volume_color_cb.setChecked(false);
                        }
                    }
                    break;

                case R.id.tab2_profits_number_color_tv:
                    if (profits_number_color_cb.isChecked()) {
                        profits_number_color_cb.setChecked(false);
                    } else {
                        profits_number_color_cb.setChecked(true);
                        if (dataType == BUSINESS_ANALYZE) {
                            payables_weight_color_cb.setChecked(false);
                            profitsPer_volume_color_cb.setChecked(false);
                        }
                    }
                    break;

                case R.id.tab2_profitsPer_volume_color_tv:
                    if (profitsPer_volume_color_cb.isChecked()) {
                        profitsPer_volume_color_cb.setChecked(false);
                    } else {
                        profitsPer_volume_color_cb.setChecked(true);
                        if (dataType == BUSINESS_ANALYZE) {
                            payables_weight_color_cb.setChecked(false);
                            profits_number_color_cb.setChecked(false);
                        }
                    }
                    break;

                case R.id.profitsPer_volume_color_cb:
                    if (dataType == BUSINESS_ANALYZE) {
                        if (profitsPer_volume_color_cb.isChecked()) {
                            payables_weight_color_cb.setChecked(false);
                            profits_number_color_cb.setChecked(false);
                        }
                    }
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * 冒泡法升序排列，遇到相邻的同一对象时移除其一
     *
     * @param list
     */
    public List<Long> selectSort(List<Long> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = 1; j < list.size() - i; j++) {
                if (list.get(j - 1) > list.get(j)) {
                    Long t = list.get(j - 1);
                    list.set(j - 1, list.get(j));
                    list.set(j, t);
                } else if (list.get(j - 1).equals(list.get(j))) {
                    list.remove(j - 1);
                    j--;
                }
            }
        }
        return list;
    }

}
