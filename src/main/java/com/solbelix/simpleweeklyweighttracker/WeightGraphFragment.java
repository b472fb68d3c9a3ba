/*
 * Draws the stored weekly averages as a line chart, with week number on x and average weight on y.
 * onCreateView opens a DataBaseHelper and fills the chart once, and onDestroyView closes the
 * helper. With no weekly rows the chart gets no data and a toast says so.
 */
package com.solbelix.simpleweeklyweighttracker;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

public class WeightGraphFragment extends Fragment {
    DataBaseHelper mDatabaseHelper;
    View rootView;
    LineChart chart;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_weight_graph, container, false);

        mDatabaseHelper = new DataBaseHelper(getContext());
        addDataToChart();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDatabaseHelper.close();
    }

    public void addDataToChart(){
        LineChart chart = rootView.findViewById(R.id.chart);

        Cursor data = mDatabaseHelper.getDataWeekly();
        ArrayList <Entry> entries = new ArrayList<>();
        // getFloat reads the text week column as a number, so "12" becomes x = 12.0; the year is
        // not part of x, so weeks of different years fall on the same x range.
        while (data.moveToNext()) {
            //week number (column 1) on x, average weight (column 2) on y
            Log.d("addDataToChart", "WeekNr: " + data.getString(1) + " Weight: " + data.getString(2));
            // The chart takes entries in list order, which comes from getDataWeekly's ORDER BY
            // YEAR and WEEKNR.
            entries.add(new Entry(data.getFloat(1), data.getFloat(2)));
        }
        data.close();

        // Only a non-empty list builds a data set; otherwise the chart is left without data and
        // only the toast appears.
        if (!entries.isEmpty()) {
            // The label "Weight loss" is what the chart legend shows for this line.
            LineDataSet dataSet = new LineDataSet(entries, "Weight loss"); // add entries to dataset
            dataSet.setHighlightEnabled(true);
            dataSet.setColors(ColorTemplate.COLORFUL_COLORS);
            dataSet.setLineWidth(2f);
            dataSet.setCircleRadius(2f);
            dataSet.setDrawHighlightIndicators(true);
            dataSet.setValueTextSize(12f);
            LineData lineData = new LineData(dataSet);
            chart.getDescription().setText("Weekly Average Graph");
            chart.getDescription().setTextSize(12f);
            chart.setDrawMarkers(true);

            chart.animateY(500);
            chart.setData(lineData);
        } else {
            ToastMessage("No data to show yet!");
        }
    }

    public void ToastMessage(String message){
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
