/*
 * Tests the category list, the two event-detail screens and the booking screen against a fresh
 * backend. open() builds an activity from an intent that carries one string extra. assertDetailsOf
 * waits for the title, then compares each field with the values Backend.start() writes for that
 * event. It then opens the price-list dialog and checks that both the dialog's book button and the
 * screen's own book button start TicketBookingActivity with the event id. Other tests cover error
 * answers, a stopped backend, a fragment shown again, and answers held back under
 * Backend.running's lock until the screen is recreated.
 */
package com.obmeto.eventriders;

import static com.obmeto.eventriders.Backend.texts;
import static com.obmeto.eventriders.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obmeto.eventriders.activity.CategoryDetailsActivity;
import com.obmeto.eventriders.activity.DetailsActivity;
import com.obmeto.eventriders.activity.IndividualToFinalDataActivity;
import com.obmeto.eventriders.activity.TicketBookingActivity;

import java.time.LocalDate;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EventDetailsTest {

    @Rule
    public final ExternalResource backend = Backend.rule();


    /**
     * Each screen reads a different extra key: "abc" for a category name, "individual" or
     * "individuall" for an event id, and "key" for booking.
     */
    private static <T extends Activity> T open(Class<T> type, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertOpensBooking(Activity activity, String id) {
        // getNextStartedActivity removes the intent it returns, so the two booking checks in
        // assertDetailsOf each see the start caused by their own click.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketBookingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("key"));
    }

    /** The screen shows the event's details and images; its price list and book buttons work. */
    private static void assertDetailsOf(Activity activity, String id, int bookButton) throws Exception {
        // The title is filled in only once the answer has arrived, so a non-empty title is the
        // sign to read the rest.
        waitFor(() -> text(activity, R.id.tv_title).length() > 0);
        // Ids count from 1 in EVENTS order, so id n sits at index n-1. For example, "5" gives
        // Kayak Day, with price 500 and a Child ticket of 5*40 = 200.
        Object[] event = Backend.EVENTS[Integer.parseInt(id) - 1];
        int n = Integer.parseInt(id);
        LocalDate date = (LocalDate) event[3];
        List<String> shown = new ArrayList<>();
        for (int view : new int[]{R.id.tv_title, R.id.tv_organiser, R.id.tv_date1, R.id.tv_date, R.id.tv_address,
                R.id.tv_price, R.id.tv_phone, R.id.tv_venue, R.id.tv_map}) {
            shown.add(text(activity, view));
        }
        // These mirror the JSON built by Backend.start(): organiser, address, phone and venue come
        // from the id, the end date is one day after the date, and the price is n*100 with
        // padding. tv_map shows the address.
        assertEquals(Arrays.asList(event[2], "Organiser " + id, Backend.date(date), Backend.date(date.plusDays(1)),
                id + " Main Road", "  \u20B9  " + n * 100, "555-010" + id, "Hall " + id, id + " Main Road"), shown);
        // The detail HTML "<p>About <b>title</b></p>" is compared as plain text, trimmed to drop
        // any whitespace around the paragraph.
        assertEquals("About " + event[2], text(activity, R.id.tv_detail).trim());
        // Each event has two image names, "<id>-a.png" and "<id>-b.png", so the image pager holds
        // two pages.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());

        activity.findViewById(R.id.tv_show_price_list).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView tickets = dialog.findViewById(R.id.recyclerview_ticket);
        // The price list waits for both ticket rows, Adult and Child, to be laid out.
        waitFor(() -> tickets.getChildCount() == 2);
        // Ticket amounts are n*100 and n*40, so id 4 shows 400 and 160.
        assertEquals(Arrays.asList("Adult", "" + n * 100, "Child", "" + n * 40), texts(tickets));
        dialog.findViewById(R.id.btn_book_ticket1).performClick();
        assertOpensBooking(activity, id);
        activity.findViewById(bookButton).performClick();
        assertOpensBooking(activity, id);
    }

    @Test
    public void categoryListsItsEventsAndATapShowsTheEvent() throws Exception {
        // Outdoors holds River Trek (id 2, tomorrow) and Kayak Day (id 5), so the list shows two
        // rows. Row 0 shows River Trek's date, its price of 200 and City 2.
        CategoryDetailsActivity activity = open(CategoryDetailsActivity.class, "abc", "Outdoors");
        RecyclerView list = activity.findViewById(R.id.card_recycler_individiualEvent);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("River Trek", Backend.date(Backend.TODAY.plusDays(1)), "\u20B9 200", "City 2"),
                texts(list.getChildAt(0)));
        assertEquals("Kayak Day", texts(list.getChildAt(1)).get(0));

        // Tapping row 1 (Kayak Day) must open IndividualToFinalDataActivity. The captured intent
        // is then used to build that screen, so its extras are what the details check runs on.
        Backend.tapRow(list, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IndividualToFinalDataActivity.class.getName(), next.getComponent().getClassName());
        assertDetailsOf(Robolectric.buildActivity(IndividualToFinalDataActivity.class, next).setup().get(),
                "5", R.id.btn_book_ticket12);
    }

    @Test
    public void categoryShownAgainListsEachEventOnce() throws Exception {
        CategoryDetailsActivity activity = open(CategoryDetailsActivity.class, "abc", "Outdoors");
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.card_recycler_individiualEvent)).getAdapter() != null);
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment fragment = fragments.findFragmentById(R.id.fragment_container);
        // Detaching and then attaching the fragment rebuilds its view. The check that follows
        // expects two items, not the same two events added a second time.
        fragments.beginTransaction().detach(fragment).commitNow();
        fragments.beginTransaction().attach(fragment).commitNow();
        RecyclerView list = activity.findViewById(R.id.card_recycler_individiualEvent);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void errorAnswersCloseTheLoadingDialogAndShowNothing() throws Exception {
        // Set before any screen is built, so every call made in this test gets a 404 with no body.
        Backend.answerNotFound();
        RecyclerView list = open(CategoryDetailsActivity.class, "abc", "Outdoors")
                .findViewById(R.id.card_recycler_individiualEvent);
        Activity booking = open(TicketBookingActivity.class, "key", "4");
        Backend.waitForDialogsToClose();
        // On an error answer the category list never gets an adapter, and the booking list lays
        // out no rows.
        assertNull(list.getAdapter());
        assertEquals(0, ((RecyclerView) booking.findViewById(R.id.recycler_view_ticket_booking)).getChildCount());
        for (Activity activity : new Activity[]{open(DetailsActivity.class, "individual", "4"),
                open(IndividualToFinalDataActivity.class, "individuall", "5")}) {
            Backend.waitForDialogsToClose();
            assertEquals("", text(activity, R.id.tv_title));
            // After the price list is clicked, its dialog is dismissed by hand and the wait
            // repeated, so no dialog is left open when the next screen starts.
            activity.findViewById(R.id.tv_show_price_list).performClick();
            ShadowDialog.getLatestDialog().dismiss();
            Backend.waitForDialogsToClose();
        }
    }

    @Test
    public void detailsWithoutTheBackendCloseTheLoadingDialog() throws Exception {
        // Stopping the running backend makes calls fail without any answer, unlike
        // answerNotFound's 404. The test passes only if every dialog closes within waitFor's 10
        // seconds.
        Backend.running.stop();
        open(DetailsActivity.class, "individual", "4");
        open(IndividualToFinalDataActivity.class, "individuall", "4");
        Backend.waitForDialogsToClose();
    }

    /** The answers come after the screen was made again, as when the phone is turned. */
    @Test
    public void detailsAnsweredAfterTheScreenIsRecreatedShowOnTheNewScreen() throws Exception {
        for (Class<? extends Activity> type : Arrays.asList(DetailsActivity.class, IndividualToFinalDataActivity.class)) {
            // The intent carries both id keys, so each of the two screen types finds event 4.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                    .putExtra("individual", "4").putExtra("individuall", "4");
            ActivityController<? extends Activity> controller;
            // While this thread holds the lock on Backend.running, the backend cannot answer. The
            // answer therefore comes only after recreate() has replaced the screen, and the new
            // screen must still end up showing Jazz Night, event 4's title.
            synchronized (Backend.running) {
                controller = Robolectric.buildActivity(type, intent).setup();
                controller.recreate();
            }
            waitFor(() -> text(controller.get(), R.id.tv_title).equals("Jazz Night"));
            Backend.waitForDialogsToClose();
        }
    }

    @Test
    public void detailsActivityShowsTheEvent() throws Exception {
        // DetailsActivity's own book button is btn_book_ticket11; IndividualToFinalDataActivity
        // uses btn_book_ticket12.
        assertDetailsOf(open(DetailsActivity.class, "individual", "4"), "4", R.id.btn_book_ticket11);
    }
}
