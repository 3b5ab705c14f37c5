package com.pelrinex.android;

import static com.pelrinex.android.AppDriver.next;
import static com.pelrinex.android.AppDriver.screen;
import static com.pelrinex.android.AppDriver.waitFor;

import android.app.Activity;

import com.pelrinex.android.view.welcome.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): the print server stand-in on 127.0.0.1, the GD settings pointing at it,
 * then the manifest's launcher under Robolectric, printing each screen as the app signs in and
 * reaches the print page. -Dgd.mdmAuthKey= starts it with a policy that has no MDM auth key.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void pointTheAppAtTheServer() {
        AppDriver.server();
        AppDriver.usePolicy(System.getProperty("gd.mdmAuthKey", AppDriver.MDM_AUTH_KEY));
    }

    @Test
    public void start() {
        System.out.println("print server stand-in: " + AppDriver.server().url());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        System.out.println(screen(welcome));
        waitFor(() -> welcome.isFinishing() || screen(welcome).contains("failed"));
        System.out.println(screen(welcome));
        if (welcome.isFinishing()) {
            Activity print = next(welcome);
            AppDriver.settle(1500);
            System.out.println(screen(print));
        }
    }
}
