/*
 * Covers signing in against the print-server stub: the headers that calls carry, the reason shown
 * when the container policy has no MDM auth key, and the broadcast sent when the server answers
 * 401. After each test the policy is set back to the one holding MDM_AUTH_KEY, since one test
 * swaps in an empty key.
 */
package com.pelrinex.android;

import static com.pelrinex.android.AppDriver.screen;
import static com.pelrinex.android.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.pelrinex.android.view.home.PrintActivity;
import com.pelrinex.android.view.welcome.WelcomeActivity;
import com.pelrinex.print.exceptions.ApiResponse;
import com.pelrinex.print.network.UploadLogger;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @BeforeClass
    public static void pointTheAppAtTheServer() {
        AppDriver.server();
    }

    @After
    public void restorePolicy() {
        AppDriver.usePolicy(AppDriver.MDM_AUTH_KEY);
    }

    @Test
    public void signInReachesPrintPageAndCallsCarryTokenAndKey() {
        // Cleared first, so the headers checked below come from this sign-in.
        AppDriver.server().lastAuthorizedHeaders = null;
        assertTrue(AppDriver.signIn() instanceof PrintActivity);

        String authorization = AppDriver.server().lastAuthorizedHeaders.getFirst("Authorization");
        // The bearer token must be one the stub issued.
        assertTrue(AppDriver.server().tokens.contains(authorization.substring("Bearer ".length())));
        assertEquals("YOUR_PRIMARY_KEY", AppDriver.server().lastAuthorizedHeaders.getFirst("X-Client-Key"));
    }

    @Test
    public void refusedSignInShowsItsReason() {
        // An empty key makes sign-in fail on the welcome screen. That screen then shows the reason
        // and a Sign in button.
        AppDriver.usePolicy("");
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> screen(welcome).contains("Sign-in failed"));
        String screen = screen(welcome);
        assertTrue(screen, screen.contains("This device has no MDM auth key") && screen.contains("Sign in"));
    }

    @Test
    public void unauthorizedCallSendsTokenInvalidation() throws Exception {
        AtomicInteger received = new AtomicInteger();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.incrementAndGet();
            }
        }, new IntentFilter("Breezy_Print_Token_Invalidation_Action"));
        // Once every issued token is forgotten, the next call is answered 401; getPermissions must
        // throw rather than return.
        AppDriver.server().tokens.clear();
        try {
            UploadLogger.getInstance().getPermissions();
            fail();
        } catch (ApiResponse refused) {
            assertEquals(401, refused.getStatusCode());
        }
        // Settles before counting, so a broadcast delivered later on the main looper is included;
        // exactly one must arrive.
        AppDriver.settle(10);
        assertEquals(1, received.get());
    }
}
