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

/** Job 3: one weight a day, keyed by week and weekday, and the week's average kept with it. */
@RunWith(RobolectricTestRunner.class)
public class AddWeightActivityTest {

    /** Fills the form for a day of March 2026 (week 11 from the 8th to the 14th) and presses its button. */
    private AddWeightActivity add(int dayOfMarch, String weight) {
        AddWeightActivity activity = Robolectric.buildActivity(AddWeightActivity.class).setup().get();
        ((DatePicker) activity.findViewById(R.id.simpleDatePicker)).updateDate(2026, Calendar.MARCH, dayOfMarch);
        ((EditText) activity.findViewById(R.id.Weight)).setText(weight);
        ((ViewGroup) activity.findViewById(R.id.Weight).getParent()).getChildAt(2).performClick();
        return activity;
    }

    @Test
    public void storesWeightAndInsertsThenUpdatesWeeksAverage() {
        AddWeightActivity first = add(10, "80");
        assertTrue(first.isFinishing());
        assertEquals(2, shadowOf(first).getResultCode());
        DataBaseHelper db = new DataBaseHelper(first);
        assertEquals(Arrays.asList("11 2 80"), rows(db.getData()));
        assertEquals(Arrays.asList("11 80"), rows(db.getDataWeekly()));

        add(11, "81");
        assertEquals(Arrays.asList("11 2 80", "11 3 81"), rows(db.getData()));
        assertEquals(Arrays.asList("11 80.5"), rows(db.getDataWeekly()));
    }

    @Test
    public void refusesEmptyWeightAndASecondWeightForADay() {
        AddWeightActivity empty = add(10, "");
        assertEquals("Add weight first", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());
        DataBaseHelper db = new DataBaseHelper(empty);
        assertEquals(0, db.getData().getCount());

        add(10, "80");
        AddWeightActivity again = add(10, "82");
        assertEquals("Already added weight for this day..", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
        assertEquals(2, shadowOf(again).getResultCode());
        assertEquals(Arrays.asList("11 2 80"), rows(db.getData()));
    }
}
