/*
 * Pairs an image URL with a page string, both fixed at construction, plus a target and a target
 * name that can be set afterward. getValue returns the target and getName returns the target name;
 * each is null until its setter runs.
 */
package com.lorvilia.prestashop_app.model;

/**
 * A banner or slide image. The page tells what the target is: a product or
 * category id, or a link.
 */
public class ProductImage {
    private String imageUrl;
    private String page;
    private String target;
    private String targetName;

    public ProductImage(String imageUrl, String page) {
        this.imageUrl = imageUrl;
        this.page = page;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return targetName;
    }

    public String getPage() {
        return page;
    }

    public String getValue() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }
}
