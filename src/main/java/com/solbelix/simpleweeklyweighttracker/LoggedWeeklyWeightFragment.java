/*
 * Lists every stored weekly average as one line, "Week: n Weight: w", ordered by year and then by
 * numeric week. onCreateView inflates the layout, opens a DataBaseHelper and fills the list once
 * through populateListView, and onDestroyView closes the helper again.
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
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class LoggedWeeklyWeightFragment extends Fragment {
    private static final String TAG = "LoggedWeeklyWeightFrag";
    DataBaseHelper mDatabaseHelper;
    private ListView mListView;
    View RootView;
    String WeeknrString = "";
    String DayOfWeekString = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Shares its layout and list view id with LoggedWeightFragment.
        RootView = inflater.inflate(R.layout.fragment_logged_weight, container, false);

        mListView = RootView.findViewById(R.id.listView2);
        mDatabaseHelper = new DataBaseHelper(getContext());
        populateListView();

        return RootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDatabaseHelper.close();
    }

    private void populateListView() {
        Log.d(TAG, "populateListView: Displaying data in the ListView.");
        // The whole weekly table is read only when the view is created, so averages changed
        // elsewhere show up only after the view is rebuilt.
        Cursor data = mDatabaseHelper.getDataWeekly();

        ArrayList <String> listData = new ArrayList<>();
        while (data.moveToNext()) {
            //get the week number and average weight from columns 1 and 2 then add them to the ArrayList
            String line = "Week: " + data.getString(1) + " Weight: " + data.getString(2);
            // The year is not part of the line, so one week number from two years shows as two
            // lines told apart only by their order.
            listData.add(line);
        }
        data.close();
        ArrayAdapter adapter = new ArrayAdapter(getContext(),android.R.layout.simple_list_item_1, listData);
        mListView.setAdapter(adapter);
    }
}
