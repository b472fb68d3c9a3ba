/*
 * Home screen showing the average weight of the current week and of the week seven days back, read
 * from the weekly average table by week number and week year. The floating button starts
 * AddWeightActivity for a result with request code 2, and onActivityResult refreshes both texts
 * when that request returns, whatever the result code. IntentStarted blocks a second start until
 * the result arrives.
 */
package com.solbelix.simpleweeklyweighttracker;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class MainFragment extends Fragment implements View.OnClickListener {


    TextView mCurrentWeeklyAverage;
    TextView mLastWeekWeeklyAverage;
    DataBaseHelper mDatabaseHelper;
    /**
     * Set on launch and cleared on return, so repeated taps on the button start the add screen
     * once.
     */
    Boolean IntentStarted = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);

        mCurrentWeeklyAverage = rootView.findViewById(R.id.current_week_average);
        mLastWeekWeeklyAverage = rootView.findViewById(R.id.last_week_average);

        mDatabaseHelper = new DataBaseHelper(getContext());

        FloatingActionButton fab = rootView.findViewById(R.id.fab);
        fab.setOnClickListener(this);

        updateWeeklyAverageText();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDatabaseHelper.close();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab :
                if (!IntentStarted) {
                    IntentStarted = true;
                    Intent myIntent = new Intent(getActivity(), AddWeightActivity.class);
                    startActivityForResult(myIntent, 2);
                }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes even on a cancelled return, which also covers leaving the add screen with the
        // back button.
        if (IntentStarted && requestCode == 2) {
            updateWeeklyAverageText();
            IntentStarted = false;
        }
    }

    public void updateWeeklyAverageText() {
        Calendar cal = Calendar.getInstance();
        int weekOfYear = cal.get( Calendar.WEEK_OF_YEAR );
        // getWeekYear makes a late-December day in week 1 look up the next year's week 1.
        Cursor data = mDatabaseHelper.getAverageDataWithWeeknrOnly(weekOfYear, AddWeightActivity.getWeekYear(cal));

        // Without an average row the text shows "-"; with several, the last one read wins.
        if (data.getCount() == 0) {
            mCurrentWeeklyAverage.setText("-");
        }
        while (data.moveToNext()) {
            // The stored text is cut to one decimal, at least four characters, e.g. "82.333336" shows
            // as "82.3 kg" and "100.25" as "100.2 kg".
            if (data.getString(0).length() > 4) {
                mCurrentWeeklyAverage.setText(data.getString(0).substring(0,Math.max(4, data.getString(0).indexOf('.') + 2)) + " kg");
            } else {
                mCurrentWeeklyAverage.setText(data.getString(0) + " kg");
            }
        }
        data.close();


        Date date = new Date();
        // cal is reset to the current time before stepping back.
        cal.setTime(date);
        // If today is in week 1 in January, seven days back can land in late December, say week
        // 52, whose week year getWeekYear keeps as the previous one.
        cal.add( Calendar.DAY_OF_YEAR, -7); // Go back one week from the current date
        int weekOfYearfromlastWeek = cal.get( Calendar.WEEK_OF_YEAR );
        Cursor data2 = mDatabaseHelper.getAverageDataWithWeeknrOnly(weekOfYearfromlastWeek, AddWeightActivity.getWeekYear(cal));
        if (data2.getCount() == 0) {
            mLastWeekWeeklyAverage.setText("-");
         }
        // Same formatting as for the current week above.
        while (data2.moveToNext()) {
            if (data2.getString(0).length() > 4) {
                mLastWeekWeeklyAverage.setText(data2.getString(0).substring(0,Math.max(4, data2.getString(0).indexOf('.') + 2)) + " kg");
            } else {
                mLastWeekWeeklyAverage.setText(data2.getString(0) + " kg");
            }
        }
        data2.close();
    }
}
