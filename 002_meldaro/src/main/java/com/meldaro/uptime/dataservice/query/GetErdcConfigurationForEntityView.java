/*
 * Lists ERDC instances for an entity view, reusing the inherited filter and row layout but loading
 * instances by the "view_id" parameter instead of a group id.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByEntityViewListLoader;

import java.util.List;

public class GetErdcConfigurationForEntityView extends GetErdcConfigurationForEntityGroup {
    @Override
    public String getName() {
        return "GET_ERDC_CONFIGURATION_FOR_ENTITY_VIEW";
    }

    @Override
    protected List<ErdcInstance> loadInstanceList() {
        Long viewId = this.parameters.getLong("view_id");
        ErdcInstanceByEntityViewListLoader loader = new ErdcInstanceByEntityViewListLoader();
        loader.setViewId(viewId);
        return loader.load();
    }

}
