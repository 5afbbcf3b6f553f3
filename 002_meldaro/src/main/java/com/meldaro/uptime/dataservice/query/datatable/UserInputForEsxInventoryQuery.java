/*
 * Supplies the column index to sort name mapping for the ESX inventory datatable, overriding the
 * DatatableUserInputBase hook. Indexes 0 to 6 map, in order, to the names of the EsxSortColumn
 * constants.
 */
package com.meldaro.uptime.dataservice.query.datatable;

import com.meldaro.uptime.base.util.Parameters;

import java.util.HashMap;
import java.util.Map;

public class UserInputForEsxInventoryQuery extends DatatableUserInputBase {

    /**
     * The constant names themselves are the sort strings, through toString, so renaming a constant
     * changes the value produced for that column.
     */
    public enum EsxSortColumn {
        Name, Group, MonitoringType, GuestOsType, DiscoveryDate, LastPowerOn, EsxServer
    }
    
    public UserInputForEsxInventoryQuery(Parameters parameters) {
        super(parameters);
    }

    @Override
    protected Map<Integer, String> getColumnIndexToNameMap() {
        // The keys must follow the table's column positions; a request index is turned into a name
        // only through this map.
        Map<Integer, String> columnMap = new HashMap<Integer, String>();
        columnMap.put(0, EsxSortColumn.Name.toString());
        columnMap.put(1, EsxSortColumn.Group.toString());
        columnMap.put(2, EsxSortColumn.MonitoringType.toString());
        columnMap.put(3, EsxSortColumn.GuestOsType.toString());
        columnMap.put(4, EsxSortColumn.DiscoveryDate.toString());
        columnMap.put(5, EsxSortColumn.LastPowerOn.toString());
        columnMap.put(6, EsxSortColumn.EsxServer.toString());

        return columnMap;
    }
}
