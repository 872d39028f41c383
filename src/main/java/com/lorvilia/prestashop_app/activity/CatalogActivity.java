/*
 * Shows one of four catalog views, chosen from the intent: search results, one category's
 * products, a slider's product list, or a tabbed pager of menu categories. loadContent is the
 * entry point, both on creation and on each new intent. It rebuilds the binding and picks a branch
 * from the intent's action and extras. The category-id branch sends an API request through
 * loadCategory, and CatalogLoadListener receives the response. The fallback branch parses the
 * stored menu XML with parseCategories and passes the list to showCategories. Requests are tagged
 * with the class name so onStop can cancel them.
 */
package com.lorvilia.prestashop_app.activity;

import android.app.NotificationManager;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.config.StringIds;
import app.config.ViewIds;
import app.adapters.CategoryPagerAdapter;
import app.net.ApiEndpoints;
import app.config.IntentKeys;
import app.ui.binding.ActivityCatalogBinding;
import app.net.ApiCall;

import com.lorvilia.prestashop_app.fragment.ProductListFragment;
import com.lorvilia.prestashop_app.model.Category;
import com.lorvilia.prestashopbasemodule.constants.AppCredentials;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CatalogActivity extends MainActivity{
    /**
     * Replaced by a fresh inflation on every loadContent call, so views taken from it belong to
     * the current intent only.
     */
    ActivityCatalogBinding binding;
    /**
     * Null means not loaded yet and an empty list means no menu categories; showCategories handles
     * each state differently.
     */
    List<Category> categories;

    /**
     * Acts on three states of categories. Null sets the loading flag. An empty list shows the
     * product list of the category named in the intent extras. Otherwise it builds one pager tab
     * per category.
     */
    void showCategories() {
        if(categories==null) {
            binding.setLoading(true);
        }
        else if(categories.size()==0) {
            // Built only from the CATEGORY_ID and CATEGORY_NAME extras, with no icon or
            // subcategories.
            Category category = new Category();
            category.setId(getIntent().getExtras().getString(IntentKeys.CATEGORY_ID));
            category.setName(getIntent().getExtras().getString(IntentKeys.CATEGORY_NAME));
            ProductListFragment productListFragment = ProductListFragment.newInstance(category,null,null);
            FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
            fTransaction.replace(ViewIds.frame_layout, productListFragment);
            fTransaction.commit();
        }
        else
        {
            binding.setLoading(false);
            CategoryPagerAdapter adapter = new CategoryPagerAdapter(getSupportFragmentManager(), categories);
            binding.viewPager.setAdapter(adapter);
            binding.tabLayout.setupWithViewPager(binding.viewPager);
            binding.viewPager.setVisibility(View.VISIBLE);
        }
        // Runs in all three cases, including the null one, where the binding's own loading flag
        // shows the progress instead.
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Gets its result asynchronously. The loading view stays visible after this returns, and the
     * listener handles the response.
     */
    public void loadCategory(String id) {
        HashMap<String, String> params=new HashMap<>();
        params.put("id_category", id);
        params.put("width", String.valueOf(getScreenWidth()));
        // The class-name tag is the one onStop passes to cancelRequests.
        ApiCall apiCall=new ApiCall(this,CatalogActivity.class.getName());
        apiCall.setPath(ApiEndpoints.CATEGORY);
        apiCall.setParams(params);
        apiCall.setListener(new CatalogLoadListener(this));
        apiCall.execute();
    }

    /**
     * Returns one Category per root_category element, with any direct children as subcategories. A
     * null document gives an empty list. On any exception the list holds only the categories added
     * before the failure.
     */
    public List<Category> parseCategories (String response) {
        List<Category> categories = new ArrayList<>();
        try {
            Document doc = parseXml(response);
            if(doc!=null) {
                NodeList categoriesNode = doc.getElementsByTagName("root_category");
                if(categoriesNode.getLength()>0) {
                    for(int i=0;i<categoriesNode.getLength();i++) {
                        Element categoryElement = (Element) categoriesNode.item(i);
                        Category category = new Category();
                        // getElementsByTagName searches all descendants, so item(0) is the first
                        // name in document order under this element. It throws if none exists, and
                        // the catch then ends parsing.
                        String name=categoryElement.getElementsByTagName("name").item(0).getTextContent();
                        String id=categoryElement.getElementsByTagName("id_category").item(0).getTextContent();
                        // The icon is optional; when img_icon is absent, setIcon is simply not
                        // called.
                        if(categoryElement.getElementsByTagName("img_icon").getLength()>0) {
                            String imgIcon=categoryElement.getElementsByTagName("img_icon").item(0).getTextContent();
                            category.setIcon(imgIcon);
                        }
                        category.setId(id);
                        category.setName(name);
                        NodeList childNodes= categoryElement.getElementsByTagName("children");
                        if(childNodes.getLength()>0) {
                            category.setHasChildren(true);
                            List<Category> subCategories=new ArrayList<>();
                            // "children" also matches nested descendants, so skip past them to the next direct child
                            NodeList nestedChildren;
                            // For example, with children in document order A, A1, A2, B, where A1
                            // and A2 are nested in A: j=0 reads A, whose nestedChildren has length
                            // 2, so j becomes 3 and reads B. nestedChildren counts descendants at
                            // every depth, so deeper levels are skipped too.
                            for(int j=0;j<childNodes.getLength();j=j+nestedChildren.getLength()+1) {
                                Element childElement = (Element) childNodes.item(j);
                                Category child = new Category();
                                String childName=childElement.getElementsByTagName("name").item(0).getTextContent();
                                String childId=childElement.getElementsByTagName("id_category").item(0).getTextContent();
                                nestedChildren=childElement.getElementsByTagName("children");
                                if(nestedChildren.getLength()>0) {
                                    // Grandchildren only set this flag; their own names and ids
                                    // are not parsed here.
                                    child.setHasChildren(true);
                                }
                                child.setName(childName);
                                child.setId(childId);
                                subCategories.add(child);
                            }
                            category.setSubCategories(subCategories);
                        }
                        categories.add(category);
                    }
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return categories;
    }

    /**
     * When the SOURCE extra is "SplashScreenActivity", back opens HomeActivity with CLEAR_TOP and
     * finishes this screen. Without that extra it does the default back.
     */
    @Override
    public void onBackPressed() {
        if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey(IntentKeys.SOURCE)
                && getIntent().getExtras().getString(IntentKeys.SOURCE)!=null && getIntent().getExtras().getString(IntentKeys.SOURCE).equals("SplashScreenActivity"))
        {
            Intent intent = new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loadContent, which depends on the layout prepared by the superclass.
        selectBottomBarItem(BottomBarOptions.CATALOG);
        loadContent();
    }

    /**
     * Returning true shows the menu the superclass built.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Has to come before loadContent, which reads getIntent(). Without it the old intent's
        // extras would be used again.
        setIntent(intent);
        loadContent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sends the up arrow through onBackPressed, so the splash-screen rule also applies to it.
        if(item.getItemId()==android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        selectBottomBarItem(BottomBarOptions.CATALOG);
        // Rebuilds the options menu each time the screen returns to the foreground.
        invalidateOptionsMenu();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels only requests tagged with this class name, such as the one from loadCategory.
        ApiCall.cancelRequests(this,CatalogActivity.class.getName());
    }

    public void loadContent(){
        // The binding attaches to contentFrame, so old views are removed first; otherwise each
        // new intent would stack another layout.
        contentFrame.removeAllViews();
        binding = ActivityCatalogBinding.inflate(getLayoutInflater(), contentFrame, true);
        setActionBarTitle(getSupportActionBar(), StringIds.shop_for);
        initViews();
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null) {
            // Every notification is cleared whenever the intent has extras, not just intents from
            // notifications.
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            try {
                nm.cancelAll();
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // Lowers the unread count by one and never below zero. For example, 3 becomes 2, and 0
            // stays 0.
            if(bundle.containsKey("from_notification")) {
                int unreadNotifications = AppPreferences.getUnreadNotification(this);
                if(unreadNotifications > 0) {
                    AppPreferences.setUnreadNotification(this, --unreadNotifications);
                    invalidateOptionsMenu();
                }
            }

            // The search and slider branches hide it again at once. The category-id branch leaves
            // it up for the request.
            loadingView.setVisibility(View.VISIBLE);
            //Search part
            if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
                // Trimmed so that leading or trailing spaces do not reach the title or the query.
                String productName=getIntent().getStringExtra(SearchManager.QUERY).trim();
                setActionBarTitleText(getSupportActionBar(),productName);
                Category category=new Category();
                // The id "-1" marks a search, with the query carried as the name. ApiCall
                // encodes it when it builds the URL.
                category.setId("-1");
                category.setName(productName);
                ProductListFragment productListFragment = ProductListFragment.newInstance(category,null,null);
                loadingView.setVisibility(View.GONE);
                FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
                fTransaction.replace(ViewIds.frame_layout,productListFragment);
                fTransaction.commit();
                return;
            }
            //End of search part
            else if(bundle.containsKey(IntentKeys.CATEGORY_ID)) {
                String id=bundle.getString(IntentKeys.CATEGORY_ID);
                if(bundle.containsKey(IntentKeys.CATEGORY_NAME)) {
                    setActionBarTitleText(getSupportActionBar(), bundle.getString(IntentKeys.CATEGORY_NAME));
                }
                loadCategory(id);
                return;
            }
            else if(bundle.containsKey(IntentKeys.SLIDER_TYPE))
            {
                String slider;
                String title;
                // A null or unknown SLIDER_TYPE falls into the last branch and gets
                // "ExtraSliders". SLIDER_ID is read the same way in all three.
                if(bundle.getString(IntentKeys.SLIDER_TYPE)!=null && bundle.getString(IntentKeys.SLIDER_TYPE).equals("DefaultSliders")){
                    title="DefaultSliders";
                    slider=bundle.getString(IntentKeys.SLIDER_ID);
                }
                else if(bundle.getString(IntentKeys.SLIDER_TYPE)!=null && bundle.getString(IntentKeys.SLIDER_TYPE).equals("RelatedSlider")) {
                    title="RelatedSlider";
                    slider=bundle.getString(IntentKeys.SLIDER_ID);
                }
                else {
                    title="ExtraSliders";
                    slider=bundle.getString(IntentKeys.SLIDER_ID);
                }
                // A null category with a slider id and title makes the fragment list slider
                // products instead of a category.
                ProductListFragment productListFragment = ProductListFragment.newInstance(null,slider,title);
                loadingView.setVisibility(View.GONE);
                FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
                fTransaction.replace(ViewIds.frame_layout, productListFragment);
                fTransaction.commit();
                // The action bar title changes only for a non-empty TITLE extra; a missing key
                // reads as "" and is skipped.
                if(!bundle.getString(IntentKeys.TITLE, "").isEmpty()) {
                    setActionBarTitleText(getSupportActionBar(), bundle.getString(IntentKeys.TITLE, getResources().getString(StringIds.shop_for)));
                }
                return;
            }
        }
        // Reached only with no extras or none of the handled keys, since every handled branch
        // returns. It falls back to the menu categories of the home response.
        categories = parseCategories(AppCredentials.menuCategory);
        showCategories();
    }
}
