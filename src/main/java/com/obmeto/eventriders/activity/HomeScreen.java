/*
 * Builds the home screen's tab pager. A FragmentPagerAdapter maps each page index to a new tab
 * fragment and takes the page count and the titles from TITLES, so the array and the switch must
 * stay in the same order. The tab fragments can call getMyData on this activity to read the
 * "state" extra it was started with.
 */
package com.obmeto.eventriders.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obmeto.eventriders.R;
import com.obmeto.eventriders.fragment.FragmentAll;
import com.obmeto.eventriders.fragment.FragmentNextWeekend;
import com.obmeto.eventriders.fragment.FragmentThisWeekend;
import com.obmeto.eventriders.fragment.FragmentToday;
import com.obmeto.eventriders.fragment.FragmentTomorrow;

/**
 * The home screen: a pager with the All, Today, Tomorrow, This Weekend and Next Weekend tabs.
 */
public class HomeScreen extends AppCompatActivity {

    /**
     * Page titles by index. The array's length is the page count, and title i must match case i of
     * getItem, with 0 being All.
     */
    private static final String[] TITLES = {"All", "Today", "Tomorrow", "This Weekend", "Next Weekend"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);

        ViewPager viewPager = findViewById(R.id.viewpager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen reaches the resumed
        // state, while the pages kept beside it are only started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Index 0 falls to default. So would any index past 4 if TITLES grew without a new
                // case, and that page would show another All tab.
                switch (position) {
                    case 1:
                        return new FragmentToday();
                    case 2:
                        return new FragmentTomorrow();
                    case 3:
                        return new FragmentThisWeekend();
                    case 4:
                        return new FragmentNextWeekend();
                    default:
                        return new FragmentAll();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
    }

    /**
     * The state the All tab keeps its events to: the "state" extra this screen was started with,
     * or null for all of them.
     */
    public String getMyData() {
        return getIntent().getStringExtra("state");
    }
}
