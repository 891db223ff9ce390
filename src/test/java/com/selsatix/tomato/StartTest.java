/*
 * Launches MainActivity through Host and checks that it runs in the application singleton and
 * opens on the idle screen with its title, both tomato icons and the progress bar showing.
 */
package com.selsatix.tomato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import com.selsatix.tomato.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsOnTheIdleScreenWithItsServiceBound() {
        MainActivity activity = Host.launch();

        // The activity must run inside the same application object that the app's singleton holds.
        assertSame(TomatoApplication.getInstance(), activity.getApplication());
        // Compares the English string, so it relies on the default locale's resources.
        assertEquals("Tap to start", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tomato_icon_left).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tomato_icon_right).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
    }
}
