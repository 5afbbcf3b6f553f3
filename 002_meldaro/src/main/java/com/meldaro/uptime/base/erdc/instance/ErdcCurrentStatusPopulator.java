/*
 * Fills an ERDC instance's current status by loading it by id through ErdcStatusRetentionTable.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcStatusRetentionTable;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Populator;

public class ErdcCurrentStatusPopulator extends Populator<ErdcInstance> {

    @Override
    public void populate(ErdcInstance instance) {
        Long statusId = instance.getErdcCurrentStatusId();
        // An instance without a status id keeps its current status untouched, and no query is
        // made.
        if (statusId == null) {
            return;
        }
        InstanceLoader<ErdcCurrentStatus> loader = new InstanceLoader<ErdcCurrentStatus>(new ErdcStatusRetentionTable());

        // The session comes from Populator and must be set before populate is called.
        loader.setConnectorFromSession(session);
        loader.setId(statusId);

        instance.setCurrentStatus(loader.execute());
    }
}
