package com.lorvilia.prestashop_app.activity;

import android.view.MenuItem;

class SearchExpandListener implements MenuItem.OnActionExpandListener {
    final MainActivity activity;

    SearchExpandListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Collapsing shows the normal menu item and hides the search-mode one. Expanding does the
        // reverse.
        activity.defaultMenuItem.setVisible(true);
        activity.searchModeMenuItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // Integer.MAX_VALUE removes SearchView's width cap so the field can fill the toolbar.
        activity.searchView.setMaxWidth(Integer.MAX_VALUE);
        activity.defaultMenuItem.setVisible(false);
        activity.searchModeMenuItem.setVisible(true);
        return true;
    }
}
