/*
 * Turns the comma-separated entities parameter into entity ids. It returns one row per ERDC
 * instance id that ErdcInstanceIdListByEntityIdsAndVisibilityLoader finds for those entities.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.ArrayList;
import java.util.List;

public class GetInstanceIdsForEntities extends SimpleDataServiceQuery {
    @Override
    public String getName() {
        return "GET_INSTANCE_IDS_FOR_ENTITIES";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();

        List<Long> entitiesIdsList = extractIds(parameters.get("entities"));

        ErdcInstanceIdListByEntityIdsAndVisibilityLoader loader = new ErdcInstanceIdListByEntityIdsAndVisibilityLoader();
        loader.setEntityIds(entitiesIdsList);

        List<Long> idsLoaded = loader.execute();
        for (Long id : idsLoaded) {
            result.makeNewRow();
            result.setValue("erdc_instance_id", id);
        }
        return result;
    }

    private List<Long> extractIds(String entities) {
        // A missing or empty parameter gives an empty id list, which is still passed to the
        // loader.
        if (entities == null || entities.isEmpty()) {
            return new ArrayList<Long>();
        }
        String[] ids = entities.split(",");

        List<Long> entitiesIdsList = new ArrayList<Long>();
        for (String id : ids) {
            // Long.valueOf does not trim whitespace, so each piece must be digits only: "3,4"
            // works, while "3, 4" throws NumberFormatException.
            entitiesIdsList.add(Long.valueOf(id));
        }
        return entitiesIdsList;
    }
}
