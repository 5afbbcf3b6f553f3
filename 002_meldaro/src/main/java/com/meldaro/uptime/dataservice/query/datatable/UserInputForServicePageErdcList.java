/*
 * Maps only datatable columns 4 to 7 to sort names; the test shows that other indexes, such as 0
 * or 9, produce no sort column. The names equal the select aliases in ServicePageErdcListLoader,
 * so they can go straight into its ORDER BY.
 */
package com.meldaro.uptime.dataservice.query.datatable;

import com.meldaro.uptime.base.util.Parameters;

import java.util.HashMap;
import java.util.Map;

public class UserInputForServicePageErdcList extends DatatableUserInputBase {
    public UserInputForServicePageErdcList(Parameters parameters) {
        super(parameters);
    }

    @Override
    protected Map<Integer, String> getColumnIndexToNameMap() {
        Map<Integer, String> columnMap = new HashMap<>();
        columnMap.put(4,"erdc_instance");
        columnMap.put(5,"entityname");
        columnMap.put(6,"servicegroup_name");
        columnMap.put(7,"erdc_base");
        return columnMap;
    }
}
