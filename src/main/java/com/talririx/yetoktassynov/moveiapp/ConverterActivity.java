/*
 * Converts an amount between a base and a target item picked in two spinners, using a single price
 * fetched over the network. Picking an item in either spinner stores it, clears both amount fields
 * and starts a FetchTargetPrice task. That task requests the pair, reads the target price from the
 * first parsed CryptoCap and stores it in currentTargetPrice on the UI thread. Text watchers on
 * the two fields then multiply or divide by that stored price, while an on-screen keypad types
 * into whichever field was last touched. The listeners and the task share state only through the
 * activity's fields.
 */
package com.talririx.yetoktassynov.moveiapp;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talririx.yetoktassynov.moveiapp.models.CryptoCap;
import com.talririx.yetoktassynov.moveiapp.utility.CryptoUtils;
import com.talririx.yetoktassynov.moveiapp.utility.JacksonConverter;
import com.talririx.yetoktassynov.moveiapp.utility.NetworkUtils;

import java.net.URL;
import java.text.ParseException;
import java.util.List;

public class ConverterActivity extends AppCompatActivity {
    private static final String LOG_TAG = "Converter_tag";

    /**
     * Prefix of the property key that holds the price; with target item "EUR"
     * getCurrentTargetPrice looks up "price_eur".
     */
    private static final String KEY_TAG = "price_";

    private String currentBaseItem;
    private String currentTargetItem;
    /**
     * View id of the field the keypad writes into; replaced on each touch by
     * CustomOnTouchListener.
     */
    private Integer currentFocusedEV;

    /**
     * Price of one base unit in target units. It is 0 until a fetch succeeds, and again after one
     * fails, so base edits show 0 meanwhile. Example: with price 2.5, typing 4 in base gives
     * "10.00000".
     */
    private Double currentTargetPrice;

    private TextView tvTargetLabel;
    private TextView tvBaseLabel;

    private EditText etBase;
    private EditText etTarget;

