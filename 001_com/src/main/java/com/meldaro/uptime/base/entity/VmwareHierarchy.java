/*
 * Bean with two nullable Long ids that are set and read independently; nothing checks that both
 * are set or that they differ.
 */
package com.meldaro.uptime.base.entity;

/**
 * A parent-child link in the VMware inventory hierarchy.
 */
public class VmwareHierarchy {
    private Long parentId;
    private Long childId;

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Long getChildId() {
        return childId;
    }

    public void setChildId(Long childId) {
        this.childId = childId;
    }
}
