/*
 * Returns one erdc_instance_id row per instance id found for the entities parameter.
 * EntityListSplitter breaks that parameter into groups, and a single loader is run once per group.
 * The ids of all groups are appended in group order.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.guisupport.EntityListSplitter;

import java.util.List;

public class GetInstanceIdsForEntities extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_INSTANCE_IDS_FOR_ENTITIES";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        ErdcInstanceIdListByEntityIdListLoader loader = new ErdcInstanceIdListByEntityIdListLoader();
        EntityListSplitter splitter = new EntityListSplitter();
        // The splitter gets the raw parameter along with the value 800, and each returned string
        // is passed whole to the loader.
        List<String> splits = splitter.split(parameters.get("entities"), 800);
        for (String group: splits) {
            // Setting the list on every pass replaces the previous group, so each execute sees
            // only the current group.
            loader.setEntityIdList(group);
            List<Long> idList = (List<Long>)loader.execute();
            for (Long id: idList) {
                result.makeNewRow();
                result.setValue("erdc_instance_id", id);

            }
        }
        return result;
    }
}
