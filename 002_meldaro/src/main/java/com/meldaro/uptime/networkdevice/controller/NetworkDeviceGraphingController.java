package com.meldaro.uptime.networkdevice.controller;

import com.meldaro.uptime.base.router.Controller;
import com.meldaro.uptime.base.router.DataProvidedBy;
import com.meldaro.uptime.base.router.EntityIdProvider;
import com.meldaro.uptime.base.router.GET;
import com.meldaro.uptime.base.router.Path;
import com.meldaro.uptime.base.router.Status;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionCallback;
import com.meldaro.uptime.database.session.SessionTemplate;
import com.meldaro.uptime.networkdevice.LatestPortStatusLoader;
import com.meldaro.uptime.networkdevice.PortStatus;

import java.util.List;
import java.util.Map;

/**
 * Serves the latest port statuses for one network device as a status map with a "portStatuses"
 * entry.
 */
@Controller
public class NetworkDeviceGraphingController {
    @GET
    @Path("/networkdevice/getPortStatuses")
    @DataProvidedBy(EntityIdProvider.class)
    public Map<String, Object> getPortStatuses(final Long entityId) {
        // A missing entityId returns an error map instead of running the query.
        if (entityId == null) {
            return Status.error("Must provide entityId").asMap();
        }

        // The loader needs an open session, so it runs inside SessionTemplate and only the loaded
        // list leaves the callback.
        List<PortStatus> portStatuses = SessionTemplate.execute(new SessionCallback<List<PortStatus>>() {
            @Override
            public List<PortStatus> doInSession(Session session) {
                LatestPortStatusLoader loader = new LatestPortStatusLoader(session);
                return loader.load(entityId);
            }
        });

        Map<String, Object> model = Status.success("Retrieved port status for entity " + entityId).asMap();
        model.put("portStatuses", portStatuses);
        return model;
    }
}
