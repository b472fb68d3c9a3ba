package com.solbelix.simpleweeklyweighttracker;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: starts the app under Robolectric, its host here, as the launcher does, and prints what
 * the first screen shows. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.solbelix.simpleweeklyweighttracker");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        System.out.println("Title: " + main.getSupportActionBar().getTitle());
        TabLayout tabs = main.findViewById(R.id.tabs);
        StringBuilder labels = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            labels.append(' ').append(tabs.getTabAt(i).getText());
        }
        System.out.println(labels + " (shown: " + tabs.getTabAt(tabs.getSelectedTabPosition()).getText() + ")");
        System.out.println("This week: " + ((TextView) main.findViewById(R.id.current_week_average)).getText());
        System.out.println("Last week: " + ((TextView) main.findViewById(R.id.last_week_average)).getText());
    }
}
