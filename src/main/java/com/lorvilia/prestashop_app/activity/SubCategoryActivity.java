package com.lorvilia.prestashop_app.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorvilia.prestashop_app.model.Category;

import app.base.BaseActivity;
import app.config.IntentKeys;
import app.config.LayoutIds;
import app.config.ViewIds;
import app.net.ApiCall;
import app.net.ApiEndpoints;
import app.ui.binding.ActivitySubcategoryBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lists the sub-categories of the category in the extras.
 */
public class SubCategoryActivity extends BaseActivity {
    ActivitySubcategoryBinding binding;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_subcategory);
        progressBar = findViewById(ViewIds.progressBar);
        binding.subCategoryList.setLayoutManager(new LinearLayoutManager(this));

        Category category = new Category();
        category.setId(getIntent().getStringExtra(IntentKeys.CATEGORY_ID));
        category.setName(getIntent().getStringExtra(IntentKeys.CATEGORY_NAME));
        setActionBarTitleText(getSupportActionBar(), category.getName());

        HashMap<String, String> params = new HashMap<>();
        params.put("id_category", category.getId());
        params.put("width", String.valueOf(getScreenWidth()));
        ApiCall apiCall = new ApiCall(this, SubCategoryActivity.class.getName());
        apiCall.setPath(ApiEndpoints.CATEGORY);
        apiCall.setParams(params);
        apiCall.setListener(new SubCategoryResponseHandler(this, category));
        apiCall.execute();
    }

    /**
     * The direct "children" entries of the first root_category, in reply order.
     */
    public List<Category> parseCategories(String response) {
        List<Category> categories = new ArrayList<>();
        Document doc = parseXml(response);
        if (doc != null && doc.getElementsByTagName("root_category").getLength() > 0) {
            NodeList nodes = doc.getElementsByTagName("root_category").item(0).getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                if (!"children".equals(nodes.item(i).getNodeName())) continue;
                Element element = (Element) nodes.item(i);
                Category category = new Category();
                category.setId(element.getElementsByTagName("id_category").item(0).getTextContent());
                category.setName(element.getElementsByTagName("name").item(0).getTextContent());
                category.setHasChildren(element.getElementsByTagName("children").getLength() > 0);
                categories.add(category);
            }
        }
        return categories;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ApiCall.cancelRequests(this, SubCategoryActivity.class.getName());
    }
}
