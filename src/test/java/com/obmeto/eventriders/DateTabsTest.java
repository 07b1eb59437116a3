/*
 * Checks HomeScreen's four date tabs against a backend started fresh for each test. open() selects
 * a tab by index, checks its title, and polls until that page's fragment has put an adapter on its
 * list. assertEachTabListsTheEventsOfItsDays works out from Backend.EVENTS which titles each date
 * tab should show and compares them with the rows on screen. It then taps the first row and checks
 * that the DetailsActivity intent carries that event's id. The error test rebuilds the screen
 * after answerNotFound, so every call gets a 404 and no list gets an adapter.
 */
package com.obmeto.eventriders;

import static com.obmeto.eventriders.Backend.SATURDAY;
import static com.obmeto.eventriders.Backend.TODAY;
import static com.obmeto.eventriders.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obmeto.eventriders.activity.DetailsActivity;
import com.obmeto.eventriders.activity.HomeScreen;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DateTabsTest {

    /**
     * Backend.start() sets the base URL setting afresh before each test, so answerNotFound in one
     * test does not carry into the next.
     */
    @Rule
    public final ExternalResource backend = Backend.rule();

    private HomeScreen activity;

    @Before
    public void start() throws Exception {
        // This screen is built before any test changes the base URL, so a test that wants error
        // answers has to build its own.
        activity = Robolectric.buildActivity(HomeScreen.class).setup().get();
    }

    /** The tab, titled as it should be, and its event list once it has its events. */
    private RecyclerView open(int tab) throws Exception {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The expected titles are indexed by tab: tab 0 is All, and tabs 1 to 4 are the date tabs
        // the other checks open.
        assertEquals(Arrays.asList("All", "Today", "Tomorrow", "This Weekend", "Next Weekend").get(tab),
                pager.getAdapter().getPageTitle(tab));
        // Passing false turns off the smooth scroll, so the page switch happens at once.
        pager.setCurrentItem(tab, false);
        // A one-element array lets the lambda hand back the list it finds, since a lambda can only
        // capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            // The page's fragment is found by the "android:switcher:<pager id>:<position>" tag
            // form used by FragmentPagerAdapter. If the fragment or its view is not there yet,
            // this throws and fails the test instead of waiting.
            list[0] = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab)
                    .getView().findViewById(R.id.recycler_view_today);
            // An adapter on the list is the sign that the tab's events have arrived; the error
            // test relies on the adapter staying null.
            return list[0].getAdapter() != null;
        });
        return list[0];
    }

    @Test
    public void eachTabListsExactlyTheEventsOfItsDaysAndATapOpensTheEvent() throws Exception {
        assertEachTabListsTheEventsOfItsDays();
    }

    /** Month names differ from the feed's, and weeks start on Monday. */
    @Test
    @Config(qualifiers = "fr-rFR")
    public void aFrenchDeviceListsTheSameEvents() throws Exception {
        assertEquals(Locale.FRANCE, Locale.getDefault());
        // The expected days come from java.time and do not depend on the locale, so the app must
        // find the same events whatever the device's month names or first day of the week.
        assertEachTabListsTheEventsOfItsDays();
    }

    @Test
    public void errorAnswersLeaveEveryTabEmpty() throws Exception {
        // This must run before the screen is built, because ApiClient.getClient() rebuilds
        // Retrofit only when the base URL setting has changed.
        Backend.answerNotFound();
        activity = Robolectric.buildActivity(HomeScreen.class,
                new Intent(activity, HomeScreen.class).putExtra("state", "Goa")).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Only the date tabs are visited; tab 0 is the page shown when the screen starts.
        for (int tab = 1; tab <= 4; tab++) {
            pager.setCurrentItem(tab, false);
            // Waiting until all dialogs are gone, plus half a second, gives the error answers time
            // to reach the screen before the lists are checked.
            Backend.waitForDialogsToClose();
            // Every fragment the manager holds is checked, not just the current tab. A list id
            // that is absent counts as empty, and so does a list with no adapter.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                for (int list : new int[]{R.id.card_recycler_view, R.id.card_recycler_viewAllEvent, R.id.recycler_view_today}) {
                    View view = fragment.getView() == null ? null : fragment.getView().findViewById(list);
                    assertTrue(view == null || ((RecyclerView) view).getAdapter() == null);
                }
            }
        }
    }

    private void assertEachTabListsTheEventsOfItsDays() throws Exception {
        // Index tab-1 gives each tab's days. For example, if today is a Saturday, SATURDAY equals
        // TODAY, so Food Fest and Chai Walk both belong to tab 1 and tab 3. Old Bazaar, dated
        // yesterday, fits no tab.
        List<List<LocalDate>> days = Arrays.asList(Arrays.asList(TODAY), Arrays.asList(TODAY.plusDays(1)),
                Arrays.asList(SATURDAY, SATURDAY.plusDays(1)), Arrays.asList(SATURDAY.plusDays(7), SATURDAY.plusDays(8)));
        for (int tab = 1; tab <= 4; tab++) {
            // A TreeMap from title to id keeps the expected titles sorted, ready to compare with
            // the TreeSet of shown titles.
            Map<String, String> expected = new TreeMap<>();
            for (Object[] event : Backend.EVENTS) {
                if (days.get(tab - 1).contains(event[3])) {
                    expected.put((String) event[2], (String) event[0]);
                }
            }
            RecyclerView list = open(tab);
            Set<String> shown = new TreeSet<>();
            // Only rows laid out as children are read, which is enough while each tab has only a
            // few events.
            for (int i = 0; i < list.getChildCount(); i++) {
                shown.add(((TextView) list.getChildAt(i).findViewById(R.id.event_title)).getText().toString());
            }
            assertEquals("tab " + tab, expected.keySet(), shown);

            // The first laid-out row's title is looked up in expected to get the id that the
            // "individual" extra must carry.
            Backend.tapRow(list, 0);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(DetailsActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(expected.get(((TextView) list.getChildAt(0).findViewById(R.id.event_title)).getText()),
                    next.getStringExtra("individual"));
        }
    }
}
