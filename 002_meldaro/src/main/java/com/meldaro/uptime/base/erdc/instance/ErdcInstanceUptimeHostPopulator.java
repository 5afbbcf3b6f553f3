/*
 * Sets an ErdcInstance's host when the instance has an entity id. A slim host loader keyed by that
 * id loads the host, using the populator's session if one is set and the loader's own load
 * otherwise, and stores the host on the instance.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.database.Populator;

public class ErdcInstanceUptimeHostPopulator extends Populator<ErdcInstance> {

    @Override
    public void populate(ErdcInstance instance) {
        Long entityId = instance.getEntityId();
        // With no entity id, the instance is left unchanged and keeps whatever host it already
        // had.
        if (entityId != null) {
            UptimeHostSlimLoader host = new UptimeHostSlimLoader();
            host.setId(entityId);
            UptimeHost populatedHost = null;
            if (this.session == null) {
                populatedHost = host.load();
            } else {
                populatedHost = host.load(this.session);
            }
            instance.setUptimeHost(populatedHost);
        }
    }

}
