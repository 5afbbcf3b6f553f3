/*
 * Inventory table titled "Agent Elements" that admits only entries whose ERDC base class
 * ErdcBaseCategories reports as agent-based; its columns, including OS type, come from
 * ElementWithOperatingSystemTable.
 */
package com.meldaro.uptime.base.display.report.inventory;

import com.meldaro.uptime.base.erdc.instance.category.ErdcBaseCategories;

public class AgentsTable extends ElementWithOperatingSystemTable {


    public AgentsTable(IndividualElementsVisibility individualElementsVisibility, GroupMap groupMap) {
        super(individualElementsVisibility, groupMap);
    }

    @Override
    public String getTableName() {
        return "Agent Elements";
    }

    @Override
    public boolean accepts(InventoryInfo info) {
        String erdcBaseClassToRun = info.getErdcBaseClassToRun();
        return ErdcBaseCategories.isAgentBased(erdcBaseClassToRun);
    }
}
