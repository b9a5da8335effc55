package com.zalmevik.hitv.hicloud.bean.launcher;

import java.io.Serializable;
import java.util.List;

public class CategoryInfo implements Serializable {

    private static final long serialVersionUID = 2939995795415275963L;
    private int displayOrder;
    private long categoryId;
    private String categoryName;
    private List<CategoryPic> categoryPics;

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<CategoryPic> getCategoryPics() {
        return categoryPics;
    }

    public void setCategoryPics(List<CategoryPic> categoryPics) {
        this.categoryPics = categoryPics;
    }
}
