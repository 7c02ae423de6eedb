package com.caldevan.activities;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base of every screen: wraps the context so Calligraphy applies the app's default font to the
 * views each screen inflates. A subclass that wraps again (MainActivity) is harmless, since
 * Calligraphy does not wrap its own factories twice.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * attachBaseContext runs before onCreate, so the font wrap applies to every view a subclass
     * inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
