/*
 * Robolectric tests of the ticket booking screen, each run inside the backend rule. Before each
 * test, TicketBookingActivity is launched with the extra "key" set to "3", and setup waits until
 * its list shows two ticket rows. The tests then type quantities into a row's EditText and read
 * back that row's amount and the screen's total.
 */
package com.obmeto.eventriders;

import static com.obmeto.eventriders.Backend.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmeto.eventriders.activity.TicketBookingActivity;
import com.obmeto.eventriders.adapter.TicketBookingAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TicketBookingTest {

    @Rule
    public final ExternalResource backend = Backend.rule();

    private Activity activity;
    private RecyclerView rows;

    @Before
    public void start() throws Exception {
        // The tests index rows 0 and 1 as children of the RecyclerView, so both rows must be
        // attached before any test reads them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketBookingActivity.class).putExtra("key", "3");
        activity = Robolectric.buildActivity(TicketBookingActivity.class, intent).setup().get();
        rows = activity.findViewById(R.id.recycler_view_ticket_booking);
        waitFor(() -> rows.getChildCount() == 2);
    }

    private String text(int row, int id) {
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    private void type(int row, String quantity) {
        ((EditText) rows.getChildAt(row).findViewById(R.id.edt_value)).setText(quantity);
    }

    private String total() {
        return ((TextView) activity.findViewById(R.id.tv_total)).getText().toString();
    }

    @Test
    public void quantitiesShowEachRowsAmountAndTheTotal() {
        assertEquals("Adult", text(0, R.id.ticket_details));
        // Row 1's label shows a price of 120. A quantity of 3 in that row gives 360, and 2 in row
        // 0 gives 600, a price of 300. The total is 600 + 360 = 960.
        assertEquals(" x 120 = ", text(1, R.id.ticket_amoount2));
        type(0, "2");
        type(1, "3");
        assertEquals("600", text(0, R.id.txt_answer));
        assertEquals("360", text(1, R.id.txt_answer));
        assertEquals("960", total());

        // Emptying row 0's field is expected to put "0" back in the field and drop that row's 600,
        // leaving only 360 in the total.
        type(0, "");
        assertEquals("0", text(0, R.id.edt_value));
        assertEquals("0", text(0, R.id.txt_answer));
        assertEquals("360", total());
    }

    @Test
    public void aRecycledRowUpdatesOnlyTheTicketItShows() {
        TicketBookingAdapter adapter = (TicketBookingAdapter) rows.getAdapter();
        // This holder is created apart from the list, bound to ticket 0 and then rebound to ticket
        // 1. Typing 2 must count only against ticket 1's price: 2 × 120 = 240.
        TicketBookingAdapter.ViewHolder row = adapter.createViewHolder(rows, 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        ((EditText) row.itemView.findViewById(R.id.edt_value)).setText("2");
        assertEquals("240", total());
    }
}
