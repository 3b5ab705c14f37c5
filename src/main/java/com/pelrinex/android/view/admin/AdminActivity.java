/*
 * Admin page: a BaseActivity on the shared activity_base layout. It answers getNavigationItem with
 * ADMIN, takes its title from title_activity_admin, and start opens it from any Context.
 */
package com.pelrinex.android.view.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelrinex.android.base.BaseActivity;
import com.pelrinex.android.view.navigation.NavigationItem;
import com.pelrinex.good.android.R;

public class AdminActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AdminActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same layout that the print page fills through R.id.container.
        setContentView(R.layout.activity_base);
    }

    @Override
    public NavigationItem getNavigationItem() {
        return NavigationItem.ADMIN;
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.title_activity_admin);
    }
}
