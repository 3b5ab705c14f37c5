package com.pelrinex.android.base;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

/**
 * A screen part shown by FragmentNavigator, with its title and a main-thread handler.
 */
public abstract class BaseFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract String getTitle();

    public abstract boolean isBackHandled();

    public abstract boolean isMenuShown();

    public Handler getHandler() {
        return handler;
    }

    /**
     * True while the fragment is attached to a live activity and has its view.
     */
    public boolean canUpdateUi() {
        return isAdded() && getView() != null && !getActivity().isFinishing();
    }
}
