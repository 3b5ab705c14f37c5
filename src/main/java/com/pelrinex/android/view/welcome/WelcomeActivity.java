/*
 * Launcher screen that signs the user in to the print server. BaseActivity calls onAuthorized,
 * which either signs in at once or, when the intent carries the logged-out flag, waits for the
 * Sign in button. signIn collects the credentials on the UI thread. It runs the blocking login and
 * the permission refresh on a worker thread, then returns to the UI thread to open the print
 * screen or show the error.
 */
package com.pelrinex.android.view.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelrinex.android.base.BaseActivity;
import com.pelrinex.android.config.AppConfig;
import com.pelrinex.android.view.home.PrintActivity;
import com.pelrinex.android.view.navigation.NavigationItem;
import com.pelrinex.good.android.R;
import com.pelrinex.print.models.AuthInfo;
import com.pelrinex.print.network.PrintCallbacks;
import com.pelrinex.print.util.PermissionManager;

/**
 * The launcher: once the container is unlocked it signs in, unless the user has just signed out;
 * then the Sign in button does.
 */
public class WelcomeActivity extends BaseActivity {
    private TextView statusText;
    private Button signInButton;

    public static void start(Context context, Bundle extras) {
        context.startActivity(new Intent(context, WelcomeActivity.class).putExtras(extras));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        statusText = findViewById(R.id.welcomeStatusText);
        signInButton = findViewById(R.id.signInButton);
        // The button goes through the same signIn path as the automatic sign-in, so a retry after
        // a failure rebuilds the credentials with a fresh timestamp.
        signInButton.setOnClickListener(view -> signIn());
    }

    @Override
    public NavigationItem getNavigationItem() {
        return null;
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.breezy);
    }

    @Override
    public void onAuthorized() {
        super.onAuthorized();
        // The flag defaults to false, so an intent without it signs in straight away; only an
        // explicit true waits for the user.
        if (getIntent().getBooleanExtra(loggedOutExtra, false)) {
            statusText.setText(R.string.signed_out);
            signInButton.setVisibility(View.VISIBLE);
        } else {
            signIn();
        }
    }

    private void signIn() {
        // The button is hidden first, so it cannot be tapped again to start a second login while
        // this one runs.
        signInButton.setVisibility(View.GONE);
        statusText.setText(R.string.signing_in);
        showProgress();
        AppConfig config = new AppConfig();
        AuthInfo authInfo = new AuthInfo.AuthInfoBuilder()
                .setMdmAuthKey(config.getMdmAuthKey())
                .setUserGroup(config.getMdmGroup())
                .setEmail(config.getUserId())
                .setClientKey(PrintCallbacks.getKeyProvider().getPrimaryKey())
                .setTimestamp(System.currentTimeMillis())
                .build();
        // login blocks on the network, so it runs off the UI thread; the permission refresh runs
        // only after login has returned without throwing.
        new Thread(() -> {
            try {
                getOAuthManager().login(authInfo);
                PermissionManager.getInstance().refresh();
                runOnUiThread(this::onSignedIn);
            } catch (Exception e) {
                // An exception from either step lands here, including a failed refresh after a
                // successful login.
                runOnUiThread(() -> onSignInFailed(e));
            }
        }).start();
    }

    private void onSignedIn() {
        hideProgress();
        PrintActivity.start(this);
        // finish removes the welcome screen, so pressing back on the print screen does not return
        // to it.
        finish();
    }

    private void onSignInFailed(Exception e) {
        hideProgress();
        statusText.setText(getString(R.string.sign_in_failed, e.getMessage()));
        signInButton.setVisibility(View.VISIBLE);
    }
}
