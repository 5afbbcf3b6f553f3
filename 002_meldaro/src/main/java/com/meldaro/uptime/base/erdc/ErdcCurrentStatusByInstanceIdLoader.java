/*
 * Loads the saved current status of one instance through a CascadingJoinedLoader over the status
 * retention table, configured to go from erdc_instance, matched on erdc_instance_id, to its
 * erdc_status_retention_id. Returns the first row, or null when nothing joins; the instance id on
 * the result is not set here.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.database.CascadingJoinedLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class ErdcCurrentStatusByInstanceIdLoader extends Loader<ErdcCurrentStatus> {
    private Long erdcInstanceId;

    public void setErdcInstanceId(Long erdcInstanceId) {
        this.erdcInstanceId = erdcInstanceId;
    }

    @Override
    public ErdcCurrentStatus load(Session session) {
        CascadingJoinedLoader<ErdcCurrentStatus> joinedLoader = new CascadingJoinedLoader<ErdcCurrentStatus>(new ErdcStatusRetentionTable());
        joinedLoader.setConnectorFromSession(session);
        joinedLoader.setNearColumn("erdc_instance_id");
        joinedLoader.setNearId(erdcInstanceId);
        joinedLoader.setJoinTable("erdc_instance");
        joinedLoader.setFarColumn("erdc_status_retention_id");
        List<ErdcCurrentStatus> currentStatus = joinedLoader.execute();
        if (!currentStatus.isEmpty()) {
            return currentStatus.get(0);
        }
        return null;
    }
}
