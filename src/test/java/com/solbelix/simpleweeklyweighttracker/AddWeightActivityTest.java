/*
 * Drives AddWeightActivity through its own form under Robolectric and reads both tables back with
 * DataBaseHelperTest.rows. Each add builds a fresh activity, sets the date picker and the weight
 * field, then clicks the third child of the weight field's parent. Every expected string is week,
 * weekday, weight and year for a daily row, or week, average and year for a weekly row.
 */
package com.solbelix.simpleweeklyweighttracker;

import static com.solbelix.simpleweeklyweighttracker.DataBaseHelperTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

/** Adding a weight: one a day, keyed by week and weekday, and the week's average kept with it. */
@RunWith(RobolectricTestRunner.class)
public class AddWeightActivityTest {

    /** Fills the form for a day of March 2026 (week 11 from the 8th to the 14th) and presses its button. */
    private AddWeightActivity add(int dayOfMarch, String weight) {
        return add(2026, Calendar.MARCH, dayOfMarch, weight);
    }

    private AddWeightActivity add(int year, int month, int day, String weight) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are filled.
        AddWeightActivity activity = Robolectric.buildActivity(AddWeightActivity.class).setup().get();
        ((DatePicker) activity.findViewById(R.id.simpleDatePicker)).updateDate(year, month, day);
        ((EditText) activity.findViewById(R.id.Weight)).setText(weight);
        ((ViewGroup) activity.findViewById(R.id.Weight).getParent()).getChildAt(2).performClick();
        return activity;
    }

    @Test
    public void storesWeightAndInsertsThenUpdatesWeeksAverage() {
        AddWeightActivity first = add(10, "80");
        assertTrue(first.isFinishing());
        // A new weight and a refused duplicate both finish with result code 2, and these tests
        // expect that value.
        assertEquals(2, shadowOf(first).getResultCode());
        DataBaseHelper db = new DataBaseHelper(first);
        // 10 March 2026 is a Tuesday and is stored as weekday 2; MainActivityTest lists weekday 0
        // as Sun.
        assertEquals(Arrays.asList("11 2 80 2026"), rows(db.getData()));
        assertEquals(Arrays.asList("11 80 2026"), rows(db.getDataWeekly()));

        add(11, "81");
        assertEquals(Arrays.asList("11 2 80 2026", "11 3 81 2026"), rows(db.getData()));
        // Wednesday's 81 joins Tuesday's 80, so the one week row becomes (80 + 81) / 2 = 80.5 and
        // no second row is added.
        assertEquals(Arrays.asList("11 80.5 2026"), rows(db.getDataWeekly()));
    }

    @Test
    public void keysEachWeightToTheYearOfItsWeek() {
        AddWeightActivity first = add(2025, Calendar.MARCH, 10, "80");
        add(9, "90");
        // Monday 29 December 2025 lies in week 1 of 2026, as does Friday 2 January.
        add(2025, Calendar.DECEMBER, 29, "85");
        add(2026, Calendar.JANUARY, 2, "87");
        DataBaseHelper db = new DataBaseHelper(first);
        // Rows come back by year, then week, then weekday, not in the order they were added; week
        // 1 of 2026 averages (85 + 87) / 2 = 86.
        assertEquals(Arrays.asList("11 1 80 2025", "1 1 85 2026", "1 5 87 2026", "11 1 90 2026"), rows(db.getData()));
        assertEquals(Arrays.asList("11 80 2025", "1 86 2026", "11 90 2026"), rows(db.getDataWeekly()));
    }

    @Test
    public void refusesEmptyWeightAndASecondWeightForADay() {
        AddWeightActivity empty = add(10, "");
        assertEquals("Add weight first", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());
        DataBaseHelper db = new DataBaseHelper(empty);
        assertEquals(0, db.getData().getCount());
        // A lone dot is refused like an empty field, and nothing is written.
        AddWeightActivity notANumber = add(10, ".");
        assertEquals("Add weight first", ShadowToast.getTextOfLatestToast());
        assertFalse(notANumber.isFinishing());
        assertEquals(0, db.getData().getCount());

        add(10, "80");
        AddWeightActivity again = add(10, "82");
        assertEquals("Already added weight for this day..", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
        assertEquals(2, shadowOf(again).getResultCode());
        assertEquals(Arrays.asList("11 2 80 2026"), rows(db.getData()));
    }
}
