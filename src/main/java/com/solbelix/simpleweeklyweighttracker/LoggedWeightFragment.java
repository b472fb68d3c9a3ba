/*
 * Lists every logged weight as a text line and deletes an entry once the user confirms a tap on
 * it. populateListView reads all rows through getData, ordered by year, week and weekday, and
 * keeps a parallel list of years because the line shows only week, weekday and weight. A tap
 * parses week and weekday back out of the line text and takes the year by position. On Yes it
 * deletes that row, then either removes the week's average or recomputes it from the rows left,
 * and rebuilds the list.
 */
package com.solbelix.simpleweeklyweighttracker;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class LoggedWeightFragment extends Fragment {
    private static final String TAG = "LoggedWeightFragment";
    DataBaseHelper mDatabaseHelper;
    private ListView mListView;
    View RootView;
    String WeeknrString = "";
    String DayOfWeekString = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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
        Cursor data = mDatabaseHelper.getData();
        ArrayList <String> listData = new ArrayList<>();
        // Same list object as listData, kept final so the click listener can empty it before the
        // list is rebuilt.
        final ArrayList<String> finalListData = listData;
        // The year of each line's week (column 4), which the line text does not show.
        final ArrayList<Integer> years = new ArrayList<>();
        while (data.moveToNext()) {
            //get the week number, weekday and weight from columns 1 to 3 then add them to the ArrayList
            String weekDayStr = getStringFromWeekDayInt(data.getInt(2));
            String line = "Week: " + data.getString(1) + " WeekDay: " + weekDayStr + " Weight: " + data.getString(3);
            listData.add(line);
            years.add(data.getInt(4));
        }
        data.close();
        ArrayAdapter adapter = new ArrayAdapter(getContext(),android.R.layout.simple_list_item_1, listData);
        mListView.setAdapter(adapter);

        // Each call sets a new adapter and a new listener, so the listener always pairs with the
        // years list built in the same call.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String adapterString = parent.getItemAtPosition(position).toString();

                //read weeknr and weekday back from the item text
                String parts[] = adapterString.split("Week: ");
                // For "Week: 12 WeekDay: Mon Weight: 80.5", the split on "Week: " leaves "12
                // WeekDay: Mon Weight: 80.5" at index 1, since "WeekDay: " does not contain "Week:
                // "; this split gives "12", and the next one gives "Mon".
                String parts2[] = parts[1].split(" WeekDay: ");
                // Kept in a field; the dialog listener reads it again only when a button is
                // pressed.
                WeeknrString = parts2[0];
                String parts3[] = parts2[1].split(" Weight: ");
                DayOfWeekString = parts3[0];

                // Inverse of getStringFromWeekDayInt, so "Mon" becomes 1 and "Sun" 0, matching the
                // stored weekday column.
                final int dayOfWeekInt = getIntFromWeekDayString(DayOfWeekString);
                // The position indexes years directly, since both lists were filled in the same
                // loop and the adapter keeps that order.
                final int year = years.get(position);

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i){
                            case DialogInterface.BUTTON_POSITIVE:
                                // Delete the entry, then drop the week's average if no entries are left, otherwise recompute it
                                mDatabaseHelper.deleteFromDatabase(Integer.parseInt(WeeknrString), dayOfWeekInt, year);

                                Cursor data3 = mDatabaseHelper.getDataWithWeeknrOnly(Integer.parseInt(WeeknrString), year);
                                // With no rows left the average would be 0/0, so the average row
                                // is deleted instead.
                                if (data3.getCount() == 0) {
                                    result2 = mDatabaseHelper.deleteFromWeeklyDatabase(Integer.parseInt(WeeknrString), year);
                                } else {
                                    UpdateWeeklyAverage(Integer.parseInt(WeeknrString), year);
                                }
                                data3.close();

                                // Empties the list the current adapter shows; populateListView
                                // then reads the database again and sets a fresh adapter.
                                finalListData.clear();
                                populateListView();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
                builder.setMessage("Delete record?") .setPositiveButton("Yes", dialogClickListener) .setNegativeButton("No", dialogClickListener) .show();

            }
        });
    }

    boolean result2;
    /**
     * Recomputes the mean of all weights logged for weeknr and year, e.g. 80.0 and 81.0 give 80.5,
     * then writes it as text, inserting an average row when none exists and otherwise updating
     * every matching one. The caller in this file runs it only after finding rows left, so count
     * is not zero here.
     */
    public void UpdateWeeklyAverage(int weeknr, int year) {
        Cursor data2 = mDatabaseHelper.getDataWithWeeknrOnly(weeknr, year);
        float averageWeight = 0;
        int count = 0;
        while (data2.moveToNext()) {
            averageWeight += Float.parseFloat(data2.getString(0));
            count++;
        }
        data2.close();
        averageWeight = averageWeight/count;
        Log.d("average:", " " + averageWeight);

        // The presence of any row, not its value, chooses update over insert.
        Cursor data3 = mDatabaseHelper.getAverageDataWithWeeknrOnly(weeknr, year);
        Log.d("average cc:", data3.getCount() + "weeknr: " + String.valueOf(weeknr));
        boolean insertData2 = false;
        if (data3.getCount() == 0) {
            insertData2 = mDatabaseHelper.addDataToWeeklyAverage(String.valueOf(weeknr), String.valueOf(averageWeight), year);
        } else {
            insertData2 = mDatabaseHelper.updateDataInWeeklyAverage(String.valueOf(weeknr), String.valueOf(averageWeight), year);
        }
        data3.close();

        if (insertData2) {
            Log.d("average:", "Weekly average data successfully added/updated!");
        } else {
            Log.d("average:", "Something went wrong when adding/updating weekly average to database..");
        }

    }

    /**
     * Unknown text falls back to 1, the Monday value.
     */
    public int getIntFromWeekDayString(String weekday) {
        int weekDayInt = 1;
        switch (weekday) {
            case "Mon" :
                weekDayInt = 1;
                break;
            case "Tue" :
                weekDayInt = 2;
                break;
            case "Wed":
                weekDayInt = 3;
                break;
            case "Thu":
                weekDayInt = 4;
                break;
            case "Fri":
                weekDayInt = 5;
                break;
            case "Sat" :
                weekDayInt = 6;
                break;
            case "Sun" :
                weekDayInt = 0;
                break;
        }
        return weekDayInt;
    }

    /**
     * Values outside 0 to 6 fall back to "Mon".
     */
    public String getStringFromWeekDayInt(int weekday) {
        String weekDayStr = "Mon";
        switch (weekday) {
            case 1 :
                weekDayStr = "Mon";
                break;
            case 2 :
                weekDayStr = "Tue";
                break;
            case 3:
                weekDayStr = "Wed";
                break;
            case 4:
                weekDayStr = "Thu";
                break;
            case 5:
                weekDayStr = "Fri";
                break;
            case 6 :
                weekDayStr = "Sat";
                break;
            case 0 :
                weekDayStr = "Sun";
                break;
        }
        return weekDayStr;
    }
}
