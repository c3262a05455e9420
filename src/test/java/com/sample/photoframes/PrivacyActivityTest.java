/*
 * Covers both start paths of PrivacyActivity. On the first run the consent layout shows and waits
 * for the getstart button; on later runs it is hidden and MainActivity follows on its own after a
 * delay. The path is chosen by the "privacycheck" flag stored in preferences named after the
 * package.
 */
package com.sample.photoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bubble.biubblephotoframes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void firstRunShowsConsentAndGetStartOpensMain() {
        PrivacyActivity activity = Robolectric.setupActivity(PrivacyActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.privacyLayout).getVisibility());

        activity.findViewById(R.id.getstart).performClick();

        // The button records consent before leaving, so the next launch takes the splash path.
        assertTrue(activity.getSharedPreferences(activity.getPackageName(), 0).getBoolean("privacycheck", false));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterRunHidesConsentAndOpensMainAfterSplash() throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.bubble.biubblephotoframes", 0)
                .edit().putBoolean("privacycheck", true).commit();

        PrivacyActivity activity = Robolectric.setupActivity(PrivacyActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.privacyLayout).getVisibility());
        // Nothing starts synchronously during setup; the move to MainActivity comes later.
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // Waits in real time for up to about ten seconds (100 × 100 ms), idling the main looper
        // after each pause so anything posted meanwhile runs. The loop stops as soon as an intent
        // is queued.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
