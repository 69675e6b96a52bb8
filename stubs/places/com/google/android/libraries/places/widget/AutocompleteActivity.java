// Stand-in for Google Places' autocomplete screen, written from this app's calls: a place name, latitude and longitude are entered; OK returns them as the Place, a bad position returns RESULT_ERROR.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class AutocompleteActivity extends Activity {

    public static final int RESULT_ERROR = RESULT_FIRST_USER + 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the Places library's screen, which looks up place predictions from Google as the
        // user types, this stub shows a plain form where the name, latitude and longitude are
        // typed in by hand.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText name = field("Place name", InputType.TYPE_CLASS_TEXT);
        EditText lat = field("Latitude", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        EditText lng = field("Longitude", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            Intent result = new Intent();
            try {
                double la = Double.parseDouble(lat.getText().toString().trim());
                double lo = Double.parseDouble(lng.getText().toString().trim());
                if (la < -90 || la > 90 || lo < -180 || lo > 180) throw new NumberFormatException();
                result.putExtra(Autocomplete.EXTRA_NAME, name.getText().toString().trim());
                result.putExtra(Autocomplete.EXTRA_LAT, la);
                result.putExtra(Autocomplete.EXTRA_LNG, lo);
                setResult(RESULT_OK, result);
            } catch (NumberFormatException e) {
                result.putExtra(Autocomplete.EXTRA_STATUS, "Invalid position");
                setResult(RESULT_ERROR, result);
            }
            finish();
        });
        layout.addView(name);
        layout.addView(lat);
        layout.addView(lng);
        layout.addView(ok);
        setContentView(layout);
    }

    private EditText field(String hint, int inputType) {
        EditText e = new EditText(this);
        e.setHint(hint);
        e.setInputType(inputType);
        return e;
    }
}
