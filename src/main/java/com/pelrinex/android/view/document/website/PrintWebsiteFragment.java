package com.pelrinex.android.view.document.website;

import com.pelrinex.android.base.BaseFragment;
import com.pelrinex.good.android.R;

/**
 * The print-website page; while it shows, the toolbar stays visible during an action mode.
 */
public class PrintWebsiteFragment extends BaseFragment {

    @Override
    public String getTitle() {
        return getString(R.string.title_print_website);
    }

    @Override
    public boolean isBackHandled() {
        return false;
    }

    @Override
    public boolean isMenuShown() {
        return false;
    }
}
