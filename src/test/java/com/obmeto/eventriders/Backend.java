package com.obmeto.eventriders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.EventsBackend;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * Starts the events backend stand-in for a test on a data file with dates counted from today,
 * points the app at it, and helps a test wait for its answers and tap the screen.
 */
public final class Backend {

    public static final LocalDate TODAY = LocalDate.now();
    public static final LocalDate SATURDAY = TODAY.with(TemporalAdjusters.nextOrSame(DayOfWeek.SATURDAY));
    /** id, category, title, date, state; "Fun And Games" has no events. */
    public static final Object[][] EVENTS = {
            {"1", "Food", "Food Fest", TODAY, "Maharashtra"},
            {"2", "Outdoors", "River Trek", TODAY.plusDays(1), "Karnataka"},
            {"3", "Food", "Chai Walk", SATURDAY, "Karnataka"},
            {"4", "Concerts And Shows", "Jazz Night", SATURDAY.plusDays(1), "Goa"},
            {"5", "Outdoors", "Kayak Day", SATURDAY.plusDays(7), "Maharashtra"},
            {"6", "Concerts And Shows", "Rock Show", SATURDAY.plusDays(8), "Goa"},
            {"7", "Food", "Old Bazaar", TODAY.minusDays(1), "Goa"},
    };

    /** The date as the backend writes it: "dd MMM yyyy", with English month names. */
    public static String date(LocalDate date) {
        return date.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH));
    }

    /** The backend on a data file of EVENTS and the user Ravi Kumar (ravi@example.com, ravi123). */
    public static EventsBackend start() throws Exception {
        StringBuilder events = new StringBuilder();
        for (Object[] e : EVENTS) {
            int n = Integer.parseInt((String) e[0]);
            events.append(events.length() == 0 ? "" : ",").append(String.format(
                    "{'id':'%s','category':'%s','title':'%s','date':'%s','endDate':'%s','price':'%d',"
                            + "'city':'City %1$s','state':'%s','organizer':'Organiser %1$s',"
                            + "'address':'%1$s Main Road','phone':'555-010%1$s','venue':'Hall %1$s',"
                            + "'detail':'<p>About <b>%3$s</b></p>','images':['%1$s-a.png','%1$s-b.png'],"
                            + "'tickets':[{'ticket':'Adult','amount':%d},{'ticket':'Child','amount':%d}]}",
                    e[0], e[1], e[2], date((LocalDate) e[3]), date(((LocalDate) e[3]).plusDays(1)), n * 100,
                    e[4], n * 100, n * 40));
        }
        Path file = Files.createTempFile("events", ".json");
        file.toFile().deleteOnExit();
        Files.writeString(file, ("{'users':[{'name':'Ravi Kumar','email':'ravi@example.com','password':'ravi123'}],"
                + "'categories':['Food','Outdoors','Concerts And Shows','Fun And Games'],'events':[" + events + "]}")
                .replace('\'', '"'));
        return start(file);
    }

    /**
     * The backend that rule() started. It answers one call at a time under its own lock, so a test
     * that holds the lock holds back every answer.
     */
    public static EventsBackend running;

    /** Starts the backend on the test data before each test, and stops it after. */
    public static ExternalResource rule() {
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                running = start();
            }

            @Override
            protected void after() {
                running.stop();
            }
        };
    }

    public static EventsBackend start(Path dataFile) throws Exception {
        EventsBackend backend = new EventsBackend(dataFile, 0);
        System.setProperty("eventriders.base.url", backend.url());
        // Retrofit hands its answers to the main thread only on Dalvik: it reads java.vm.name once.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform");
        System.setProperty("java.vm.name", vm);
        return backend;
    }

    /** Points the app at a folder of the backend where every call answers 404, with no body. */
    public static void answerNotFound() {
        System.setProperty("eventriders.base.url", System.getProperty("eventriders.base.url") + "images/");
    }

    /** Runs the main looper until every dialog shown is dismissed, then for half a second more. */
    public static void waitForDialogsToClose() throws InterruptedException {
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Starts the app as a phone's launcher does: the package's launcher activity, set up and shown. */
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    }

    /** Runs the main looper until the condition holds, at most 10 seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
        }
    }

    /** The texts of the TextViews on show under the view, in order; an empty field's hint in brackets. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            texts.add(text.length() == 0 && text.getHint() != null ? "[" + text.getHint() + "]" : text.getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps the list's row at the position, a finger down and up at its centre. */
    public static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
