package com.calrobex.freshnewsen.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.calrobex.freshnewsen.R;
import com.calrobex.freshnewsen.Stand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Stand.servers();
    }

    @Test
    public void startsToTheNewsHome() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Daily Example", ((TextView) activity.findViewById(R.id.headerTitle)).getText().toString());
    }
}
