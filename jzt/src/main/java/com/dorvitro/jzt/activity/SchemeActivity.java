package com.dorvitro.jzt.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvitro.jzt.R;

/**
 * Only shows activity_scheme and reads nothing from the launching intent.
 */
public class SchemeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheme);
    }
}
