/*
 * Shows the activity_aaa_test layout when the activity is created and holds no state, listeners or
 * other behaviour.
 */
package com.britetec.qcxy_old.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.britetec.qcxy.R;

public class AaaTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aaa_test);
    }
}
