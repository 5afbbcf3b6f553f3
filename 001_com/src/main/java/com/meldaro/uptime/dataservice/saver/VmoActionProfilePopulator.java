/*
 * Fills an action profile's VMO action from request parameters prefixed with "vmo:". A missing
 * workflow id leaves the profile untouched, and an empty id clears the action. Any other id adds a
 * workflow action, and each other "vmo:" key becomes one of its input arguments, unless its value
 * is "none".
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.util.Parameters;

import java.util.Set;

public class VmoActionProfilePopulator {
    
    public void populate(ActionProfile profile, Parameters commandParms) {
        String workflowId = commandParms.get("vmo:workflowId");
        if (workflowId == null) {
            return; // no VMO namespace, exit now
        }
        if ("".equals(workflowId)) {
            profile.setVmoAction(null);
            return;
        }
        
        profile.addVmoAction(workflowId);
        
        Set<String> inputParameters = commandParms.keySet();
        for (String inputParameter : inputParameters) {
            if (isInputArguemnt(inputParameter)) {
                String value = commandParms.get(inputParameter);
                if ("none".equals(value)) {
                    continue;
                }
                // key format is "vmo:<name>:<type>"
                String[] split = inputParameter.split(":", 3);
                profile.getVmoAction().addInputArgument(split[1],  value, split[2]);
            }
        }
    }

    /**
     * Matches every key with the "vmo:" prefix except the workflow id key itself.
     */
    private boolean isInputArguemnt(String key) {
        return !"vmo:workflowId".equals(key) && key.startsWith("vmo:");
    }

}
