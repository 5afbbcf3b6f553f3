/*
 * An element-type table bound to one entity subtype. It accepts only entries with that exact
 * subtype, titles itself with the subtype name plus " Elements", and reports no operating-system
 * column.
 */
package com.meldaro.uptime.base.display.report.inventory;

import com.meldaro.uptime.base.entity.EntitySubType;

public class SubTypeTable extends ElementTypeTable {
    private final EntitySubType entitySubType;

    public SubTypeTable(EntitySubType entitySubType, IndividualElementsVisibility individualElementsVisibility,
                        GroupMap groupMap) {
        super(individualElementsVisibility, groupMap);
        this.entitySubType = entitySubType;
    }

    public String getTableName() {
        return entitySubType.getName() + " Elements";
    }

    public boolean accepts(InventoryInfo info) {
        // Matching is by identity of the subtype value, so each table collects exactly one
        // subtype.
        return info.getSubType() == entitySubType.getSubType();
    }

    protected boolean hasOperatingSystem() {
        return false;
    }

}
