/*
 * Checks MainActivity's coin list, its two menu items and the DetailActivity a row opens, each
 * test running against a fresh copy of the stub's data through the ApiStub rule. start builds an
 * activity, optionally from an intent captured earlier, and waits until its fetch hides the
 * spinner. row, text and drawable then read the rendered views, comparing images by resource id.
 * Robolectric only records activities that are started, so tests take them from
 * shadowOf(activity).getNextStartedActivity() and build them explicitly.
 */
package com.talririx.yetoktassynov.moveiapp;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public ApiStub api = new ApiStub();

    private MainActivity start(Intent intent) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ApiStub.awaitFetch(activity);
        return activity;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int drawable(View view, int id) {
        // getCreatedFromResId gives the id the drawable was loaded from, so a test can tell ic_btc
        // from ic_default_logo without comparing bitmaps.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static View row(MainActivity activity, int position) {
        // getChildAt indexes the row views laid out now, not adapter positions.
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(position);
    }

    @Test
    public void listsTheCoinsInRankOrderAndHidesTheLoadingViews() throws Exception {
        MainActivity activity = start(null);

        // The adapter holds every coin the stub serves, which the stub sorts by rank, so row 0 is
        // rank 1.
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        View first = row(activity, 0);
        assertEquals("1", text(first, R.id.tv_order));
        assertEquals("Bitcoin", text(first, R.id.tv_name));
        assertEquals("$ 10,176.61", text(first, R.id.tv_price));
        assertEquals(R.drawable.ic_btc, drawable(first, R.id.img_cover));
        assertEquals(R.drawable.ic_up_arrow, drawable(first, R.id.img_status));
        View fourth = row(activity, 3);
        assertEquals("Cardano", text(fourth, R.id.tv_name));
        // Cardano is expected with the default logo, the fallback for symbols that have no art of
        // their own.
        assertEquals(R.drawable.ic_default_logo, drawable(fourth, R.id.img_cover));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_loading_indicator).getVisibility());
    }

    @Test
    public void showsTheErrorAndNoRowsWhenTheServerIsDown() throws Exception {
        // Same free-port trick as in the converter test: nothing listens at the configured address
        // when the activity fetches.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("crypto.api.url", "http://127.0.0.1:" + socket.getLocalPort() + "/v1/ticker/");
        }
        MainActivity activity = start(null);

        // Zero rows and a visible error show that the fetch failed, while the hidden spinner shows
        // it still ended.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.pb_loading_indicator).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_error_message_display).getVisibility());
    }

    @Test
    public void aTappedRowOpensTheDetailOfItsCoin() throws Exception {
        MainActivity activity = start(null);
        row(activity, 1).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // Building the detail from the captured intent checks that the extras carry every field
        // the detail shows. For example, Ethereum's negative change gives "-3.46 %" and a down
        // arrow.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        View screen = detail.getWindow().getDecorView();
        assertEquals("Ethereum", text(screen, R.id.tv_name_d));
        assertEquals("$ 712.35", text(screen, R.id.tv_price_d));
        assertEquals("-3.46 %", text(screen, R.id.tv_24hchange_d));
        assertEquals("2", text(screen, R.id.tv_rank_d));
        assertEquals("$ 70,123,456,789.00", text(screen, R.id.tv_market_d));
        assertEquals("$ 2,012,345,678.00", text(screen, R.id.tv_24hvolume_d));
        assertEquals(R.drawable.ic_eth, drawable(screen, R.id.img_cover_d));
        assertEquals(R.drawable.ic_down_arrow, drawable(screen, R.id.img_status_d));
    }

    @Test
    public void theDetailWithoutExtrasKeepsItsLayoutContent() {
        // Built without an intent, the detail has no extras to show, so its views keep the
        // layout's defaults such as R.string.def.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class).setup().get();
        View screen = detail.getWindow().getDecorView();

        assertEquals(detail.getString(R.string.def), text(screen, R.id.tv_name_d));
        assertEquals(R.drawable.ic_default_logo, drawable(screen, R.id.img_cover_d));
    }

    @Test
    public void updateStartsAFreshListWithWhatTheServerServesNow() throws Exception {
        MainActivity activity = start(null);
        // api.data is the temporary copy, and the stub rereads it on every request, so rewriting
        // it here changes the next answer without restarting the server.
        String csv = new String(Files.readAllBytes(api.data), StandardCharsets.UTF_8);
        Files.write(api.data, csv.replace("10176.61", "20000").getBytes(StandardCharsets.UTF_8));

        // onOptionsItemSelected returns true for a handled item. The update item is expected to
        // start MainActivity again, and start(intent) runs that new activity so that its own fetch
        // sees the changed price.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_update)));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("$ 20,000.00", text(row(start(intent), 0), R.id.tv_price));
    }

    @Test
    public void converterMenuItemOpensTheConverter() throws Exception {
        MainActivity activity = start(null);

        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_converter)));
        assertEquals(ConverterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
