/*
 * Holds the raw strings that are compared as slider types; these are not resource ids.
 */
package shop.core.app.constants;

/**
 * Slider types as CatalogActivity reads them under IntentKeys.SLIDER_TYPE.
 */
public final class SliderTypes {
    public static final String BLOCK = "ExtraSliders";
    public static final String SLIDER = "DefaultSliders";
    public static final String RELATED = "RelatedSlider";
}
