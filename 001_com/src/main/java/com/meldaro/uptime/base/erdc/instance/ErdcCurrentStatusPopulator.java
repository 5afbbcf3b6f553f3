/*
 * Attaches an instance's current status by loading it by id with the populator's inherited
 * session.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatusMetaData;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Populator;

public class ErdcCurrentStatusPopulator extends Populator<ErdcInstance> {

    @Override
    public void populate(ErdcInstance instance) {
        Long statusId = instance.getErdcCurrentStatusId();
        // With no status id, the instance's current status is left as it was.
        if (statusId == null) {
            return;
        }
        InstanceLoader<ErdcCurrentStatus> loader = new InstanceLoader<ErdcCurrentStatus>(new ErdcCurrentStatusMetaData());
        loader.setConnectorFromSession(session);
        loader.setId(statusId);
        instance.setCurrentStatus(loader.execute());
    }

}
