/*
 * Tests the rates list and the inspection prompt that a chosen rate opens. openRates clicks the
 * rates button and waits for the alert dialog. choose clicks the dialog's first row and returns
 * the view of the fragment tagged inspect. The tests then move the main looper's clock to drive
 * the prompt's countdown, and compare row texts with the adapter's formatting of the sample
 * server's rates.
 */
package online.lanvavex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.reactivex.observers.TestObserver;

import online.lanvavex.app.Activities.MapActivity;
import online.lanvavex.app.InspectCar.InspectTimer;
import online.lanvavex.app.utils.TimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class RatesTest {
    @Rule
    public final TestApp.Server server = new TestApp.Server(TestApp.SAMPLE);

    private static ListView openRates(MapActivity map) throws InterruptedException {
        map.findViewById(R.id.buttonRates).performClick();
        // waitUntil polls for up to about ten seconds, idling the main looper each time, until a
        // dialog has been shown.
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Chooses the first rate and returns the prompt's view. */
    private static View choose(MapActivity map) throws InterruptedException {
        ListView list = openRates(map);
        // The row view built for position 0 is passed as the list itself would pass it; idling
        // afterwards lets the posted fragment transaction show the prompt.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return map.getSupportFragmentManager().findFragmentByTag("inspect").requireView();
    }

    @Test
    public void rowsShowTheServersRatesFormattedAsTheAdapterDoes() throws Exception {
        ListView list = openRates(TestApp.startMap(server.url()));
        ListAdapter adapter = list.getAdapter();
        assertEquals(4, adapter.getCount());

        // Rows 0 and 1 are per-minute rates: row 0 shows numbers as given, such as 8.5, and row 1
        // shows two decimals with a comma, such as 2,50.
        View raw = adapter.getView(0, null, list);
        assertEquals("Base", text(raw, R.id.textRateName));
        assertEquals("Waiting 8.5 RUB/min", text(raw, R.id.textPerMinuteWait));
        assertEquals("50 RUB + 9 RUB/min", text(raw, R.id.rateSelectPriceButton));
        assertEquals("mileage 70 km, over 12 RUB\u2215km", text(raw, R.id.textPerMinuteRunIncluded));

        View formatted = adapter.getView(1, null, list);
        assertEquals("Waiting 2,50 RUB/min", text(formatted, R.id.textPerMinuteWait));
        assertEquals("6,90 RUB/min", text(formatted, R.id.rateSelectPriceButton));

        // Passing row 0's view as convertView checks that a recycled per-minute row is switched to
        // the package layout and hides the per-minute block.
        View pack = adapter.getView(2, raw, list);
        assertEquals(View.GONE, pack.findViewById(R.id.layoutPerMinuteDescription).getVisibility());
        assertEquals("1500 RUB", text(pack, R.id.rateSelectPriceButton));
        assertEquals("1 d 1 h", text(pack, R.id.textRatePackMinutesIncluded));
        assertEquals("mileage 200 km, over 10.5 RUB\u2215km", text(pack, R.id.textRatePackRunIncluded));

        View packFormatted = adapter.getView(3, null, list);
        // Formatted package prices group thousands with a space.
        assertEquals("3 990 RUB", text(packFormatted, R.id.rateSelectPriceButton));
        assertEquals("mileage 400 km, over 8,00 RUB\u2215km", text(packFormatted, R.id.textRatePackRunIncluded));
    }

    @Test
    public void timeFormatterLeavesOutTheZeroParts() {
        // 2885 minutes is 2 days (2880) plus 5 minutes, so the zero hours are left out; 180
        // minutes is exactly 3 hours, so days and minutes are both dropped.
        assertEquals("2 d 5 min", TimeFormatter.Companion.minutesToFormat(2885, "d", "h", "min"));
        assertEquals("3 h", TimeFormatter.Companion.minutesToFormat(180, "d", "h", "min"));
    }

    @Test
    public void chosenRateOpensThePromptWhoseTimerCountsDownUntilOk() throws Exception {
        MapActivity map = TestApp.startMap(server.url());
        View prompt = choose(map);
        TextView timer = prompt.findViewById(R.id.timerInspect);
        // The timer starts at five minutes and counts down on the main looper's clock, so two
        // idled seconds make it read 04:58.
        assertEquals("05:00", timer.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("04:58", timer.getText().toString());

        prompt.findViewById(R.id.subtitle3).performClick();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.privace_policy).getVisibility());

        prompt.findViewById(R.id.buttonInspectOk).performClick();
        assertEquals("Inspection done, have a good trip", ShadowToast.getTextOfLatestToast());
        // A subscription made after OK sees nothing during five idled seconds, which shows OK
        // stopped the countdown.
        TestObserver<InspectTimer> afterOk = map.subject.test();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        afterOk.assertNoValues();
    }

    @Test
    public void timerHidesWhenTheFreeTimeRunsOutAndFailIsReported() throws Exception {
        MapActivity map = TestApp.startMap(server.url());
        View prompt = choose(map);
        // 301 seconds runs one second past the five-minute free time, after which the timer view
        // is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        assertEquals(View.GONE, prompt.findViewById(R.id.timerInspect).getVisibility());

        prompt.findViewById(R.id.buttonInspectFail).performClick();
        assertEquals("Damage reported", ShadowToast.getTextOfLatestToast());
    }
}
