/*
 * Replaces the action profile list of one Erdc instance with the profiles whose ids arrive in the
 * command parameters. populate must run first to read the instance id and the action_profiles
 * list. save then loads the instance, rebuilds its list and stores it through the same session.
 */
package com.meldaro.uptime.dataservice;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.notification.ActionProfileLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.saver.DataServiceSaver;
import com.meldaro.uptime.dataservice.saver.ErdcInstanceSaver;

import java.util.List;

public class ActionProfileMembershipSaver extends DataServiceSaver {
    private Long instanceId;
    private List<Long> actionProfileIDs;
    
    public void populate(Parameters commandElements) {
        instanceId = getId(commandElements);
        actionProfileIDs = commandElements.getListOfLongs("action_profiles");
    }

    public void save(Session session) {
        ErdcInstanceLoader loader = new ErdcInstanceLoader();
        loader.setErdcInstanceId(instanceId);
        ErdcInstance instance =loader.load(session);

        // Clearing first makes the request the full new membership, so an empty id list leaves the
        // instance with no action profiles.
        instance.getConfiguration().getActionProfiles().clear();
        ActionProfileLoader actionLoader = new ActionProfileLoader();
        for(Long id : actionProfileIDs) {
            actionLoader.setId(id);
            instance.getConfiguration().getActionProfiles().add(actionLoader.load(session));
        }
        
        ErdcInstanceSaver saver = new ErdcInstanceSaver();
        saver.setSession(session);
        saver.save(instance);
    }
}
