package com.lorvilia.prestashop_app.activity;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.lansalor.prestashopmarketplace.activity.MarketplaceLandingActivity;
import com.lansalor.prestashopmarketplace.activity.SellerChatBoardActivity;
import com.lorvilia.prestashop_app.model.Category;
import com.lorvilia.prestashop_app.model.Language;
import com.lorvilia.prestashop_app.model.SearchSuggestion;
import com.lorvilia.prestashopbasemodule.constants.AppCredentials;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;
import com.safecert.shopez1.R;

import app.base.BaseActivity;
import app.config.MenuIds;
import app.fingerprint.IntentHelper;
import app.net.RequestManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The app shell: action bar with search, cart and drawer toggle, the drawer (categories, CMS
 * pages, marketplace, chat, language, currency, logout), the bottom bar, and the content frame its
 * subclasses fill.
 */
public class MainActivity extends BaseActivity {

    public enum BottomBarOptions {HOME, CATALOG, PROFILE, NOTIFICATION}

    FrameLayout contentFrame;
    ProgressBar loadingView;
    BottomNavigationView bottomBar;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    MainDrawerToggle drawerToggle;
    SearchView searchView;
    MenuItem cartMenuItem, cameraSearchMenuItem;
    final ViewHelper viewHelper = new ViewHelper();
    private boolean selectingBottomBar;

    /**
     * Refreshes the drawer after the screen comes back; the badges follow in onResume, which
     * subclasses call refreshViews from.
     */
    class ViewHelper {
        void refresh() {
            buildDrawerMenu();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainLayout();
    }

    public void initMainLayout() {
        setContentView(R.layout.activity_main);
        initViews();
        initToolbar();
        buildDrawerMenu();
        bottomBar.setOnNavigationItemSelectedListener(item -> {
            if (!selectingBottomBar) openBottomBarOption(BottomBarOptions.values()[item.getOrder()]);
            return true;
        });
    }

    public void initViews() {
        contentFrame = findViewById(R.id.content_frame);
        loadingView = findViewById(R.id.main_progress_bar);
        bottomBar = findViewById(R.id.bottom_bar);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);
    }

