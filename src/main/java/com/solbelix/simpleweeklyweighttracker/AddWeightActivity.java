package com.solbelix.simpleweeklyweighttracker;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Screen for logging one weight. The week number, weekday and year of the week of the chosen date
 * form the key for the entry, and at most one entry is kept per key.
 */
public class AddWeightActivity extends AppCompatActivity {

    private static final String TAG = "AddWeightActivity";
    DataBaseHelper mDatabaseHelper;
    DatePicker mDatePicker;
    EditText mEditText;
    MainActivity main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_weight);
        mDatabaseHelper = new DataBaseHelper(this);

        mEditText = findViewById(R.id.Weight);
        mDatePicker = findViewById(R.id.simpleDatePicker);
    }

    public void AddWeight(View view) {

        // DatePicker months are zero-based, so 1 is added; single digits get a leading zero, e.g.
        // month index 2 becomes "-03", so the string fits "yyyy-MM-dd".
        String month = "" + (mDatePicker.getMonth()+1);
        String monthstring = "";
        if (month.length()<2) {
            monthstring = "-0"+month;
        } else {
            monthstring = "-"+month;
        }
        String day = "" + (mDatePicker.getDayOfMonth());
        String daystring = "";
        if (day.length()<2) {
            daystring = "-0"+day;
        } else {
            daystring = "-"+day;
        }
        String dateString = (mDatePicker.getYear())+""+monthstring+""+daystring;
        SimpleDateFormat sdfInput = new SimpleDateFormat( "yyyy-MM-dd" );
        try {
            Date date = sdfInput.parse( dateString );
            Calendar cal = Calendar.getInstance();
            cal.setTime( date );
            // Week numbering follows the default locale, the same way MainFragment computes it, so
            // both agree on the key.
            int weekOfYear = cal.get( Calendar.WEEK_OF_YEAR );
            // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday); subtracting 1 gives 0 for Sunday to 6
            // for Saturday, the numbering LoggedWeightFragment maps to day names.
            int weekDayInt = cal.get(Calendar.DAY_OF_WEEK) - 1;
            int year = getWeekYear(cal);
            Log.d("!", "weeknr: "+weekOfYear+" dayofWeek: "+weekDayInt);

            Cursor data = mDatabaseHelper.getDataWithWeeknr(weekOfYear, weekDayInt, year);
            int count = data.getCount();
            data.close();
            // An existing row for this week, weekday and year closes the screen without writing
            // anything.
            if (count == 0) {
                String newEntry = mEditText.getText().toString();
                if (mEditText.getText().toString().length() != 0) {
                    AddData(weekOfYear, weekDayInt, newEntry, year);
                    // AddData calls finish(), but finish() does not return early, so the average
                    // is still recomputed and includes the new entry.
                    UpdateWeeklyAverage(weekOfYear, year);

                } else {
                    ToastMessage("Add weight first");
                }
            } else {
                ToastMessage("Already added weight for this day..");
                // MainFragment refreshes on request code 2 and ignores the result code.
                setResult(2);
                finish();
            }
        } catch ( ParseException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            // A weight that is not a number, such as a lone ".", is refused like an empty one.
            ToastMessage("Add weight first");
        }
    }

    /**
     * The year that the week of cal belongs to: a late-December date in week 1 counts to the next
     * year, an early-January date in the last week to the previous one.
     */
    public static int getWeekYear(Calendar cal) {
        int year = cal.get(Calendar.YEAR);
        if (cal.get(Calendar.MONTH) == Calendar.DECEMBER && cal.get(Calendar.WEEK_OF_YEAR) == 1) {
            return year + 1;
        } else if (cal.get(Calendar.MONTH) == Calendar.JANUARY && cal.get(Calendar.WEEK_OF_YEAR) > 50) {
            return year - 1;
        }
        return year;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDatabaseHelper.close();
    }

    /**
     * Updates the weekly average table in the database, add a new average weight if needed.
     * @param weeknr week number whose average is recomputed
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

        Cursor data3 = mDatabaseHelper.getAverageDataWithWeeknrOnly(weeknr, year);
        Log.d("average cc:", data3.getCount() + "weeknr: " + String.valueOf(weeknr));
        boolean insertData2 = false;
        // Inserts the first average row for a week, otherwise updates the existing one.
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
     * Closes the screen with result 2 whether or not the insert succeeded.
     */
    public void AddData(int weeknr, int weekDay, String newEntry, int year) {
            boolean insertData = mDatabaseHelper.addData(weeknr,weekDay,newEntry,year);
            if (insertData) {
                Log.d("average:", "Data successfully added!");
            } else {
                Log.d("average:", "Something went wrong when adding to database..");
            }
            setResult(2);
            finish();
    }

    public void ToastMessage(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
