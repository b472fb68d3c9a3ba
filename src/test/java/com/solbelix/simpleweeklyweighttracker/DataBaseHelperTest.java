package com.solbelix.simpleweeklyweighttracker;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The key (week, weekday) and the per-week rows that adding and deleting rely on. */
@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    /** Each row's columns after the ID, joined by spaces. */
    static List<String> rows(Cursor data) {
        List<String> rows = new ArrayList<>();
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
    public void keyAndChangesTouchOnlyTheirWeekAndDay() {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        db.addData(11, 2, "80");
        db.addData(12, 2, "81");
        db.addData(11, 3, "82");
        db.addDataToWeeklyAverage("11", "81");
        db.addDataToWeeklyAverage("12", "81");

        assertEquals(Arrays.asList("11 2 80"), rows(db.getDataWithWeeknr(11, 2)));
        assertEquals(0, db.getDataWithWeeknr(11, 4).getCount());
        assertEquals(2, db.getDataWithWeeknrOnly(11).getCount());

        db.deleteFromDatabase(11, 2);
        assertEquals(Arrays.asList("11 3 82", "12 2 81"), rows(db.getData()));

        db.updateDataInWeeklyAverage("11", "82");
        db.deleteFromWeeklyDatabase(12);
        assertEquals(Arrays.asList("11 82"), rows(db.getDataWeekly()));
    }
}
