/*
 * Holds one tag with an id, a display name and a value; only the value and the selected flag have
 * setters, so a tag list can mark or edit entries in place.
 */
package com.britetec.qcxy_old.entity;

/**
 * 标签
 */
public class Label {

    private String id;
    private String name;
    private String value;
    private boolean isSelected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
