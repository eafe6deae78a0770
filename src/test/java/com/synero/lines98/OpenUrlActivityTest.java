/*
 * Checks that OpenUrlActivity starts a view intent in a new task for its url extra, and finishes
 * whether or not that extra is present.
 */
package com.synero.lines98;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenUrlActivityTest {
    /**
     * Creating is enough: the activity must already be finishing after onCreate, and every test
     * asserts this.
     */
    private OpenUrlActivity open(Intent intent) {
        OpenUrlActivity activity = Robolectric.buildActivity(OpenUrlActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void opensTheUrlExtraAndFinishes() {
        Intent opened = shadowOf(open(new Intent().putExtra("url", "https://example.com/lines"))).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/lines", opened.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags());
    }

    @Test
    public void withoutUrlOpensNothingAndFinishes() {
        assertNull(shadowOf(open(new Intent())).getNextStartedActivity());
        // An extra other than url, such as message, is not enough to open anything.
        assertNull(shadowOf(open(new Intent().putExtra("message", "New levels"))).getNextStartedActivity());
    }
}
