package com.dorvitro.jzt.ui.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that draw their own title bar (new_toolbar) in their layout.
 */
public abstract class SetActionBarActivity extends AppCompatActivity {
}
