/*
 * Supplies one pager page per category. Each page is a new ProductListFragment for that category,
 * and its tab title is the category name. The names are copied into an array once, in the
 * constructor.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorvilia.prestashop_app.fragment.ProductListFragment;
import com.lorvilia.prestashop_app.model.Category;

import java.util.List;

public class CategoryPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    private List<Category> categories;
    private final String[] titles;

    public CategoryPagerAdapter(FragmentManager fm, List<Category> categories) {
        super(fm);
        this.categories = categories;
        // The title array is sized and filled once, so it keeps the names and count the list had
        // at construction.
        titles = new String[this.categories.size()];
        int i = 0;
        for (Category category : this.categories) {
            titles[i] = category.getName();
            i++;
        }
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Both trailing arguments are null, so the fragment is created from the category alone.
        return ProductListFragment.newInstance(categories.get(position),null,null);
    }
}
