/*
 * Fills an ActionProfile that already has an id from the database, through the session inherited
 * from Populator. It rebuilds the action set from membership rows and appends argument values tied
 * to the profile id. When the profile references a VMO action, it also loads that action and
 * attaches its input rows. InstanceLoader fetches one row by id, and CascadingLoader fetches every
 * row whose dependent column equals a given id.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.notification.Action;
import com.meldaro.uptime.base.notification.ActionArgumentValue;
import com.meldaro.uptime.base.notification.ActionArgumentValueMetaData;
import com.meldaro.uptime.base.notification.ActionMetaData;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.ActionProfileMembership;
import com.meldaro.uptime.base.notification.ActionProfileMembershipMetaData;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Populator;
import com.meldaro.uptime.orchestrator.VmoAction;
import com.meldaro.uptime.orchestrator.VmoActionInput;
import com.meldaro.uptime.orchestrator.VmoActionInputMetaData;
import com.meldaro.uptime.orchestrator.VmoActionMetaData;

import java.util.List;

public class ActionProfilePopulator extends Populator<ActionProfile> {

	@Override
	public void populate(ActionProfile profile) {
		// Only the action set is cleared before loading. Argument values are added to whatever the
		// profile already holds.
		populateActionProfileMembership(profile);
		populateActionArgumentValue(profile);
		populateVmoAction(profile);
    }

	private void populateVmoAction(ActionProfile profile) {
		Long vmoActionId = profile.getVmoActionId();
		// Without a VMO action id there is nothing to load, and the profile's VmoAction is left as
		// it was.
		if (vmoActionId == null) {
			return;
		}
		InstanceLoader<VmoAction> actionLoader = new InstanceLoader<VmoAction>(new VmoActionMetaData());
		actionLoader.setConnectorFromSession(session);
		actionLoader.setId(vmoActionId);
		VmoAction loadedAction = actionLoader.execute();
		profile.setVmoAction(loadedAction);

		CascadingLoader<VmoActionInput> loader = new CascadingLoader<VmoActionInput>(new VmoActionInputMetaData());
		loader.setConnectorFromSession(session);
		loader.setDependentColumn("vmo_action_id");
		loader.setDependentId(vmoActionId);
		List<VmoActionInput> inputList = loader.execute();
		
		// The inputs are attached to the same object already set on the profile above, so they are
		// reachable through profile.getVmoAction().
		loadedAction.setActionInputs(inputList);
	}

	private void populateActionArgumentValue(ActionProfile profile) {
		CascadingLoader<ActionArgumentValue> loader = new CascadingLoader<ActionArgumentValue>(new ActionArgumentValueMetaData());
		loader.setConnectorFromSession(session);
		loader.setDependentColumn("action_profile_id");
		// Selects every action_argument_value row whose action_profile_id equals this profile's
		// id.
		loader.setDependentId(profile.getId());
		List<ActionArgumentValue> loaded = loader.execute();

		for (ActionArgumentValue actionArgumentValue : loaded) {
			profile.addArgumentValue(actionArgumentValue);
		}
	}

	private void populateActionProfileMembership(ActionProfile profile) {
		clearExistingActions(profile);
		CascadingLoader<ActionProfileMembership> loader = new CascadingLoader<ActionProfileMembership>(new ActionProfileMembershipMetaData());
		loader.setConnectorFromSession(session);
		loader.setDependentColumn("action_profile_id");
		loader.setDependentId(profile.getId());
		List<ActionProfileMembership> loaded = loader.execute();
		
		// One InstanceLoader serves every membership. setId re-points it before each execute, so
		// each action costs one lookup.
		InstanceLoader<Action> actionLoader = new InstanceLoader<Action>(new ActionMetaData());
		actionLoader.setConnectorFromSession(session);
		
		for (ActionProfileMembership actionProfileMembership : loaded) {
			// A membership row carries only the action id, so the Action itself is fetched
			// separately and added to the profile.
			actionLoader.setId(actionProfileMembership.getActionId());
			profile.addAction(actionLoader.execute());
		}
	}

	private void clearExistingActions(ActionProfile profile) {
		// Clearing first means the loaded memberships replace any actions already on the profile
		// rather than merging with them.
		profile.getActions().clear();
	}
	

}
