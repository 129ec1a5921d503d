package com.calrobex.freshnewsen.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.calrobex.freshnewsen.R;
import com.calrobex.freshnewsen.Stand;
import com.calrobex.freshnewsen.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingContactFragmentTest {

    @Test
    public void callsAndMailsFromTheButtonsLabels() throws Exception {
        Stand.servers();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Stand.openMenu(activity, 7);
        assertEquals("Daily Example Global (Version: 1.0)", ((Button) activity.findViewById(R.id.appVersion)).getText().toString());

        activity.findViewById(R.id.telephoneButton).performClick();
        // Stand.started returns the started intent that matches the predicate, here the first
        // ACTION_VIEW one.
        Intent call = Stand.started(activity, intent -> Intent.ACTION_VIEW.equals(intent.getAction()));
        assertEquals("tel:012345678", call.getDataString());

        Button email = activity.findViewById(R.id.emailButton);
        email.setText("Tel: news desk@news.example");
        email.performClick();
        // getNextStartedActivity consumes the next queued intent, which is the one this click
        // started.
        assertEquals("mailto:news desk@news.example", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