    private Spinner sBase;
    private Spinner sTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_converter);
        etBase = findViewById(R.id.et_base);
        etTarget = findViewById(R.id.et_target);
        sBase = findViewById(R.id.s_base);
        sTarget = findViewById(R.id.s_target);

        tvTargetLabel = findViewById(R.id.tv_targetpricelabel);
        tvBaseLabel = findViewById(R.id.tv_baselabel);

        Typeface ts = Typeface.createFromAsset(getAssets(), "fonts/roboto.ttf");
        etTarget.setTypeface(ts);
        etBase.setTypeface(ts);
        tvBaseLabel.setTypeface(ts);
        tvTargetLabel.setTypeface(ts);

        // Each spinner gets its own instance of the same listener class, which tells the spinners
        // apart by the parent's id.
        sBase.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        etBase.setOnTouchListener(new CustomOnTouchListener());

        sTarget.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        etTarget.setOnTouchListener(new CustomOnTouchListener());

        // Before any field is touched, keypad presses go into the base field.
        currentFocusedEV = R.id.et_base;
        currentTargetPrice = Double.valueOf(0);

        //When the text is modified edittext displays be modified accordingly

        etBase.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etBase.isFocused()) { //To be sure that update occurs only if etBase is focused
                    try {
                        Double ret = CryptoUtils.FormatStringToDouble(s.toString()) * currentTargetPrice;
                        // Setting etTarget fires etTarget's own watcher, which does nothing
                        // because etTarget is not focused, so the two watchers never feed each
                        // other in a loop. The format gives five decimals with grouping, e.g.
                        // 1234.5 becomes "1,234.50000" in an English locale.
                        etTarget.setText(String.format("%,.5f", ret));
                    } catch (ParseException e) {
                        // Text that fails to parse leaves the other field as it was.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etTarget.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etTarget.isFocused()) { //To validate source of event
                    try {
                        // Dividing by a price of 0 would give Infinity or NaN, so the base field
                        // is left unchanged until a price arrives. Example: price 2.5 and target
                        // 10 gives base "4.00000".
                        if (currentTargetPrice != 0) {
                            Double ret = CryptoUtils.FormatStringToDouble(s.toString()) / currentTargetPrice;
                            etBase.setText(String.format("%,.5f", ret));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Appends the pressed key's character to the field named by currentFocusedEV and moves the
     * cursor to the end, so later presses keep appending. Because this goes through setText, that
     * field's text watcher converts the value only if the field also holds focus.
     */
    public void myClickHandler(View target) {
        if (currentFocusedEV == null) {
            return;
        }
        EditText current = findViewById(currentFocusedEV);
        switch (target.getId()) {
            case R.id.btn0:
                current.setText(current.getText() + "0");
                current.setSelection(current.getText().length());
                break;
            case R.id.btn1:
                current.setText(current.getText() + "1");
                current.setSelection(current.getText().length());
                break;
            case R.id.btn2:
                current.setText(current.getText() + "2");
                current.setSelection(current.getText().length());
                break;
            case R.id.btn3:
                current.setText(current.getText() + "3");
                current.setSelection(current.getText().length());
                break;
            case R.id.btn4:
                current.setText(current.getText() + "4");
                current.setSelection(current.getText().length());
                break;
            case R.id.btn5:
                current.setText(current.getText() + "5");
                current.setSelection(current.getText().length());
                break;
            case R.id.btn6:
                current.setText(current.getText() + "6");
                current.setSelection(current.getText().length());
                break;
            case R.id.btn7:
                current.setText(current.getText() + "7");
                current.setSelection(current.getText().length());
                break;
            case R.id.btn8:
                current.setText(current.getText() + "8");
                current.setSelection(current.getText().length());
                break;
            case R.id.btn9:
                current.setText(current.getText() + "9");
                current.setSelection(current.getText().length());
                break;
            case R.id.btncomma:
                // The decimal key appends a period whatever the field already holds.
                current.setText(current.getText() + ".");
                current.setSelection(current.getText().length());
                break;
            case R.id.btndel:
                // Removes only the last character, e.g. "12.5" becomes "12."; an empty field is
                // left alone.
                if (current.getText().length() > 0) {
                    current.setText(current.getText().subSequence(0, current.getText().length() - 1));
                    current.setSelection(current.getText().length());
                }
                break;
            default:
                break;
        }
    }

    //Async checking for the price
    class FetchTargetPrice extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(LOG_TAG, "pre execute");
        }

        /**
         * Runs off the UI thread; any exception escaping getCurrentTargetPrice is logged and the
         * task returns null.
         */
        @Override
        protected String doInBackground(Void... voids) {
            Log.d(LOG_TAG, "execution");
            String ret = null;
            try {
                ret = getCurrentTargetPrice();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }

        /**
         * Runs on the UI thread, and targetPrice is null when the fetch failed, which sets
         * currentTargetPrice to 0. If parsing fails, currentTargetPrice keeps its previous value.
         */
        @Override
        protected void onPostExecute(String targetPrice) {

            super.onPostExecute(targetPrice);
            Log.d(LOG_TAG, "post execute");

            tvTargetLabel.setText(CryptoUtils.FormatTargetPrice(targetPrice, currentTargetItem));
            try {
                Double price = CryptoUtils.FormatStringToDouble(targetPrice);
                currentTargetPrice = price != null ? price : Double.valueOf(0);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs on the background thread and reads the selected items when called; returns the
         * price text for the pair, or null when the list is empty or any step throws.
         */
        public String getCurrentTargetPrice() {

            URL cryptoRequestUrl = NetworkUtils.buildUrlConvert(currentBaseItem, currentTargetItem);
            String jsonCryptoResponse = null;
            String ret = null;
            String targetKey = KEY_TAG + currentTargetItem.toLowerCase();

            try {
                jsonCryptoResponse = NetworkUtils.getResponseFromHttpUrl(cryptoRequestUrl);
                JacksonConverter jacksonConverter = new JacksonConverter(jsonCryptoResponse);
                List<CryptoCap> myCaps = jacksonConverter.getCryptoList();
                if (!myCaps.isEmpty()) {
                    // Only the first parsed entry is used; if the lookup gives null, toString
                    // throws and the catch below returns null.
                    ret = myCaps.get(0).getAdditionalProperties().get(targetKey).toString();
                } else { // Error getting data
                    // Toasts must be shown from the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Failed query", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return ret;
        }

    }

    public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        public void onItemSelected(AdapterView<?> parent,
                                   View view, int pos, long id) {
            switch (parent.getId()) {
                case R.id.s_base:
                    // Only the base spinner sets this label; the target item reaches the screen
                    // through FormatTargetPrice once the fetch ends.
                    tvBaseLabel.setText("The price of " + parent.getItemAtPosition(pos).toString());
                    currentBaseItem = String.valueOf(parent.getItemAtPosition(pos));
                    break;
                case R.id.s_target:
                    currentTargetItem = String.valueOf(parent.getItemAtPosition(pos));

                    break;
            }
            //Change ET contents
            etBase.setText("");
            // Clearing both fields drops amounts computed for the old pair. currentTargetPrice
            // keeps the old price until the new task finishes.
            etTarget.setText("");
            //Recalculate target price
            // An AsyncTask instance can execute only once, so each selection creates a new one.
            new FetchTargetPrice().execute();


        }

        public void onNothingSelected(AdapterView<?> parent) {
            // Do nothing.
        }
    }

    public class CustomOnTouchListener implements View.OnTouchListener {

        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the touch to the EditText itself, so it still takes focus and
            // places the cursor.
            currentFocusedEV = v.getId();
            return false;
        }
    }
}
