/*
 * Declares the home screen's views as public final fields, each set once by a subclass through the
 * constructor, plus a position value that subclasses store through setPosition.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

public abstract class HomeBinding extends ViewDataBinding {

    public final ViewPager pager;

    public final RecyclerView defaultProductList;

    public final RecyclerView extraBanners;

    public final RecyclerView extraProductsSlider;

    public final RecyclerView featuredCategoryRecycler;

    public final NestedScrollView mainLayout;

    public final RelativeLayout pagerLayout;

    /**
     * Binding of the included slider layout rather than a view.
     */
    public final ItemExtraHomeSliderBinding extraSliderBinding;

    public final SwipeRefreshLayout swipeRefresh;

    public final LinearLayout viewPagerCountDots;

    public final RelativeLayout viewPagerIndicator;

    /**
     * Written by HomeBindingImpl.setPosition and read in its executeBindings.
     */
    protected int position;
    
    /**
     * _localFieldCount is the number of observed local fields. HomeBindingImpl passes 1, for the
     * included slider.
     */
    protected HomeBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewPager pager, RecyclerView defaultProductList, RecyclerView extraBanners, RecyclerView extraProductsSlider, RecyclerView featuredCategoryRecycler, NestedScrollView mainLayout, RelativeLayout pagerLayout, ItemExtraHomeSliderBinding extraSliderBinding, SwipeRefreshLayout swipeRefresh, LinearLayout viewPagerCountDots, RelativeLayout viewPagerIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
        this.defaultProductList = defaultProductList;
        this.extraBanners = extraBanners;
        this.extraProductsSlider = extraProductsSlider;
        this.featuredCategoryRecycler = featuredCategoryRecycler;
        this.mainLayout = mainLayout;
        this.pagerLayout = pagerLayout;
        this.extraSliderBinding = extraSliderBinding;
        // Registers the slider as a contained binding as soon as it is assigned; HomeBindingImpl
        // later calls its methods without a null check.
        setContainedBinding(this.extraSliderBinding);
        this.swipeRefresh = swipeRefresh;
        this.viewPagerCountDots = viewPagerCountDots;
        this.viewPagerIndicator = viewPagerIndicator;
    }


    /**
     * HomeBindingImpl stores the value, marks it dirty and requests a rebind.
     */
    public abstract void setPosition(int position);
}
