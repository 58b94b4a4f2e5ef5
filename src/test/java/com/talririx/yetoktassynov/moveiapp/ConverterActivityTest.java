/*
 * Drives ConverterActivity in Robolectric against the local ticker server of the ApiStub rule.
 * start waits for the first converted price, press clicks keypad buttons in order, text reads an
 * amount field, and touch sends a down/up pair that picks which field the keypad fills. The
 * expected amounts follow from an unrounded EUR price of 8650.1185 for bitcoin, which the label
 * shows rounded as 8,650.12 EUR.
 */
package com.talririx.yetoktassynov.moveiapp;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ConverterActivityTest {

    @Rule
    public ApiStub api = new ApiStub();

    private ConverterActivity converter;

    private ConverterActivity start() throws InterruptedException {
        converter = Robolectric.buildActivity(ConverterActivity.class).setup().get();
        TextView price = converter.findViewById(R.id.tv_targetpricelabel);
        // The label gets its currency suffix only once the convert answer has been handled, so
        // waiting on it keeps the keypad presses from racing the fetch.
        ApiStub.await(() -> price.getText().toString().endsWith("EUR"));
        return converter;
    }

    private void press(int... buttons) {
        for (int button : buttons) {
            converter.findViewById(button).performClick();
        }
    }

    private String text(int id) {
        return ((EditText) converter.findViewById(id)).getText().toString();
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events carry the same time and the point (5,5) inside the view, so the view sees
        // one complete tap rather than a click.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void showsThePriceOfTheSelectedCoinInTheSelectedCurrency() throws Exception {
        start();

        assertEquals("The price of bitcoin", ((TextView) converter.findViewById(R.id.tv_baselabel)).getText().toString());
        assertEquals("8,650.12 EUR", ((TextView) converter.findViewById(R.id.tv_targetpricelabel)).getText().toString());
    }

    @Test
    public void theKeypadConvertsBothWays() throws Exception {
        start();
        // btncomma types the decimal point, as the expected "12.5" shows; 12.5 × 8650.1185 =
        // 108,126.48125.
        press(R.id.btndel, R.id.btn1, R.id.btn2, R.id.btncomma, R.id.btn5);
        assertEquals("12.5", text(R.id.et_base));
        assertEquals("108,126.48125", text(R.id.et_target));

        // Deleting the 5 keeps the trailing point, and 12 × 8650.1185 = 103,801.422 is shown with
        // five decimals.
        press(R.id.btndel);
        assertEquals("12.", text(R.id.et_base));
        assertEquals("103,801.42200", text(R.id.et_target));

        // After the touch the keypad types into the target field and the base is worked back:
        // 103,801.4220 ÷ 8650.1185 = 12.
        touch(converter.findViewById(R.id.et_target));
        press(R.id.btn0);
        assertEquals("103,801.422000", text(R.id.et_target));
        assertEquals("12.00000", text(R.id.et_base));
    }

    @Test
    public void aFailedFetchLeavesThePriceAtZero() throws Exception {
        start();
        // Port 0 yields a free port, and the socket closes at the end of the try block, so the API
        // setting points at a port where nothing listens; ApiStub's after() clears the setting
        // again.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("crypto.api.url", "http://127.0.0.1:" + socket.getLocalPort() + "/v1/ticker/");
        }
        ((Spinner) converter.findViewById(R.id.s_base)).setSelection(1);
        TextView price = converter.findViewById(R.id.tv_targetpricelabel);
        // Choosing another coin starts a new fetch, whose failure shows as an emptied price label.
        ApiStub.await(() -> price.getText().length() == 0);

        press(R.id.btn1);
        // With no price fetched, any amount converts to zero.
        assertEquals("0.00000", text(R.id.et_target));
    }
}
