/*
 * Backs the entity manage-services page by filling the hooks of AbstractProfilePageErdcQuery. It
 * supplies the ERDC instances on the entity named by the id parameter that the current user can
 * see. ServicePageUnignoredErdcFilter serves as the visibility filter, and a
 * ManageServiceEntityResultSetCreator builds the rows.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.dataservice.query.ServicePageErdcFilter;
import com.meldaro.uptime.dataservice.query.ServicePageUnignoredErdcFilter;

import java.util.List;

public class GetInfoForEntityManageServicesQuery extends AbstractProfilePageErdcQuery {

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
    protected ServicePageErdcFilter getVisibleErdcFilter() {
        return new ServicePageUnignoredErdcFilter();
    }

    @Override
    protected ResultSetCreator getResultSetCreator() {
        return new ManageServiceEntityResultSetCreator();
    }

    @Override
    public String getName() {
        return "GET_INFO_FOR_ENTITY_MANAGE_SERVICES";
    }

}
