/*
 * Drives the print page through Robolectric to check drawer navigation, sign-out, session expiry,
 * the order in which back undoes things, and the lock and wipe dialogs. Each test builds its own
 * page, either directly through printPage or by signing in through AppDriver against the
 * PrintServerStub that the class setup starts; the drawer needs settleDrawer after each open or
 * close because it only moves when computeScroll runs.
 */
package com.pelrinex.android;

import static com.pelrinex.android.AppDriver.next;
import static com.pelrinex.android.AppDriver.openDrawer;
import static com.pelrinex.android.AppDriver.settleDrawer;
import static com.pelrinex.android.AppDriver.screen;
import static com.pelrinex.android.AppDriver.settle;
import static com.pelrinex.android.AppDriver.tap;
import static com.pelrinex.android.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelrinex.android.base.BaseActivity;
import com.pelrinex.android.view.admin.AdminActivity;
import com.pelrinex.android.view.fax.FaxActivity;
import com.pelrinex.android.view.help.HelpActivity;
import com.pelrinex.android.view.history.HistoryActivity;
import com.pelrinex.android.view.home.PrintActivity;
import com.pelrinex.android.view.navigation.NavigationItem;
import com.pelrinex.android.view.printer.network.PrinterNetworkFragment;
import com.pelrinex.android.view.settings.SettingsActivity;
import com.pelrinex.android.view.welcome.WelcomeActivity;
import com.pelrinex.android.view.zephyr.ZephyrActivity;
import com.pelrinex.good.android.R;

import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @BeforeClass
    public static void pointTheAppAtTheServer() {
        AppDriver.server();
    }

    /**
     * Builds the page without signing in and lets 1.5 s of its queued start-up work run.
     */
    private static PrintActivity printPage() {
        PrintActivity activity = Robolectric.buildActivity(PrintActivity.class).setup().get();
        settle(1500);
        return activity;
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        // The two arrays pair up by index: each drawer item and the screen it should start.
        Class<?>[] screens = {FaxActivity.class, HistoryActivity.class, SettingsActivity.class, ZephyrActivity.class,
                HelpActivity.class, AdminActivity.class};
        NavigationItem[] items = {NavigationItem.FAX, NavigationItem.HISTORY, NavigationItem.SETTINGS,
                NavigationItem.ZEPHYR, NavigationItem.HELP, NavigationItem.ADMIN};
        for (int i = 0; i < items.length; i++) {
            // A fresh page each round, because every item here finishes the page it was tapped on.
            PrintActivity activity = printPage();
            openDrawer(activity);
            // While the drawer is open the toolbar reads Secure Print; after PRINT it is back to
            // Print, with the page kept and only the drawer closed.
            assertEquals("Secure Print", activity.getSupportActionBar().getTitle());
            tap(activity, items[i]);
            assertTrue(activity.isFinishing());
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        PrintActivity activity = printPage();
        DrawerLayout drawer = openDrawer(activity);
        tap(activity, NavigationItem.PRINT);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertEquals("Print", activity.getSupportActionBar().getTitle());
        openDrawer(activity);
        tap(activity, NavigationItem.USER);
        // USER neither finishes the page nor starts another screen.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signOutRevokesTokenAndWaitsForSignIn() {
        PrintActivity activity = AppDriver.signIn();
        // A copy of the tokens known at sign-in; the server's own collection changes once the
        // token is revoked.
        Set<String> tokens = new HashSet<>(AppDriver.server().tokens);
        openDrawer(activity);
        tap(activity, NavigationItem.SIGN_OUT);
        // The progress bar shows while the revocation is in flight.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
        waitFor(() -> !AppDriver.server().tokens.containsAll(tokens));
        // Gives the page's delayed move to the welcome screen time to run.
        settle(2000);
        Intent welcome = shadowOf(activity).peekNextStartedActivity();
        // The welcome screen is told the user signed out, so it waits for sign-in instead of
        // continuing.
        assertTrue(welcome.getBooleanExtra(BaseActivity.loggedOutExtra, false));
        Activity signedOut = next(activity);
        settle(500);
        assertFalse(signedOut.isFinishing());
        assertTrue(screen(signedOut).contains("You are signed out. | Sign in"));
    }

    @Test
    public void tokenInvalidationEndsSessionAndSignsInAgain() {
        PrintActivity activity = AppDriver.signIn();
        settle(1500);
        // sendBroadcastSync delivers on this thread at once, so the toast can be checked without
        // settling.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent("Breezy_Print_Token_Invalidation_Action"));
        assertEquals("Your session has ended. Please sign in again.", ShadowToast.getTextOfLatestToast());
        settle(2000);
        // Defaults to true so that a missing extra fails the check.
        assertFalse(shadowOf(activity).peekNextStartedActivity().getBooleanExtra(BaseActivity.loggedOutExtra, true));
        WelcomeActivity welcome = next(activity);
        waitFor(welcome::isFinishing);
        // Without the signed-out flag, the welcome screen finishes on its own and opens the print
        // page again.
        assertTrue(next(welcome) instanceof PrintActivity);
    }

    @Test
    public void backEndsActionModeThenClosesDrawerThenPopsThenLeaves() {
        PrintActivity activity = printPage();
        // A do-nothing action mode, only there so the first back press has something to end.
        activity.startSupportActionMode(new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return true;
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        activity.onBackPressed();
        assertFalse(activity.isActionModeActive());

        DrawerLayout drawer = openDrawer(activity);
        // The second press closes the drawer; settleDrawer lets the closing slide finish before
        // the check.
        activity.onBackPressed();
        settleDrawer(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));

        activity.onPrinterSelectionRequested();
        settle(500);
        assertTrue(activity.hasFragment(PrinterNetworkFragment.class));
        // While the printer fragment shows, the toolbar icon acts as back and pops it.
        AppDriver.tapNavigationIcon(activity);
        assertFalse(activity.hasFragment(PrinterNetworkFragment.class));

        activity.onPrinterSelectionRequested();
        settle(500);
        activity.onBackPressed();
        assertFalse(activity.hasFragment(PrinterNetworkFragment.class));
        // Popping the fragment with back leaves the page open; only the next press, with nothing
        // left to undo, finishes it.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockedDialogRetriesAndWipedDialogFinishes() {
        PrintActivity activity = printPage();
        activity.onLocked();
        Dialog locked = ShadowDialog.getLatestDialog();
        assertTrue(locked.isShowing());
        locked.findViewById(R.id.lockButton).performClick();
        // The lock dialog's button closes it; settling lets the dismissal run.
        settle(10);
        assertFalse(locked.isShowing());

        activity.onWiped();
        Dialog wiped = ShadowDialog.getLatestDialog();
        assertTrue(screen(activity) + wiped, wiped.isShowing());
        wiped.findViewById(R.id.lockButton).performClick();
        // The wiped dialog's button finishes the page right away, with no settling needed.
        assertTrue(activity.isFinishing());
    }
}
