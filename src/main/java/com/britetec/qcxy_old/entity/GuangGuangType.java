/*
 * Same shape as GuangGuangLabel: a read-only id and name with one settable selected flag for
 * marking the chosen category.
 */
package com.britetec.qcxy_old.entity;

/**
 * 逛逛分类
 */
public class GuangGuangType {

    private String id;
    private String name;
    private boolean isSelected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
