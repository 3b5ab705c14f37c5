/*
 * Gives every screen the same shell: it starts BlackBerry Dynamics for the activity, wires the
 * toolbar and the navigation drawer, passes fragment changes to a FragmentNavigator, and reacts to
 * Dynamics lock and wipe events. Subclasses must call setContentView before onPostCreate runs,
 * because initToolbar finds the toolbar there and initDrawer then needs it to build the drawer
 * toggle. A token-invalidation broadcast is heard only between onResume and onPause, and it leads
 * to a sign-out that ends on the welcome screen. The navigation mode, action-mode flags and drawer
 * flags are shared by the back handling, the toolbar icon and the drawer callbacks.
 */
package com.pelrinex.android.base;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.pelrinex.android.service.ServiceInitializer;
import com.pelrinex.android.gcm.GcmNotificationUtil;
import com.pelrinex.android.view.admin.AdminActivity;
import com.pelrinex.android.view.document.website.PrintWebsiteFragment;
import com.pelrinex.android.view.fax.FaxActivity;
import com.pelrinex.android.view.help.HelpActivity;
import com.pelrinex.android.view.history.HistoryActivity;
import com.pelrinex.android.view.home.PrintActivity;
import com.pelrinex.android.view.navigation.NavigationDrawerFragment;
import com.pelrinex.android.view.navigation.NavigationItem;
import com.pelrinex.android.view.navigation.NavigationListener;
import com.pelrinex.android.view.navigation.NavigationPanel;
import com.pelrinex.android.view.printer.network.PrinterNetworkFragment;
import com.pelrinex.android.view.printer.work.PrinterWorkListener;
import com.pelrinex.android.view.printer.work.PrinterWorkPanel;
import com.pelrinex.android.view.settings.SettingsActivity;
import com.pelrinex.android.view.toolbar.BreezyToolbar;
import com.pelrinex.android.view.welcome.WelcomeActivity;
import com.pelrinex.android.view.zephyr.ZephyrActivity;
import com.pelrinex.good.android.R;
import com.pelrinex.print.oauth.OAuthManager;
import com.pelrinex.print.util.Logger2;
import com.pelrinex.print.util.DialogUtils;
import com.pelrinex.print.view.custom.DarkBackgroundProgressBar;
import com.pelrinex.print.view.custom.LockDialog;
import com.good.gd.GDAndroid;
import com.good.gd.GDStateListener;

