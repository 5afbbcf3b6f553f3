/*
 * Supplies the trends page with the ERDC instances on one entity that the current user can see,
 * taking the entity from the id parameter. It pairs them with a TrendsResultSetCreator that shapes
 * the rows.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.dataservice.query.TrendsResultSetCreator;

import java.util.List;

public class GetErdcsForEntityTrendsQuery extends AbstractProfilePageErdcQuery {

    @Override
    protected List<ErdcInstance> getErdcInstances() {
        Long entityId = parameters.getLong("id");
        Long userId = getUserId();

        VisibleErdcInstanceByEntityByUserLoader erdcLoader = new VisibleErdcInstanceByEntityByUserLoader();
        erdcLoader.setEntityId(entityId);
        erdcLoader.setUserId(userId);

        return erdcLoader.load();
    }

    @Override
    protected ResultSetCreator getResultSetCreator() {
        return new TrendsResultSetCreator();
    }

    @Override
    public String getName() {
        return "GET_ERDCS_FOR_ENTITY_TRENDS";
    }

}
