/*
 * Sets the alert profiles of one Erdc instance to exactly those listed in the alert_profiles
 * parameter, after populate has read the instance id and that list.
 */
package com.meldaro.uptime.dataservice;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.notification.AlertProfileLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.saver.DataServiceSaver;
import com.meldaro.uptime.dataservice.saver.ErdcInstanceSaver;

import java.util.List;

public class AlertProfileMembershipSaver extends DataServiceSaver{

    private Long instanceId;
    private List<Long> alertProfileIDs;

    public void populate(Parameters commandElements) {
        instanceId = getId(commandElements);
        alertProfileIDs = commandElements.getListOfLongs("alert_profiles");
    }

    public void save(Session session) {
        ErdcInstanceLoader loader = new ErdcInstanceLoader();
        loader.setErdcInstanceId(instanceId);
        ErdcInstance instance =loader.load(session);

        instance.getConfiguration().getAlertProfiles().clear();
        AlertProfileLoader alertProfile = new AlertProfileLoader();
        // One loader is reused and its id is changed before each load; profiles are added in the
        // order the ids were given.
        for(Long id : alertProfileIDs) {
            alertProfile.setId(id);
            instance.getConfiguration().getAlertProfiles().add(alertProfile.load(session));
        }

        // The changed instance is written back with the session that loaded it, so all reads and
        // the write share one connection.
        ErdcInstanceSaver saver = new ErdcInstanceSaver();
        saver.setSession(session);
        saver.save(instance);
    }
}
