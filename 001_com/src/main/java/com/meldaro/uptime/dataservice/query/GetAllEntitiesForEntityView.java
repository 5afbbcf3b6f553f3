/*
 * Builds a result set of the entities the current user can see in entity views, one row per item
 * the visible-entities loader returns, in the loader's order.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.List;

public class GetAllEntitiesForEntityView extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_ALL_ENTITIES_FOR_ENITY_VIEW";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        VisibleEntitiesForEntityViewLoader loader = new VisibleEntitiesForEntityViewLoader();
        loader.setUserId(getUserId());
        List<EntityViewEntityItem> items = loader.execute();

        // Each item becomes a row with four columns, and the host name is written under the key
        // "name", not "hostname", so readers must use that key. An empty item list gives a result
        // set with no rows.
        for (EntityViewEntityItem entityViewEntityItem : items) {
            resultSet.makeNewRow();
            resultSet.setValue("entity_id", entityViewEntityItem.getEntityId());
            resultSet.setValue("display_name", entityViewEntityItem.getDisplayName());
            resultSet.setValue("name", entityViewEntityItem.getHostname());
            resultSet.setValue("container_name", entityViewEntityItem.getContainerName());

        }

        return resultSet;
    }

}
