/*
 * Extends the service entity row with the hostname and host id of the element that owns the
 * instance.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;

public class ManageServiceGroupingResultSetCreator extends ManageServiceEntityResultSetCreator {

        @Override
        public void createRow(ErdcInstance instance, BasicDataServiceResultSet result) {
                super.createRow(instance, result);

                // Requires every instance to have an UptimeHost here, unlike the parent's name
                // handling, which checks it for null.
                UptimeHost uptimeHost = instance.getUptimeHost();
                result.setValue("element_name", uptimeHost.getHostname());
                result.setValue("element_id", uptimeHost.getHostId());
        }
}
