/*
 * Holds two counts for a group: all member entities and the visible ones. Both are boxed Integers,
 * so they stay null until they are set.
 */
package com.meldaro.uptime.myinfrastructure;

public class GroupCountItem {
    private Integer visibleSize;
    private Integer allSize;

    /**
     * The arguments come in the order all, then visible, which is the reverse of the field
     * declarations.
     */
    public GroupCountItem(Integer allSize, Integer visibleSize) {
        this.allSize = allSize;
        this.visibleSize = visibleSize;
    }

    public GroupCountItem() {

    }

    public Integer getAllSize() {
        return allSize;
    }

    public void setAllSize(Integer allSize) {
        this.allSize = allSize;
    }

    public Integer getVisibleSize() {
        return visibleSize;
    }

    public void setVisibleSize(Integer visibleSize) {
        this.visibleSize = visibleSize;
    }

}
