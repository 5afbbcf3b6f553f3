/*
 * Base for element kinds that carry an operating system. It reports hasOperatingSystem as true and
 * writes the base columns with an extra osType column placed right after the name.
 */
package com.meldaro.uptime.base.display.report.inventory;

import com.meldaro.uptime.base.util.XmlWriter;

import java.util.Set;

public abstract class ElementWithOperatingSystemTable extends ElementTypeTable {

    public ElementWithOperatingSystemTable(IndividualElementsVisibility individualElementsVisibility, GroupMap groupMap) {
        super(individualElementsVisibility, groupMap);
    }

    /**
     * Re-lists every base column instead of calling super, because osType must sit between name
     * and addedDate. Changes to ElementTypeTable's columns must be repeated here, and every entry
     * added needs a non-null getOs().
     */
    @Override
    protected void writeColumns(XmlWriter xml, InventoryInfo info, Set<String> duplicateDisplayNames) {
        xml.simpleTag("name", InventoryInfo.getDeDuplicatedDisplayName(info,duplicateDisplayNames));
        xml.simpleTag("osType", info.getOs().getOsType());
        xml.simpleTag("addedDate", dateFormat.format(info.getAddedDate()));
        xml.simpleTag("monitored", info.isMonitored());
        xml.simpleTag("group", groupMap.getFullPathNameWithShortedMyInfrastructure(info.getGroupId()));
    }

    @Override
    protected boolean hasOperatingSystem() {
        return true;
    }
}
