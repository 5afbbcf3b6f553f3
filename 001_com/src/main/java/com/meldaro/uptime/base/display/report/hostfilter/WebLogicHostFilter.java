/*
 * Keeps hosts for which the WebLogic display-name loader returns a non-empty result. A new loader
 * runs for each host, so filtering N hosts runs N queries.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.display.report.webappserver.weblogic.WebLogicDisplaynameMapLoader;
import com.meldaro.uptime.base.entity.UptimeHost;

import java.util.HashSet;

public class WebLogicHostFilter extends HostFilter {

    @Override
    public boolean accept(UptimeHost t) {
        return hasWebLogic(t.getHostId());
    }

    private boolean hasWebLogic(Long hostId) {
        WebLogicDisplaynameMapLoader loader = new WebLogicDisplaynameMapLoader();
        // The loader takes a set of entities; here it always holds just the one host id.
        HashSet<Long> entities = new HashSet<Long>();
        entities.add(hostId);
        loader.setEntities(entities);
        return !loader.execute().isEmpty();
    }
  
}
