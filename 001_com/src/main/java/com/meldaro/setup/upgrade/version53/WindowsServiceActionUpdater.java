/*
 * Gives a connection-type value of "agent" to each action profile that runs the Restart Windows
 * Service action and has no connection-type argument yet. It loads all action profiles, keeps
 * those that pass both checks, and then saves one new argument value for each kept profile.
 * Profiles that already carry the argument keep it whatever its value, so a rerun adds nothing.
 * install stores the session in a field before any helper reads it.
 */
package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.notification.Action;
import com.meldaro.uptime.base.notification.ActionArgumentValue;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.ActionProfileListLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 *
 * Sets all "Restart a Windows Service" Actions prior to 5.3 to run with agent connection type.
 */
public class WindowsServiceActionUpdater extends Installer {

    private Session session;
    /**
     * The action argument id that marks a connection-type value; both the check and the saved
     * value use it, so they agree.
     */
    private final Long connectionTypeArgumentId = 16L;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;

        Collection<ActionProfile> toUpdate = getAllApplicableWindowsActions();
        for(ActionProfile profile : toUpdate){
            attachConnectionTypeSetting(profile.getId());
        }
    }

    private Collection<ActionProfile> getAllApplicableWindowsActions() {
    	// Matches are gathered here and saved only after the whole list has been scanned.
    	Collection<ActionProfile> toUpdate = new ArrayList<ActionProfile>();
    	ActionProfileListLoader listLoader = new ActionProfileListLoader();
    	List<ActionProfile> load = listLoader.execute(session);
    	
    	for (ActionProfile actionProfile : load) {
			// Both conditions must hold. For example, a profile with the restart action and
			// argument ids {3, 16} is skipped, while one with only {3} is updated.
			if (hasWindowsAction(actionProfile) && hasConnectionType(actionProfile) ==false) {
				toUpdate.add(actionProfile);
			}
		}
        
        return toUpdate;
    }

    private void attachConnectionTypeSetting(Long profileId) {
        ActionArgumentValue setting = new ActionArgumentValue();
        // The lower-case text "agent" is what gets stored as the value.
        setting.setValue("agent");
        setting.setActionArgumentId(connectionTypeArgumentId);
        setting.setProfileId(profileId);
        InstanceSaverCollection.save(setting, session);
    }

    private boolean hasConnectionType(ActionProfile actionProfile) {
        Set<ActionArgumentValue> argumentValues = actionProfile.getArgumentValues();
        for(ActionArgumentValue argument : argumentValues){
            // equals compares the Long values; == would compare boxed references and could miss
            // equal ids.
            if(argument.getActionArgumentId().equals(connectionTypeArgumentId))
                return true;
        }
        return false;
    }

    private boolean hasWindowsAction(ActionProfile actionProfile) {
        // An action matches only when its class-to-run is exactly this fully qualified name.
        String windowsActionClass = "com.meldaro.uptime.plugins.RestartWindowsServiceAction";
        Set<Action> actions = actionProfile.getActions();
        for(Action action:actions){
            if(windowsActionClass.equals(action.getClassToRun())) return true;
        }
        return false;
    }

}
