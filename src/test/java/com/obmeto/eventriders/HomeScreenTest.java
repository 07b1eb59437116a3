/*
 * Checks HomeScreen's All tab: the greeting, the category tiles, and the event list grouped under
 * category headers. open() stores a user name in the LOGIN preferences, builds the screen with an
 * optional state extra, and waits until the tiles are laid out and the grouped list has an
 * adapter. sections() flattens the grouped list into each header followed by its event titles, and
 * the tests compare this with what Backend.EVENTS implies.
 */
package com.obmeto.eventriders;

import static com.obmeto.eventriders.Backend.texts;
import static com.obmeto.eventriders.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmeto.eventriders.activity.CategoryDetailsActivity;
import com.obmeto.eventriders.activity.HomeScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Rule
    public final ExternalResource backend = Backend.rule();

    private HomeScreen activity;

    /** HomeScreen with the state extra, its All tab's categories and sections loaded. */
    private void open(String state) throws Exception {
        // The greeting reads the name from the "name" key of these preferences, the same key login
        // writes.
        RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN", Context.MODE_PRIVATE)
                .edit().putString("name", "Ravi Kumar").apply();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeScreen.class).putExtra("state", state);
        activity = Robolectric.buildActivity(HomeScreen.class, intent).setup().get();
        // Both lists must be ready: the tiles must have laid-out children and the grouped list
        // must have an adapter.
        waitFor(() -> list(R.id.card_recycler_view).getChildCount() > 0
                && list(R.id.card_recycler_viewAllEvent).getAdapter() != null);
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void allTabGreetsTheUserAndShowsCategoriesAndEventsByCategory() throws Exception {
        open(null);
        assertEquals("Hello Ravi Kumar", ((TextView) activity.findViewById(R.id.textview_diplay_name)).getText().toString());
        assertEquals(Arrays.asList("Food", "Outdoors", "Concerts And Shows", "Fun And Games"),
                texts(list(R.id.card_recycler_view)));
        // Sections follow the backend's category order. Fun And Games has no events, so it gets no
        // section. Old Bazaar, dated yesterday, is still listed, so the All tab does not filter by
        // date.
        assertEquals(Arrays.asList("Food", "Food Fest", "Chai Walk", "Old Bazaar", "Outdoors", "River Trek",
                "Kayak Day", "Concerts And Shows", "Jazz Night", "Rock Show"), sections());
        // The first five texts are the first section's header and then the first event row's
        // title, date, price and state.
        assertEquals(Arrays.asList("Food", "Food Fest", Backend.date(Backend.TODAY), "\u20B9 100", "Maharashtra"),
                texts(list(R.id.card_recycler_viewAllEvent)).subList(0, 5));
    }

    /** Each section's header followed by its events' titles. */
    private List<String> sections() {
        List<String> texts = new ArrayList<>();
        RecyclerView list = list(R.id.card_recycler_viewAllEvent);
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.itemTitle)).getText().toString());
            ViewGroup events = list.getChildAt(i).findViewById(R.id.section_events);
            for (int j = 0; j < events.getChildCount(); j++) {
                texts.add(((TextView) events.getChildAt(j).findViewById(R.id.event_title)).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void stateExtraKeepsOnlyThatStatesEventsAndDropsEmptySections() throws Exception {
        // The lower-case "karnataka" still keeps the Karnataka events, so the state match ignores
        // case. Only Chai Walk and River Trek remain, and Concerts And Shows, left empty, is
        // dropped.
        open("karnataka");
        assertEquals(Arrays.asList("Food", "Chai Walk", "Outdoors", "River Trek"),
                sections());
    }

    @Test
    public void tapOnCategoryTileOpensThatCategory() throws Exception {
        open(null);
        // Tile 1 is Outdoors, the second category, so "Outdoors" must arrive in the "abc" extra.
        Backend.tapRow(list(R.id.card_recycler_view), 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Outdoors", next.getStringExtra("abc"));
    }
}