import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity implements DrawerLayout.DrawerListener,
    NavigationDrawerFragment.NavigationDrawerListener, GDStateListener {

    /**
     * Key of the boolean put into the extras handed to WelcomeActivity. It is true when the user
     * picked sign out from the menu and false when a token invalidation forced the sign-out.
     */
    public static String loggedOutExtra = "blackberry_dynamics_sso_user_logged_out";

    /**
     * Milliseconds added to the fixed 50 ms delay before the drawer icon animates. It is static,
     * so one value is shared by every activity.
     */
    public static int startDelay = 0;
    private Handler handler;
    private DrawerLayout drawerLayout;
    private BreezyToolbar toolbar;
    private ActionBarDrawerToggle drawerToggle;
    private PrinterWorkPanel printerWorkPanel;
    private NavigationPanel navigationPanel;
    private GcmNotificationUtil gcmRegistrar;
    private ServiceInitializer serviceInitializer;
    private DarkBackgroundProgressBar progressBar;
    private LockDialog lockDialog;
    private boolean destroyed; // set to true when {@link #onDestroy} is called
    /**
     * Set in initDrawer when the printerFilter fragment exists. Every right-hand drawer check,
     * close and lock is skipped while this is false.
     */
    private boolean hasFilterDrawer = false;
    private boolean actionModeActive = false;
    private ActionMode actionMode = null;

    /**
     * Tracks which icon the toolbar shows, so showBackArrow and showMenuIcon animate only when the
     * mode actually changes.
     */
    private NavigationMode navigationMode = NavigationMode.MENU;
    private FragmentNavigator fragmentNavigator;
    private TokenInvalidationReceiver tokenReceiver;

    private enum NavigationMode {
        MENU,
        BACK_ARROW
    }

    /**
     * Compared in onNavigationItemSelected so that picking the current screen only closes the
     * drawer.
     */
    public abstract NavigationItem getNavigationItem();

    /**
     * Read in onResume and resetTitle to restore the toolbar title.
     */
    public abstract String getScreenTitle();

    /**
     * Hook run instead of onBackPressed when the back arrow is tapped on some screens (see
     * onBackArrowClicked). It does nothing by default.
     */
    public void onContentReady() {
    }

    public BaseActivity() {
        destroyed = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.log(Log.DEBUG, getClass().getSimpleName(), "onCreate");
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Initialize GD Android
        GDAndroid.getInstance().activityInit(this);
        // These helpers must exist before onResume, onBackPressed or any drawer callback runs,
        // since those use them without null checks.
        fragmentNavigator = new FragmentNavigator(this);
        handler = new Handler();
        printerWorkPanel = new PrinterWorkPanel();
        navigationPanel = new NavigationPanel();
        serviceInitializer = new ServiceInitializer();
        gcmRegistrar = new GcmNotificationUtil();
        initGcm();
    }

    @Override
    public void finish() {
        super.finish();
        // Repeats the fade pair so the closing transition matches the opening one set in onCreate.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Back is consumed in priority order: an open action mode, then an open drawer, then a
     * non-root fragment stack. Only when none applies does the default back run.
     */
    @Override
    public void onBackPressed() {
        boolean back = true;
        if (isActionModeActive()) {
            back = false;
            actionMode.finish();
        } else {
            if (hasDrawer() && isDrawerOpen()) {
                back = false;
                closeDrawers();
            } else if (!fragmentNavigator.isAtRoot()) {
                back = false;
                fragmentNavigator.goBack();
            }
        }
        if (back) {
            super.onBackPressed();
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        Logger2.log(Log.DEBUG, getClass().getSimpleName(), "setContentView");
        // The toolbar is looked up after every layout change, so a screen that swaps layouts gets
        // its action bar rebound to the new toolbar.
        initToolbar();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger2.log(Log.DEBUG, getClass().getSimpleName(), "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger2.log(Log.DEBUG, getClass().getSimpleName(), "onResume");

        if (toolbar != null && getToolbar() != null) {
            toolbar.setTitle(getScreenTitle());
        }
        // Registered here and unregistered in onPause, so an invalidation is handled only by the
        // activity in the foreground.
        registerTokenReceiver();
        serviceInitializer.refresh();
    }

    @Override
    protected void onStart() {
        Logger2.log(Log.DEBUG, getClass().getSimpleName(), "onStart");
        super.onStart();
    }

    @Override
    protected void onPause() {
        Logger2.log(Log.DEBUG, getClass().getSimpleName(), "onPause");
        super.onPause();
        unregisterTokenReceiver();
    }

    @Override
    protected void onDestroy() {
        // Set before super so that callbacks arriving during teardown already see the activity as
        // destroyed.
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public boolean isDestroyed() {
        // Returns the activity's own flag; reinitGd reads it to skip re-initialising a screen that
        // is gone.
        return destroyed;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        Logger2.log(Log.DEBUG, getClass().getSimpleName(), "onPostCreate");
        super.onPostCreate(savedInstanceState);
        // Runs after the content view exists, because initDrawer needs the toolbar that
        // setContentView located.
        initDrawer();
        View content = findViewById(R.id.main_content);
        if (content != null) {
            // Fades main_content from transparent to opaque over 250 ms. Layouts without that id
            // skip the fade.
            content.setAlpha(0.0f);
            content.animate()
                    .alpha(1.0f)
                    .setDuration(250L);
        }
    }

    private void registerTokenReceiver() {
        // The receiver is created lazily, and unregisterTokenReceiver clears it, so each resume
        // registers a fresh instance.
        if (tokenReceiver == null) {
            tokenReceiver = new TokenInvalidationReceiver();
        }
        // The action string must match the one onReceive checks, or the broadcast is ignored.
        LocalBroadcastManager.getInstance(this).registerReceiver(tokenReceiver,
                new IntentFilter("Breezy_Print_Token_Invalidation_Action"));
    }

    private void unregisterTokenReceiver() {
        if (tokenReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenReceiver);
            tokenReceiver = null;
        }
    }

    private void initGcm() {
        gcmRegistrar.register();
    }

    public OAuthManager getOAuthManager() {
        return OAuthManager.getInstance();
    }

    protected boolean isDrawerOpen() {
        if (drawerLayout == null) {
            return false;
        }
        // With a filter drawer, either side counts as open; without one, only the left drawer is
        // checked.
        return hasFilterDrawer ? (drawerLayout.isDrawerOpen(Gravity.LEFT) || drawerLayout.isDrawerOpen(Gravity.RIGHT)) : drawerLayout
                .isDrawerOpen(Gravity.LEFT);
    }

    protected boolean hasDrawer() {
        return drawerLayout != null;
    }

    protected boolean isEndDrawerOpen() {
        if (drawerLayout == null || !hasFilterDrawer) {
            return false;
        }
        // Returns false when there is no filter drawer, even if the layout has a right drawer.
        return drawerLayout.isDrawerOpen(Gravity.RIGHT); // right drawer
    }

    protected void closeDrawers() {
        // The right drawer is closed only when the filter drawer exists, matching isDrawerOpen.
        if (drawerLayout != null)
            drawerLayout.closeDrawer(Gravity.LEFT);
        if (drawerLayout != null && hasFilterDrawer)
            drawerLayout.closeDrawer(Gravity.RIGHT); // right drawer
    }

    public BreezyToolbar getToolbar() {
        // Lazily retries the lookup, so callers can get the toolbar even before setContentView has
        // found it; the result stays null if the layout has none.
        if (toolbar == null) {
            initToolbar();
        }
        return toolbar;
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.breezy_toolbar);
        // Layouts without a toolbar leave the field null, and every toolbar method here checks for
        // that.
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void resetTitle() {
        if (toolbar != null) {
            toolbar.setTitle(getScreenTitle());
        }
    }

    public void setToolbarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void initDrawer() {
        drawerLayout = findViewById(R.id.drawer_layout);
        // Both the drawer and the toolbar are required. Otherwise drawerToggle stays null and the
        // activity is not registered as a drawer listener.
        if (drawerLayout == null || toolbar == null) {
            return;
        }
        // Uses the framework fragment manager, not the support one, to look for the filter
        // fragment.
        hasFilterDrawer = getFragmentManager().findFragmentById(R.id.printerFilter) != null;
        drawerToggle = new ActionBarDrawerToggle(this, // host Activity
                drawerLayout, // DrawerLayout object
                toolbar, // nav drawer image to replace 'Up' caret
                R.string.open, // "open drawer" description for accessibility
                R.string.close
        // "close drawer" description for accessibility
        );
        // syncState aligns the hamburger icon with the drawer's current open or closed state after
        // setup.
        drawerToggle.setDrawerIndicatorEnabled(true);
        // The activity listens itself so it can forward slide and state events to the toggle and
        // notify both panels.
        drawerLayout.addDrawerListener(this);
        drawerToggle.syncState();
    }

    public void lockEndDrawer() {
        if (drawerLayout == null || !hasFilterDrawer) {
            return;
        }
        // Only the right-hand filter drawer is locked; the left drawer stays usable.
        drawerLayout
                .setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
    }

    public void disableDrawerToggle() {
        if (drawerToggle != null) {
            drawerToggle.setDrawerIndicatorEnabled(false);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        if (drawerLayout != null) {
            // With no gravity given, both drawers are locked closed.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public void showBackArrow() {
        // The mode is set before the animation starts so a second call during the animation does
        // not start another one.
        if (navigationMode != NavigationMode.BACK_ARROW) {
            navigationMode = NavigationMode.BACK_ARROW;
            animateDrawerIcon(true);
        }
        // The drawer lock and click listener are reapplied on every call, even when the icon was
        // already an arrow.
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(v -> onBackArrowClicked(v));
        }
    }

    private void onBackArrowClicked(View view) {
        // The onContentReady hook runs instead of normal back in three cases: the print-website
        // toolbar is showing, the screen's simple class name equals HelpActivity's, or a
        // PrinterNetworkFragment is present.
        if (toolbar.isPrintWebsiteToolbarVisible() || getClass().getSimpleName().equals(HelpActivity.class.getSimpleName()) || hasFragment(PrinterNetworkFragment.class)) {
            onContentReady();
        } else {
            onBackPressed();
        }
    }

    public void showMenuIcon() {
        if (navigationMode != NavigationMode.MENU) {
            animateDrawerIcon(false);
            navigationMode = NavigationMode.MENU;
        }
        if (drawerLayout != null) {
            // Reverses showBackArrow: the drawers unlock, the indicator comes back, and a toolbar
            // tap toggles the left drawer again.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        if (drawerToggle != null) {
            drawerToggle.setDrawerIndicatorEnabled(true);
        }
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(v -> toggleDrawer(v));
        }
    }

    private void toggleDrawer(View view) {
        // toggle drawer
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    private void animateDrawerIcon(boolean backArrow) {
        if (drawerToggle == null) {
            return;
        }

        // The toggle draws the hamburger at slide offset 0 and the arrow at 1. So turning into an
        // arrow animates 0 to 1, and turning back animates 1 to 0.
        float start = 1.0f, end = 0.0f;
        if (backArrow) {
            start = 0.0f;
            end = 1.0f;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> updateDrawerIcon(animation));
        valueAnimator.setDuration(220L);
        // With startDelay at 0, the icon waits 50 ms and then morphs over 220 ms, slowing down
        // toward the end.
        valueAnimator.setStartDelay(startDelay + 50);
        valueAnimator.start();
    }

    private void updateDrawerIcon(ValueAnimator valueAnimator) {
        float offset = (float) valueAnimator.getAnimatedValue();
        // Feeds the animated value to the toggle as if the drawer were sliding, which redraws the
        // icon without moving any drawer.
        drawerToggle.onDrawerSlide(drawerLayout, offset);
    }

    @Override
    public void onNavigationItemSelected(NavigationItem navigationItem) {
        // Reselecting the current screen only closes the drawers and starts nothing.
        if (navigationItem == getNavigationItem()) {
            closeDrawers();
            return;
        }

        // wait for drawer close animation
        handler.postDelayed(() -> navigateTo(navigationItem), 350L);
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    private void navigateTo(NavigationItem item) {
        openDestination(item);
    }

    private void openDestination(NavigationItem item) {
        // USER does nothing and SIGN_OUT signs out. Every other listed item starts its activity
        // and finishes this one, so the back stack never grows. Anything else only closes the
        // drawers.
        switch (item) {
            case USER:
                break;
            case PRINT:
                PrintActivity.start(this);
                finish();
                break;
            case FAX:
                FaxActivity.start(this);
                finish();
                break;
            case HISTORY:
                HistoryActivity.start(this);
                finish();
                break;
            case SETTINGS:
                SettingsActivity.start(this);
                finish();
                break;
            case ZEPHYR:
                ZephyrActivity.start(this);
                finish();
                break;
            case HELP:
                HelpActivity.start(this);
                finish();
                break;
            case SIGN_OUT:
                signOut(true);
                break;
            case ADMIN:
                AdminActivity.start(this);
                finish();
                break;
            default:
                closeDrawers();
                break;
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Forwarding lets the toggle icon follow the drawer's finger-driven slide.
        drawerToggle.onDrawerSlide(drawerView, slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // An open right drawer goes to the printer work panel. Otherwise the left drawer opened,
        // so the title changes and the navigation panel is told.
        if (isEndDrawerOpen()) {
            printerWorkPanel.onDrawerOpened();
        } else {
            setToolbarTitle(getString(R.string.breezy));
            navigationPanel.onDrawerOpened();
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Closing is routed by the drawer view's id rather than by gravity. Any drawer other than
        // printerFilter is treated as navigation.
        if (drawerView.getId() != R.id.printerFilter) {
            resetTitle();
            navigationPanel.onDrawerClosed();
        } else {
            printerWorkPanel.onDrawerClosed();
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        drawerToggle.onDrawerStateChanged(newState);
        // While a drawer moves, one that was already open is taken to be closing, otherwise
        // opening. The navigation panel is only told about openings.
        if (newState == DrawerLayout.STATE_SETTLING || newState == DrawerLayout.STATE_DRAGGING) {
            if (isDrawerOpen()) {
                printerWorkPanel.onDrawerClosing();
            } else {
                printerWorkPanel.onDrawerOpening();
                navigationPanel.onDrawerOpening();
            }
        }
    }

    public void addPrinterWorkListener(PrinterWorkListener printerWorkListener) {
        printerWorkPanel.addListener(printerWorkListener);
    }

    public void addNavigationListener(NavigationListener navigationListener) {
        navigationPanel.addListener(navigationListener);
    }

    public void removeNavigationListener(NavigationListener navigationListener) {
        navigationPanel.removeListener(navigationListener);
    }

    public void showFragment(Fragment fragment, int container, boolean forward, boolean animate) {
        fragmentNavigator.showFragment(fragment, container, forward, animate);
    }

    public void addFragment(Fragment fragment, int container, boolean animate) {
        // The navigator is always asked to treat this as a forward step.
        fragmentNavigator.addFragment(fragment, container, true, animate);
    }

    public void addFragmentIfAllowed(Fragment fragment, int container, boolean replace) {
        // Does nothing when the navigator does not allow the given container.
        if (fragmentNavigator.canShowIn(container)) {
            fragmentNavigator.showFragment(fragment, container, false, replace);
        }
    }

    public boolean hasFragment(Class clazz) {
        return fragmentNavigator.hasFragment(clazz);
    }

    public boolean isAtRootFragment() {
        return fragmentNavigator.isAtRoot();
    }

    public String getFragmentTitle() {
        BaseFragment fragment = fragmentNavigator.getCurrentFragment();
        // Null when no fragment is current.
        return fragment == null ? null : fragment.getTitle();
    }

    public void clearFragmentListener() {
        fragmentNavigator.setListener(null);
    }

    public void setFragmentListener(FragmentNavigator.FragmentListener listener) {
        fragmentNavigator.setListener(listener);
    }

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
        super.onSupportActionModeStarted(mode);
        actionModeActive = true;
        // The mode is kept so onBackPressed can finish it instead of leaving the screen.
        actionMode = mode;
        updateToolbarVisibility();
    }

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {
        super.onSupportActionModeFinished(mode);
        actionModeActive = false;
        actionMode = null;
        updateToolbarVisibility();
    }

    public boolean isActionModeActive() {
        return actionModeActive;
    }

    private void updateToolbarVisibility() {
        if (toolbar == null) {
            return;
        }

        // The toolbar hides only while an action mode is active on a screen that normally shows
        // it. For example, HistoryActivity keeps its toolbar visible during action mode.
        if (shouldShowToolbar() && isActionModeActive()) {
            toolbar.hideToolbar(false);
        } else {
            toolbar.showToolbar(false);
        }
    }

    private boolean shouldShowToolbar() {
        // The print-website fragment and the history screen are excluded from toolbar hiding.
        if (fragmentNavigator.getCurrentFragment() instanceof PrintWebsiteFragment) {
            return false;
        }
        if (this instanceof HistoryActivity) {
            return false;
        }
        return true;
    }

    /**
     * Shows the progress bar.
     */
    public void showProgress() {
        // The view is looked up and stored on each call. hideProgress only affects a bar that an
        // earlier showProgress found.
        progressBar = findViewById(R.id.progress_bar);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the progress bar.
     */
    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private class TokenInvalidationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again because the receiver is a plain BroadcastReceiver and
            // could be handed other intents.
            if (intent != null && intent.getAction().equals(
                    "Breezy_Print_Token_Invalidation_Action")) {
                DialogUtils.handleTokenInvalidation(BaseActivity.this);
                // False marks the sign-out as forced, and it reaches WelcomeActivity through
                // loggedOutExtra.
                signOut(false);
            }
        }
    }

    private void signOut(boolean userSignedOut) {
        if (drawerLayout != null) {
            // Both drawers are locked so no navigation can start during the delayed return.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        showProgress();
        getOAuthManager().logout();
        // The welcome screen opens 2000 ms after logout is requested, with the progress bar
        // showing meanwhile.
        handler.postDelayed(() -> returnToWelcome(userSignedOut), 2000);
    }

    private void returnToWelcome(boolean userSignedOut) {
        hideProgress();
        Bundle extras = null;
        // Extras of the intent that opened this screen are carried forward, with the sign-out flag
        // added or overwritten.
        if (getIntent() != null) {
            extras = getIntent().getExtras();
        }
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putBoolean(loggedOutExtra, userSignedOut);
        WelcomeActivity.start(this, extras);
        finish();
    }

    // GD State Listener
    private void reinitGd() {
        // A lock-dialog retry can arrive after teardown, so a destroyed activity is not
        // re-initialised. The progress bar shown next is hidden again by onAuthorized.
        if (isDestroyed()) {
            return;
        }
        showProgress();
        GDAndroid.getInstance().activityInit(
                this);
    }

    @Override
    public void onAuthorized() {
        Logger2.log(Log.DEBUG, getClass().getSimpleName(), "onAuthorized");
        // Clears both the re-init progress and any lock or wipe dialog once Dynamics authorises.
        hideProgress();
        dismissLockDialog();
    }

    @Override
    public void onLocked() {
        Logger2.log(Log.DEBUG, getClass().getSimpleName(), "onLocked");
        // Any open dialog is dismissed first so lockDialog holds only the one now showing. Retry
        // re-runs Dynamics initialisation.
        dismissLockDialog();
        lockDialog = DialogUtils.showDialog(this, getString(R.string.account_locked_title),
                getString(R.string.account_locked_message), true, () -> onLockRetry());
    }

    private void onLockRetry() {
        reinitGd();
    }

    @Override
    public void onWiped() {
        Logger2.log(Log.DEBUG, getClass().getSimpleName(), "onWiped");
        dismissLockDialog();
        // Confirming the wipe finishes this activity and does not sign out.
        lockDialog = DialogUtils.showDialog(this, getString(R.string.account_wiped_title),
                getString(R.string.account_wiped_message), true, () -> onWipeConfirmed());
    }

    private void onWipeConfirmed() {
        finish();
    }

    @Override
    public void onUpdateConfig(Map<String, Object> map) {
        // Configuration, policy, service and entitlement updates are only logged.
        Logger2.log(Log.DEBUG, getClass().getSimpleName(), "onUpdateConfig");
    }

    @Override
    public void onUpdatePolicy(Map<String, Object> map) {
        Logger2.log(Log.DEBUG, getClass().getSimpleName(), "onUpdatePolicy");
    }

    @Override
    public void onUpdateServices() {
        Logger2.log(Log.DEBUG, getClass().getSimpleName(), "onUpdateServices");
    }

    @Override
    public void onUpdateEntitlements() {
        Logger2.log(Log.DEBUG, getClass().getSimpleName(), "onUpdateEntitlements");
    }

    private void dismissLockDialog() {
        // Safe to call with no dialog or one already dismissed.
        if (lockDialog != null && lockDialog.isShowing()) {
            lockDialog.dismiss();
        }
    }
}
