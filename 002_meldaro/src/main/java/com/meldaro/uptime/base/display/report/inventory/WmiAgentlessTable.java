/*
 * Inventory table headed WMI Agentless Elements that takes only the entries whose subtype is
 * WmiAgentless.
 */
package com.meldaro.uptime.base.display.report.inventory;

import com.meldaro.uptime.base.entity.EntitySubTypes;

/**
 * Holds agentless WMI elements, whose operating system is known from WMI.
 */
public class WmiAgentlessTable extends ElementWithOperatingSystemTable {

    public WmiAgentlessTable(IndividualElementsVisibility individualElementsVisibility, GroupMap groupMap) {
        // No subtype is passed up, so which entries belong is decided in accepts below.
        super(individualElementsVisibility, groupMap);
    }

    @Override
    public String getTableName() {
        return "WMI Agentless Elements";
    }

    @Override
    public boolean accepts(InventoryInfo info) {
        // The reference comparison gives false for an entry with a null subtype rather than
        // throwing.
        return info.getSubType() == EntitySubTypes.SubType.WmiAgentless;
    }
}
