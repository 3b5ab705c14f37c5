/*
 * Runs the activity's fragment transactions through its support FragmentManager and tells one
 * listener which BaseFragment now shows. showFragment and addFragment both go through commit.
 * commit records the container that getCurrentFragment later reads. For a forward step, commit
 * also puts the transaction on the back stack, so goBack and isAtRoot deal only with those steps.
 * A fragment that is not a BaseFragment reaches the listener as null.
 */
package com.pelrinex.android.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.pelrinex.good.android.R;

/**
 * The activity's fragment back stack: a forward step can be undone with goBack.
 */
public class FragmentNavigator {

    public interface FragmentListener {
        void onFragmentChanged(BaseFragment fragment);
    }

    private final AppCompatActivity activity;
    private FragmentListener listener;
    /**
     * The container of the last commit. getCurrentFragment looks only there, so it follows
     * whichever container was used most recently.
     */
    private int container;

    public FragmentNavigator(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void setListener(FragmentListener listener) {
        this.listener = listener;
    }

    public void showFragment(Fragment fragment, int container, boolean forward, boolean animate) {
        commit(transaction(animate).replace(container, fragment), container, forward, fragment);
    }

    public void addFragment(Fragment fragment, int container, boolean forward, boolean animate) {
        commit(transaction(animate).add(container, fragment), container, forward, fragment);
    }

    public boolean canShowIn(int container) {
        return activity.findViewById(container) != null;
    }

    public boolean hasFragment(Class clazz) {
        for (Fragment fragment : fragmentManager().getFragments()) {
            if (clazz.isInstance(fragment)) {
                return true;
            }
        }
        return false;
    }

    public boolean isAtRoot() {
        return fragmentManager().getBackStackEntryCount() == 0;
    }

    public void goBack() {
        // The immediate pop is finished before getCurrentFragment runs, so the listener gets the
        // fragment now on top rather than the one just removed.
        fragmentManager().popBackStackImmediate();
        notifyListener(getCurrentFragment());
    }

    public BaseFragment getCurrentFragment() {
        Fragment fragment = fragmentManager().findFragmentById(container);
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    private FragmentTransaction transaction(boolean animate) {
        FragmentTransaction transaction = fragmentManager().beginTransaction();
        if (animate) {
            // Enter, exit, pop-enter and pop-exit are all fades, so going back fades as well.
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        }
        return transaction;
    }

    private void commit(FragmentTransaction transaction, int container, boolean forward, Fragment fragment) {
        this.container = container;
        if (forward) {
            // Only these transactions can be undone by goBack. A non-forward commit leaves the
            // back stack as it was.
            transaction.addToBackStack(null);
        }
        transaction.commit();
        // commit() only schedules the transaction, so the listener hears of the new fragment
        // before it is actually in place.
        notifyListener(fragment instanceof BaseFragment ? (BaseFragment) fragment : null);
    }

    private void notifyListener(BaseFragment fragment) {
        if (listener != null) {
            listener.onFragmentChanged(fragment);
        }
    }

    private FragmentManager fragmentManager() {
        return activity.getSupportFragmentManager();
    }
}
