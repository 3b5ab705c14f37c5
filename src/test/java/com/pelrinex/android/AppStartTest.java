/*
 * Checks that Robolectric starts the app under BreezyApplication and that a print page built
 * directly, without sign-in, first shows no document and no printer.
 */
package com.pelrinex.android;

import static com.pelrinex.android.AppDriver.screen;
import static org.junit.Assert.assertTrue;

import com.pelrinex.android.base.BreezyApplication;
import com.pelrinex.android.view.home.PrintActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void pointTheAppAtTheServer() {
        // Runs once before the tests so the GD system properties point at the PrintServerStub when
        // an activity is built.
        AppDriver.server();
    }

    @Test
    public void applicationStartsAndPrintPageOpens() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BreezyApplication);

        PrintActivity activity = Robolectric.buildActivity(PrintActivity.class).setup().get();
        // Runs 1.5 s of main-looper work the page queues while starting, before its text is read.
        AppDriver.settle(1500);
        String screen = screen(activity);
        assertTrue(screen, screen.contains("No document selected") && screen.contains("No printer selected"));
    }
}
