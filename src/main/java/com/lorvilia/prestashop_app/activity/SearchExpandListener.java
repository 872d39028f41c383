package com.lorvilia.prestashop_app.activity;

import android.view.MenuItem;

/**
 * Swaps the activity's cart and camera-search menu items as the search action view opens and
 * closes; both callbacks return true so the expand or collapse goes ahead.
 */
class SearchExpandListener implements MenuItem.OnActionExpandListener {
    final MainActivity activity;

    SearchExpandListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Collapsing shows the cart item and hides the camera search one. Expanding does the
        // reverse.
        activity.cartMenuItem.setVisible(true);
        activity.cameraSearchMenuItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // Lifts the width cap so the expanded search field can fill the toolbar.
        activity.searchView.setMaxWidth(Integer.MAX_VALUE);
        activity.cartMenuItem.setVisible(false);
        activity.cameraSearchMenuItem.setVisible(true);
        return true;
    }
}