    public void initToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        drawerToggle = new MainDrawerToggle(this, this, drawerLayout, R.string.open_menu, R.string.close_menu);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle.onOptionsItemSelected(item)) return true;
        if (item == cartMenuItem) {
            startActivity(new Intent(this, CartActivity.class));
            return true;
        }
        if (item == cameraSearchMenuItem) {
            startActivity(new Intent(this, CameraSearchActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.home, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        cartMenuItem = menu.findItem(R.id.action_cart);
        cameraSearchMenuItem = menu.findItem(R.id.action_camera_search);
        int items = AppPreferences.getItemsCart(this);
        cartMenuItem.setTitle(items > 0 ? getString(R.string.cart_count, items) : getString(R.string.cart));

        searchView = (SearchView) searchItem.getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(this, CatalogActivity.class)));
        searchView.setSuggestionsAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, null,
                new String[]{"suggest_text_1"}, new int[]{android.R.id.text1}, 0));
        List<SearchSuggestion> suggestions = new ArrayList<>();
        searchView.setOnQueryTextListener(new SuggestionQueryListener(this, suggestions, searchView.getSuggestionsAdapter()));
        searchView.setOnSuggestionListener(new SuggestionClickListener(this, suggestions));
        searchItem.setOnActionExpandListener(new SearchExpandListener(this));
        return true;
    }

    /** Rebuilds the drawer from the categories and CMS pages of the last home reply, in the order built. */
    public void buildDrawerMenu() {
        Menu menu = navigationView.getMenu();
        menu.clear();
        Document categories = AppCredentials.menuCategory == null ? null : parseXml(AppCredentials.menuCategory);
        if (categories != null) {
            NodeList nodes = categories.getDocumentElement().getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                if (!"root_category".equals(nodes.item(i).getNodeName())) continue;
                Element element = (Element) nodes.item(i);
                Category category = new Category();
                category.setId(getElementValue(element, "id_category"));
                category.setName(getElementValue(element, "name"));
                category.setHasChildren(element.getElementsByTagName("children").getLength() > 0);
                MenuItem item = menu.add(R.id.drawer_categories, Menu.NONE, Menu.NONE, category.getName());
                item.setOnMenuItemClickListener(menuItem -> openDrawerItem(IntentHelper.createCatalogIntent(this, category)));
                String icon = getElementValue(element, "img_icon");
                if (!icon.isEmpty()) RequestManager.getInstance(this).getImageLoader().get(icon, new MenuIconLoader(this, item));
            }
        }
        Document cms = AppCredentials.cmsTabs == null ? null : parseXml(AppCredentials.cmsTabs);
        if (cms != null) {
            NodeList pages = cms.getElementsByTagName("cms_tab");
            for (int i = 0; i < pages.getLength(); i++) {
                Element page = (Element) pages.item(i);
                Intent intent = new Intent(this, CMSActivity.class);
                intent.putExtra("parent", Integer.parseInt(getElementValue(page, "id_cms")));
                menu.add(R.id.drawer_pages, Menu.NONE, Menu.NONE, getElementValue(page, "title"))
                        .setOnMenuItemClickListener(menuItem -> openDrawerItem(intent));
            }
        }
        menu.add(R.id.drawer_pages, Menu.NONE, Menu.NONE, R.string.marketplace)
                .setOnMenuItemClickListener(menuItem -> openDrawerItem(new Intent(this, MarketplaceLandingActivity.class)));
        if (AppPreferences.isLoggedIn(this)) {
            int unread = AppPreferences.getChatBadge(this);
            menu.add(R.id.drawer_pages, Menu.NONE, Menu.NONE, unread > 0 ? getString(R.string.chat_count, unread) : getString(R.string.chat_with_admin))
                    .setOnMenuItemClickListener(menuItem -> openDrawerItem(new Intent(this, SellerChatBoardActivity.class)));
        }
        menu.add(R.id.drawer_settings, Menu.NONE, Menu.NONE, R.string.language).setOnMenuItemClickListener(menuItem -> chooseLanguage());
        menu.add(R.id.drawer_settings, Menu.NONE, Menu.NONE, R.string.currency).setOnMenuItemClickListener(menuItem -> chooseCurrency());
        if (AppPreferences.isLoggedIn(this) || !AppPreferences.getAdminId(this).isEmpty()) {
            menu.add(R.id.drawer_settings, Menu.NONE, Menu.NONE, R.string.logout).setOnMenuItemClickListener(menuItem -> {
                new AlertDialog.Builder(this).setMessage(R.string.logout_confirmation)
                        .setPositiveButton(R.string.logout, new LogoutClickListener(this))
                        .setNegativeButton(android.R.string.cancel, null).show();
                return true;
            });
        }
    }

    private boolean openDrawerItem(Intent intent) {
        drawerLayout.closeDrawers();
        startActivity(intent);
        return true;
    }

    private boolean chooseLanguage() {
        List<Language> languages = AppCredentials.languages;
        String[] names = new String[languages.size()];
        for (int i = 0; i < names.length; i++) names[i] = languages.get(i).getName();
        new AlertDialog.Builder(this).setTitle(R.string.language).setItems(names, (dialog, which) -> {
            AppPreferences.setLangId(this, languages.get(which).getId());
            AppPreferences.setIsoSelected(this, languages.get(which).getIsoCode());
            setLocale(languages.get(which).getIsoCode());
            reloadHome();
        }).show();
        return true;
    }

    private boolean chooseCurrency() {
        List<Map.Entry<String, String>> currencies = new ArrayList<>(AppCredentials.currencies.entrySet());
        String[] names = new String[currencies.size()];
        for (int i = 0; i < names.length; i++) names[i] = currencies.get(i).getKey();
        new AlertDialog.Builder(this).setTitle(R.string.currency).setItems(names, (dialog, which) -> {
            AppPreferences.setCurrencyId(this, currencies.get(which).getValue());
            reloadHome();
        }).show();
        return true;
    }

    /** Opens the home screen again, fetching its data in the chosen language and currency. */
    private void reloadHome() {
        Intent intent = IntentHelper.createHomeIntent(this);
        intent.putExtra("Reload", true);
        startActivity(intent);
        finish();
    }

    /** Shows the cart and notification counts, and asks for the unread chat count. */
    public void refreshViews() {
        invalidateOptionsMenu();
        fetchChatCount();
        int unread = AppPreferences.getUnreadNotification(this);
        bottomBar.getMenu().findItem(R.id.bottom_notification)
                .setTitle(unread > 0 ? getString(R.string.notifications_count, unread) : getString(R.string.notifications));
    }

    public void selectBottomBarItem(BottomBarOptions option) {
        selectingBottomBar = true;
        bottomBar.setSelectedItemId(bottomBar.getMenu().getItem(option.ordinal()).getItemId());
        selectingBottomBar = false;
    }

    private void openBottomBarOption(BottomBarOptions option) {
        switch (option) {
            case HOME:
                startActivity(IntentHelper.createHomeIntent(this));
                break;
            case CATALOG:
                startActivity(new Intent(this, CatalogActivity.class));
                break;
            case PROFILE:
                startActivity(AppPreferences.isLoggedIn(this) ? new Intent(this, ProfileActivity.class)
                        : IntentHelper.createLoginIntent(this, null));
                break;
            case NOTIFICATION:
                startActivity(new Intent(this, NotificationActivity.class));
                break;
        }
    }

    public void setContentVisible(boolean visible) {
        contentFrame.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
