package com.dorvitro.jzt.newzing.android;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvitro.jzt.R;

/**
 * The QR scanner a page opens (request 1005, extra "zxingConfig"); a read code goes back as
 * RESULT_OK with the extra "codedContent".
 */
public class CaptureActivitys extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captures);
    }
}
