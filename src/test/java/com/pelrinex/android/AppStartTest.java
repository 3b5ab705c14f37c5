package com.pelrinex.android;

import static com.pelrinex.android.AppDriver.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelrinex.android.base.BreezyApplication;
import com.pelrinex.android.print.ServiceKeys;
import com.pelrinex.android.view.home.PrintActivity;
import com.pelrinex.print.exceptions.ApiResponse;
import com.pelrinex.print.network.PrintCallbacks;
import com.pelrinex.print.network.UploadLogger;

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
        AppDriver.server();
    }

    @Test
    public void applicationStartsAndPrintPageOpens() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BreezyApplication);
        assertTrue(PrintCallbacks.getKeyProvider() instanceof ServiceKeys);
        // the startup initializer pointed the API client at the configured server
        AppDriver.server().tokens.clear();
        try {
            UploadLogger.getInstance().getPrinters();
            fail();
        } catch (ApiResponse refused) {
            assertEquals(AppDriver.server().url() + "/printers", refused.getUrl());
        }

        PrintActivity activity = Robolectric.buildActivity(PrintActivity.class).setup().get();
        AppDriver.settle(1500);
        String screen = screen(activity);
        assertTrue(screen, screen.contains("No document selected") && screen.contains("No printer selected"));
    }
}
