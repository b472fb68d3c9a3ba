package com.solbelix.simpleweeklyweighttracker;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher screen: tabs for home, logged weights, weekly averages and the graph. Each tab shows a
 * new fragment, so the lists and the chart are read from the database again when shown.
 */
public class MainActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.addOnTabSelectedListener(this);
        if (savedInstanceState == null) {
            showFragment(new MainFragment());
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 0:
                showFragment(new MainFragment());
                break;
            case 1:
                showFragment(new LoggedWeightFragment());
                break;
            case 2:
                showFragment(new LoggedWeeklyWeightFragment());
                break;
            case 3:
                showFragment(new WeightGraphFragment());
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
