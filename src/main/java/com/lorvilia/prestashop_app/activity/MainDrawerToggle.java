/*
 * A drawer toggle that asks the main activity to rebuild its options menu each time the drawer
 * finishes opening or closing, so onPrepareOptionsMenu runs again.
 */
package com.lorvilia.prestashop_app.activity;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

class MainDrawerToggle extends ActionBarDrawerToggle {

    final MainActivity activity;

    /**
     * The plain Activity goes to the toolbar toggle superclass, while mainActivity is kept only
     * for menu invalidation.
     */
    MainDrawerToggle(MainActivity mainActivity, Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = mainActivity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        activity.invalidateOptionsMenu();
    }
}
