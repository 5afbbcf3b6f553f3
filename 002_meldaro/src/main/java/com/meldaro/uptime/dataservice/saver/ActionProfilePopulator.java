/*
 * Fills an ActionProfile's related data from the populator's session. It loads actions through
 * membership rows, then argument values, then the optional VMO action with its inputs. Only the
 * action list is cleared first; argument values are added onto whatever the profile already holds.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.notification.Action;
import com.meldaro.uptime.base.notification.ActionArgumentValue;
import com.meldaro.uptime.base.notification.ActionArgumentValueTable;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.ActionProfileMembership;
import com.meldaro.uptime.base.notification.ActionProfileMembershipTable;
import com.meldaro.uptime.base.notification.ActionTable;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Populator;
import com.meldaro.uptime.orchestrator.VmoAction;
import com.meldaro.uptime.orchestrator.VmoActionInput;
import com.meldaro.uptime.orchestrator.VmoActionInputTable;
import com.meldaro.uptime.orchestrator.VmoActionTable;

import java.util.Iterator;
import java.util.List;

public class ActionProfilePopulator extends Populator<ActionProfile> {


    @Override
    public void populate(ActionProfile profile) {
        populateActionProfileMembership(profile);
        populateActionArgumentValue(profile);
        populateVmoAction(profile);
    }

    private void populateVmoAction(ActionProfile profile) {
        Long vmoActionId = profile.getVmoActionId();
        // Profiles without a VMO action id get no VMO action set.
        if (vmoActionId == null) {
            return;
        }

        InstanceLoader<VmoAction> actionLoader = new InstanceLoader<VmoAction>(new VmoActionTable());
        actionLoader.setConnectorFromSession(session);
        actionLoader.setId(vmoActionId);
        VmoAction loadedAction = actionLoader.execute();

        profile.setVmoAction(loadedAction);

        CascadingLoader<VmoActionInput> loader = new CascadingLoader<VmoActionInput>(new VmoActionInputTable());
        loader.setConnectorFromSession(session);
        // The inputs are the rows whose vmo_action_id equals the loaded action's id, and they are
        // attached to that action, not to the profile.
        loader.setDependentColumn("vmo_action_id");
        loader.setDependentId(vmoActionId);
        List<VmoActionInput> inputList = loader.execute();
        loadedAction.setActionInputs(inputList);
    }

    private void populateActionArgumentValue(ActionProfile profile) {
        CascadingLoader<ActionArgumentValue> loader = new CascadingLoader<ActionArgumentValue>(new ActionArgumentValueTable());
        loader.setConnectorFromSession(session);
        // Selects the argument value rows whose action_profile_id equals the profile id.
        loader.setDependentColumn("action_profile_id");
        loader.setDependentId(profile.getId());
        List<ActionArgumentValue> loaded = loader.execute();
        for (Iterator<ActionArgumentValue> iterator = loaded.iterator(); iterator.hasNext(); ) {
            ActionArgumentValue actionArgumentValue = iterator.next();
            profile.addArgumentValue(actionArgumentValue);
        }
    }

    private void populateActionProfileMembership(ActionProfile profile) {
        clearExistingActions(profile);
        CascadingLoader<ActionProfileMembership> loader = new CascadingLoader<ActionProfileMembership>(new ActionProfileMembershipTable());
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("action_profile_id");
        loader.setDependentId(profile.getId());
        List<ActionProfileMembership> loaded = loader.execute();
        // One InstanceLoader is reused, with its id reset for each membership row, so each
        // membership causes one separate action load, added in the order the rows were returned.
        InstanceLoader<Action> actionLoader = new InstanceLoader<Action>(new ActionTable());
        actionLoader.setConnectorFromSession(session);
        for (ActionProfileMembership actionProfileMembership : loaded) {
            actionLoader.setId(actionProfileMembership.getActionId());
            profile.addAction(actionLoader.execute());
        }
    }

    private void clearExistingActions(ActionProfile profile) {
        // Clears the list returned by getActions in place so that reloading the memberships does
        // not add to earlier actions.
        profile.getActions().clear();

    }
}
