/*
 * Calls DataBaseHelper directly, with no screen, to check that daily rows are keyed by week,
 * weekday and year and weekly rows by week and year. It also checks that a version 1 database is
 * upgraded in place and keeps its weights. rows() turns a cursor into strings without the ID
 * column, so the assertions compare only stored values.
 */
package com.solbelix.simpleweeklyweighttracker;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The key (week, weekday, year) and the per-week rows that adding and deleting rely on. */
@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    /** Each row's columns after the ID, joined by spaces. */
    static List<String> rows(Cursor data) {
        List<String> rows = new ArrayList<>();
        // Reads onward from the cursor's current position with moveToNext, so a cursor already
        // moved past its rows gives an empty list.
        while (data.moveToNext()) {
            StringBuilder row = new StringBuilder(data.getString(1));
            for (int i = 2; i < data.getColumnCount(); i++) {
                row.append(' ').append(data.getString(i));
            }
            rows.add(row.toString());
        }
        return rows;
    }

    @Test
    public void keyAndChangesTouchOnlyTheirWeekDayAndYear() {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        db.addData(11, 2, "80", 2026);
        db.addData(12, 2, "81", 2026);
        db.addData(11, 3, "82", 2026);
        // This 2025 row shares week and weekday with the first 2026 row, so only the year keeps
        // the two apart below.
        db.addData(11, 2, "70", 2025);
        db.addDataToWeeklyAverage("11", "81", 2026);
        db.addDataToWeeklyAverage("12", "81", 2026);
        db.addDataToWeeklyAverage("11", "70", 2025);

        assertEquals(Arrays.asList("11 2 80 2026"), rows(db.getDataWithWeeknr(11, 2, 2026)));
        // No row has weekday 4 in week 11, so the lookup gives an empty cursor, not null.
        assertEquals(0, db.getDataWithWeeknr(11, 4, 2026).getCount());
        // Counts both 2026 weekdays of week 11 but not the 2025 row with the same week.
        assertEquals(2, db.getDataWithWeeknrOnly(11, 2026).getCount());

        // Deletes only Tuesday of week 11 in 2026; the 2025 row with the same week and weekday
        // stays.
        db.deleteFromDatabase(11, 2, 2026);
        assertEquals(Arrays.asList("11 2 70 2025", "11 3 82 2026", "12 2 81 2026"), rows(db.getData()));

        db.updateDataInWeeklyAverage("11", "82", 2026);
        db.deleteFromWeeklyDatabase(12, 2026);
        assertEquals(Arrays.asList("11 70 2025", "11 82 2026"), rows(db.getDataWeekly()));
    }

    /** A version 1 database keeps its weights: week 1 is this week's year, week 53 (not yet reached) last year's. */
    @Test
    public void upgradeFromVersionOneGivesEachRowAYear() {
        Context context = RuntimeEnvironment.getApplication();
        // Builds the version 1 schema by hand, without a YEAR column, so the DataBaseHelper opened
        // below finds it and upgrades it.
        SQLiteDatabase old = context.openOrCreateDatabase("weight_table", 0, null);
        old.execSQL("CREATE TABLE weight_table(ID INTEGER PRIMARY KEY AUTOINCREMENT, WEEKNR TEXT, WEEKDAY TEXT, WEIGHT REAL)");
        old.execSQL("CREATE TABLE weekly_weight_table(ID INTEGER PRIMARY KEY AUTOINCREMENT, WEEKNR TEXT, WEIGHT REAL)");
        old.execSQL("INSERT INTO weight_table(WEEKNR, WEEKDAY, WEIGHT) VALUES ('1', '2', 80), ('53', '2', 90)");
        old.execSQL("INSERT INTO weekly_weight_table(WEEKNR, WEIGHT) VALUES ('1', 80)");
        old.setVersion(1);
        old.close();

        Calendar now = Calendar.getInstance();
        int year = AddWeightActivity.getWeekYear(now);
        // Week 53 is ahead of any earlier week of the year, so its row goes to the year before.
        // For example, in week 10 of 2026 the 90 row gets 2025, and only in week 53 itself would
        // it keep the current year.
        int lastYear = now.get(Calendar.WEEK_OF_YEAR) < 53 ? year - 1 : year;
        DataBaseHelper db = new DataBaseHelper(context);
        assertEquals(Arrays.asList("53 2 90 " + lastYear, "1 2 80 " + year), rows(db.getData()));
        assertEquals(Arrays.asList("1 80 " + year), rows(db.getDataWeekly()));
    }
}
