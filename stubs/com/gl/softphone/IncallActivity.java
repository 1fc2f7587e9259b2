/*
 * Stand-in for the VoIP engine's in-call screen (a device-level engine, not rebuilt): it shows the
 * name and number of the call it is given (extras called_name, called_num) and places nothing.
 */
package com.gl.softphone;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class IncallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        String name = getIntent().getStringExtra("called_name");
        String number = getIntent().getStringExtra("called_num");
        text.setText((name == null ? "" : name + "\n") + (number == null ? "" : number));
        setContentView(text);
    }
}
