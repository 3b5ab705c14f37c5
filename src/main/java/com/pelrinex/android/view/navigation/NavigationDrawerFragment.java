/*
 * Fills the drawer list from the navigation_items string array. A tap hands the activity the
 * NavigationItem at the same position.
 */
package com.pelrinex.android.view.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelrinex.good.android.R;

/**
 * The left drawer's list; a tap tells the activity which item was chosen.
 */
public class NavigationDrawerFragment extends Fragment {

    public interface NavigationDrawerListener {
        void onNavigationItemSelected(NavigationItem navigationItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.navigation_items)));
        // The position indexes NavigationItem.values() directly, so the labels must be in enum
        // order. The host activity must implement NavigationDrawerListener, or the cast throws
        // ClassCastException.
        list.setOnItemClickListener((parent, view, position, id) ->
                ((NavigationDrawerListener) getActivity()).onNavigationItemSelected(NavigationItem.values()[position]));
        return list;
    }
}
