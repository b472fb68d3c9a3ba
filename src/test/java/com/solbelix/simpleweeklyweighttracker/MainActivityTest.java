/*
 * Starts MainActivity from the package's launch intent and drives it through its tabs, reading
 * each screen's views once the fragment is swapped. Weights reach the database in two ways.
 * addWeight goes through the home FAB and AddWeightActivity, then hands the result back to
 * MainActivity. seedTwoWeeks writes rows straight through DataBaseHelper, with the averages
 * already worked out. Each read of a list or chart selects its tab again, which builds a new
 * fragment, so it shows the database as it is at that moment.
 */
package com.solbelix.simpleweeklyweighttracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The app as the launcher starts it: each screen and what the user does on it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;
    private DataBaseHelper db;

    @Before
    public void launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.solbelix.simpleweeklyweighttracker");
        // setup() creates, starts and resumes the activity, so MainActivity has already shown
        // MainFragment before a test runs.
        main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        db = new DataBaseHelper(main);
    }

    private Fragment select(int tab) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(tab).select();
        // The replace commits asynchronously; idling the main looper runs it, so findFragmentById
        // returns the new fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private List<String> lines(int tab) {
        ListView list = select(tab).getView().findViewById(R.id.listView2);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            lines.add(list.getItemAtPosition(i).toString());
        }
        return lines;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Adds a weight as the user does: the FAB on home, then AddWeightActivity's form. */
    private void addWeight(Calendar date, String weight) {
        select(0);
        main.findViewById(R.id.fab).performClick();
        // Under Robolectric the FAB's click only records the intent, so the test builds the
        // started activity itself from that intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        AddWeightActivity add = Robolectric.buildActivity(AddWeightActivity.class, started).setup().get();
        ((DatePicker) add.findViewById(R.id.simpleDatePicker)).updateDate(date.get(Calendar.YEAR),
                date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        ((EditText) add.findViewById(R.id.Weight)).setText(weight);
        ((ViewGroup) add.findViewById(R.id.Weight).getParent()).getChildAt(2).performClick();
        assertTrue(add.isFinishing());
        // Passes AddWeightActivity's result code back to MainActivity by hand, since Robolectric
        // does not deliver it between activities.
        shadowOf(main).receiveResult(started, shadowOf(add).getResultCode(), null);
    }

    private void answerDelete(int position, int button) {
        ListView list = select(1).getView().findViewById(R.id.listView2);
        // Clicking a row is expected to open a confirm dialog; the given button of the latest
        // dialog answers it, and idling lets the list refresh.
        list.performItemClick(null, position, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void seedTwoWeeks() {
        db.addData(11, 2, "80.5", 2026);
        // Weekday 0 lists as Sun, and week 11's seeded average is (80.5 + 81) / 2 = 80.75.
        db.addData(11, 0, "81", 2026);
        db.addData(12, 3, "79", 2026);
        db.addDataToWeeklyAverage("11", "80.75", 2026);
        db.addDataToWeeklyAverage("12", "79", 2026);
    }

    @Test
    public void opensOnHomeAndReachesEveryScreen() {
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainFragment);
        Calendar date = Calendar.getInstance();
        date.set(2026, Calendar.MARCH, 10);
        addWeight(date, "80.5");

        // With a single weight, the week's average equals that weight.
        assertEquals(Arrays.asList("Week: 11 WeekDay: Tue Weight: 80.5"), lines(1));
        assertEquals(Arrays.asList("Week: 11 Weight: 80.5"), lines(2));
        assertTrue(select(3).getView().findViewById(R.id.chart) instanceof LineChart);
        assertTrue(select(0) instanceof MainFragment);
    }

    @Test
    public void homeShowsThisAndLastWeeksAverage() {
        assertEquals("-", text(R.id.current_week_average));
        assertEquals("-", text(R.id.last_week_average));

        Calendar date = Calendar.getInstance();
        addWeight(date, "80.25");
        // Seven days back lands in the previous week, so home shows 80.25 for this week and 90 for
        // last week.
        date.add(Calendar.DAY_OF_YEAR, -7);
        addWeight(date, "90");

        // The average shows at most one decimal: 80.25 reads as 80.2, and 90 has no decimal.
        assertEquals("80.2 kg", text(R.id.current_week_average));
        assertEquals("90 kg", text(R.id.last_week_average));
    }

    @Test
    public void listsEntriesAndWeeklyAverages() {
        seedTwoWeeks();
        // Listed by week, then weekday, so Sunday (0) of week 11 comes before Tuesday (2).
        assertEquals(Arrays.asList("Week: 11 WeekDay: Sun Weight: 81", "Week: 11 WeekDay: Tue Weight: 80.5",
                "Week: 12 WeekDay: Wed Weight: 79"), lines(1));
        assertEquals(Arrays.asList("Week: 11 Weight: 80.75", "Week: 12 Weight: 79"), lines(2));
    }

    @Test
    public void deletesAnEntryOnlyAfterYes() {
        seedTwoWeeks();
        // Position 1 is Tuesday of week 11; once it is deleted, week 11's average becomes 81, its
        // only weight left, so the weekly row is recomputed, not removed.
        answerDelete(1, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Week: 11 WeekDay: Sun Weight: 81", "Week: 12 WeekDay: Wed Weight: 79"),
                lines(1));
        assertEquals(Arrays.asList("Week: 11 Weight: 81", "Week: 12 Weight: 79"), lines(2));

        answerDelete(1, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, lines(1).size());

        // Deleting week 12's only weight removes its weekly row as well.
        answerDelete(1, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Week: 11 WeekDay: Sun Weight: 81"), lines(1));
        assertEquals(Arrays.asList("Week: 11 Weight: 81"), lines(2));
    }

    @Test
    public void chartsWeeklyAverages() {
        LineChart chart = select(3).getView().findViewById(R.id.chart);
        // With an empty database the chart is given no data, and a toast says so.
        assertNull(chart.getData());
        assertEquals("No data to show yet!", ShadowToast.getTextOfLatestToast());

        seedTwoWeeks();
        // Leaving the tab and coming back builds a new graph fragment, which reads the seeded
        // rows.
        select(0);
        chart = select(3).getView().findViewById(R.id.chart);
        List<Entry> entries = chart.getData().getDataSet().getEntries();
        assertEquals(2, entries.size());
        // Each entry's x is a week number and its y is that week's average.
        assertEquals(11f, entries.get(0).getX(), 0f);
        assertEquals(80.75f, entries.get(0).getY(), 0f);
        assertEquals(12f, entries.get(1).getX(), 0f);
        assertEquals(79f, entries.get(1).getY(), 0f);
        assertEquals("Weekly Average Graph", chart.getDescription().getText());
    }
}
