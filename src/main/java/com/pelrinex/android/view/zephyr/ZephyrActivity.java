/*
 * Zephyr screen. The static start method opens it with an explicit intent, and onCreate inflates
 * the shared base layout. The two overrides give BaseActivity the ZEPHYR navigation entry to
 * highlight and the title string to show.
 */
package com.pelrinex.android.view.zephyr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelrinex.android.base.BaseActivity;
import com.pelrinex.android.view.navigation.NavigationItem;
import com.pelrinex.good.android.R;

public class ZephyrActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ZephyrActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
    }

    @Override
    public NavigationItem getNavigationItem() {
        return NavigationItem.ZEPHYR;
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.title_activity_zephyr);
    }
}
