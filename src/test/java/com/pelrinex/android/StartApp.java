package com.pelrinex.android;

import static com.pelrinex.android.AppDriver.screen;
import static com.pelrinex.android.AppDriver.settle;
import static com.pelrinex.android.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrinex.android.view.home.PrintActivity;
import com.pelrinex.android.view.navigation.NavigationItem;
import com.pelrinex.stubs.PrintServerStub;
import com.pelrinex.stubs.WifiPrinterStub;
import com.good.gd.icc.GDService;

import java.io.File;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README): the print server stand-in on 127.0.0.1, the GD settings pointing at it,
 * then the manifest's launcher under Robolectric, printing each screen as the app signs in and
 * reaches the print page. -Dgd.mdmAuthKey= starts it with a policy that has no MDM auth key.
 * -Dstart.steps="step;step;..." then plays a user's steps on the screen shown:
 * document:FILE (the document picker), printer:N (the Nth listed printer), code:TEXT (a printer
 * code or Wi-Fi address typed in), wifi / wifi-one-sided (a Wi-Fi printer stand-in, chosen by
 * its address), tap:TEXT (the visible button or box showing TEXT, unless it is disabled),
 * menu:ITEM (a drawer item, from the toolbar's menu icon),
 * share:FILE (another container app sends FILE; the print page is opened again), back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private Activity current;
    private WifiPrinterStub wifiPrinter;

    @BeforeClass
    public static void pointTheAppAtTheServer() {
        AppDriver.server();
        AppDriver.usePolicy(System.getProperty("gd.mdmAuthKey", AppDriver.MDM_AUTH_KEY));
    }

    @Test
    public void start() throws Exception {
        PrintServerStub server = AppDriver.server();
        System.out.println("print server stand-in: " + server.url());
        // the user allowed storage access when the app first asked
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        current = AppDriver.launch(AppDriver.launcherIntent());
        show("start");
        waitFor(() -> current.isFinishing() || screen(current).contains("failed"));
        follow();
        show("signed in");
        for (String step : System.getProperty("start.steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                play(step.trim());
                show(step.trim());
            }
        }
        for (Map.Entry<Integer, PrintServerStub.Job> job : server.jobs.entrySet()) {
            System.out.println("print server job " + job.getKey() + ": " + job.getValue().request + ", uploaded "
                    + (job.getValue().document == null ? "nothing" : job.getValue().document.length + " bytes"));
        }
        if (wifiPrinter != null) {
            System.out.println("Wi-Fi printer: " + (wifiPrinter.document == null ? "no document"
                    : wifiPrinter.document.length + " bytes, " + wifiPrinter.jobAttributes));
            wifiPrinter.stop();
        }
    }

    private void play(String step) throws Exception {
        String argument = step.substring(step.indexOf(':') + 1);
        if (step.startsWith("document:")) {
            AppDriver.chooseDocument(current, new File(argument));
        } else if (step.startsWith("printer:")) {
            AppDriver.choosePrinter(current, Integer.parseInt(argument) - 1);
        } else if (step.startsWith("code:")) {
            AppDriver.typePrinterCode(current, argument);
        } else if (step.startsWith("wifi")) {
            wifiPrinter = new WifiPrinterStub(!step.equals("wifi-one-sided"));
            AppDriver.typePrinterCode(current, wifiPrinter.address());
        } else if (step.startsWith("tap:")) {
            View view = find(current.getWindow().getDecorView(), argument);
            if (view == null) {
                throw new IllegalArgumentException("no visible button or box shows " + argument);
            } else if (!view.isEnabled()) {
                System.out.println("  " + argument + " is disabled");
            } else {
                view.performClick();
            }
        } else if (step.startsWith("menu:")) {
            AppDriver.openDrawer(current);
            AppDriver.tap(current, NavigationItem.valueOf(argument));
        } else if (step.startsWith("share:")) {
            GDService.getServiceListener().onReceiveMessage("com.example.mail", "com.good.gdservice.transfer-file",
                    "1.0.0.0", "transferFile", null, new String[]{argument}, "start");
            current = AppDriver.launch(new Intent(current, PrintActivity.class));
        } else if (step.equals("back")) {
            current.onBackPressed();
        }
        long end = System.currentTimeMillis() + 2500;
        while (System.currentTimeMillis() < end) {
            settle(100);
            Thread.sleep(20);
        }
        follow();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && view.isClickable() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Goes on to the screen that the current one opened, if it opened one. */
    private void follow() {
        Intent next = shadowOf(current).peekNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            current = AppDriver.next(current);
            settle(1500);
        } else if (next != null) {
            System.out.println("  asked the system for: " + shadowOf(current).getNextStartedActivity());
        }
    }

    private void show(String step) {
        System.out.println("after " + step + ": " + screen(current));
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  message: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }
}
