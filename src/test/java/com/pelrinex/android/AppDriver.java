package com.pelrinex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrinex.android.view.home.PrintActivity;
import com.pelrinex.android.view.navigation.NavigationItem;
import com.pelrinex.good.android.R;
import com.pelrinex.stubs.PrintServerStub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Plays the host's part for the start and the tests: the print server stand-in, the GD settings
 * that point the app at it, and a user's view of the screens.
 */
public final class AppDriver {
    public static final String MDM_AUTH_KEY = "demo-enrolment-key";
    private static PrintServerStub server;
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    private AppDriver() {
    }

    /** Starts the print server stand-in once and points the GD settings at it. */
    public static synchronized PrintServerStub server() {
        if (server == null) {
            try {
                server = new PrintServerStub();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("gd.userId", "ada@example.com");
            usePolicy(MDM_AUTH_KEY);
        }
        return server;
    }

    public static void usePolicy(String mdmAuthKey) {
        System.setProperty("gd.policy", "{\"customController\":{\"usecustomController\":true,"
                + "\"customControllerURL\":\"" + server.url() + "\"},"
                + "\"AuthKey\":{\"enableMdmAuthKey\":true,\"mdmauthkey\":\"" + mdmAuthKey + "\"},"
                + "\"UserGroup\":{\"enableMdmGroup\":true,\"mdmgroup\":\"printing\"}}");
    }

    /**
     * Signs in from the launcher, as at a start, and returns the print page it opens. This and
     * the helpers that bring the user back to the print page take a user's pace: the page's
     * one-second refresh after it resumes runs before they return.
     */
    public static PrintActivity signIn() {
        Activity welcome = launch(launcherIntent());
        waitFor(welcome::isFinishing);
        PrintActivity activity = next(welcome);
        settle(1000);
        return activity;
    }

    /** What the home screen starts: the launch intent of the app's package, from its manifest. */
    public static Intent launcherIntent() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Creates, starts and resumes the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            ActivityController<T> controller = Robolectric.buildActivity(
                    (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            controllers.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main thread and the app's background work run until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            settle(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Moves the main thread's clock on by the given time, running what falls due. */
    public static void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the activity that the given one started last, as the system would. */
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        return launch(intent);
    }

    /** The screen as a user reads it: the title, then the text of each visible view. */
    public static String screen(Activity activity) {
        StringBuilder text = new StringBuilder("[" + activity.getClass().getSimpleName() + "] ");
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            text.append(((AppCompatActivity) activity).getSupportActionBar().getTitle()).append(" |");
        }
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(' ').append(((TextView) view).getText()).append(" |");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * Picks the file in the system document picker: once the app has asked for the picker, the
     * page is paused while the picker shows, gets the file as that request's result, then resumes.
     */
    public static void chooseDocument(Activity activity, File file) {
        activity.findViewById(R.id.selectDocumentRow).performClick();
        // a plain startActivity is recorded as a request too, with request code -1
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null
                && shadowOf(activity).peekNextStartedActivityForResult().requestCode >= 0);
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        ActivityController<? extends Activity> controller = controllers.get(activity);
        controller.pause();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        controller.resume();
        settle(1000);
    }

    /** Opens the printer page and picks the printer the server lists at that position. */
    public static void choosePrinter(Activity activity, int position) {
        openPrinterPage(activity);
        ListView list = (ListView) activity.findViewById(R.id.printerList);
        waitFor(() -> list.getAdapter().getCount() > position);
        list.performItemClick(null, position, position);
        settle(1000);
    }

    /** Opens the printer page and types a printer code or a Wi-Fi printer's address. */
    public static void typePrinterCode(Activity activity, String code) {
        openPrinterPage(activity);
        ((EditText) activity.findViewById(R.id.printerCodeField)).setText(code);
        activity.findViewById(R.id.addPrinterButton).performClick();
        settle(1000);
    }

    private static void openPrinterPage(Activity activity) {
        activity.findViewById(R.id.selectPrinterRow).performClick();
        settle(600);
    }

    /** Opens the left drawer with the toolbar's menu icon. */
    public static DrawerLayout openDrawer(Activity activity) {
        tapNavigationIcon(activity);
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        settleDrawer(drawer);
        return drawer;
    }

    /** Taps the toolbar's navigation icon: the menu icon or the back arrow, whichever it shows. */
    public static void tapNavigationIcon(Activity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.breezy_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /** DrawerLayout moves only on computeScroll, which Robolectric never calls. */
    public static void settleDrawer(DrawerLayout drawer) {
        settle(1000);
        drawer.computeScroll();
        settle(0);
    }

    /** Taps a drawer item. */
    public static void tap(Activity activity, NavigationItem item) {
        ((ListView) activity.findViewById(R.id.navigation_drawer)).performItemClick(null, item.ordinal(), item.ordinal());
        settleDrawer((DrawerLayout) activity.findViewById(R.id.drawer_layout));
    }

    public static File document(String name, String content) throws IOException {
        File file = Files.createTempDirectory("docs").resolve(name).toFile();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
