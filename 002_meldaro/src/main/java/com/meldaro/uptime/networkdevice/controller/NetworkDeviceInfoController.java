package com.meldaro.uptime.networkdevice.controller;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByNameByEntityIdLoader;
import com.meldaro.uptime.base.erdc.instance.PpgInfo;
import com.meldaro.uptime.base.router.Controller;
import com.meldaro.uptime.base.router.DataProvidedBy;
import com.meldaro.uptime.base.router.EntityIdProvider;
import com.meldaro.uptime.base.router.GET;
import com.meldaro.uptime.base.router.Path;
import com.meldaro.uptime.base.router.Status;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionCallback;
import com.meldaro.uptime.database.session.SessionTemplate;

import java.util.Map;

/**
 * Reports data collection details for a network device, read from its named collector instance.
 */
@Controller
public class NetworkDeviceInfoController {
    @GET
    @Path("/networkdevice/getDataCollection")
    @DataProvidedBy(EntityIdProvider.class)
    public Map<String, Object> getDataCollection(final Long entityId) {
        // A missing entityId returns an error map before any database work.
        if (entityId == null) {
            return Status.error("Must provide entityId").asMap();
        }

        // The instance is looked up by entity and by the exact instance name below, so renaming
        // that instance changes what is found.
        ErdcInstance platformPerformanceGatherer = SessionTemplate.execute(new SessionCallback<ErdcInstance>() {
            @Override
            public ErdcInstance doInSession(Session session) {
                ErdcInstanceByNameByEntityIdLoader loader = new ErdcInstanceByNameByEntityIdLoader();
                loader.setEntityId(entityId);
                loader.setInstanceName("Platform Performance Gatherer - Network Device");
                return loader.execute(session);
            }
        });

        if (platformPerformanceGatherer == null) {
            return Status.error("No data collection found for entity " + entityId).asMap();
        }

        Map<String, Object> model = Status.success("Retrieved data collection for entity " + entityId).asMap();
        // An entity with no matching instance has already returned an error map above.
        model.put("monitored", platformPerformanceGatherer.getUptimeHost().isMonitored());
        model.put("ppgInfo", PpgInfo.fromErdcInstance(platformPerformanceGatherer));
        return model;
    }
}
