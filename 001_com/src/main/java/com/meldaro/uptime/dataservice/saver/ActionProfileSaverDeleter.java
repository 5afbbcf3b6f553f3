/*
 * Writes and removes an ActionProfile and its dependent rows, using metadata-driven InstanceSaver,
 * InstanceDeleter and CascadingDeleter. setSession and setActionProfile must be called before save
 * or delete. save first settles the optional VMO action (create, update or remove) and saves the
 * profile. It then deletes every membership and argument-value row for the profile id and
 * re-inserts them from the profile's in-memory sets. delete removes those dependent rows, then the
 * profile row, then the VMO inputs and the VMO action.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.notification.Action;
import com.meldaro.uptime.base.notification.ActionArgumentValue;
import com.meldaro.uptime.base.notification.ActionArgumentValueMetaData;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.ActionProfileMembership;
import com.meldaro.uptime.base.notification.ActionProfileMembershipMetaData;
import com.meldaro.uptime.base.notification.ActionProfileMetaData;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.orchestrator.VmoAction;
import com.meldaro.uptime.orchestrator.VmoActionInput;
import com.meldaro.uptime.orchestrator.VmoActionInputMetaData;
import com.meldaro.uptime.orchestrator.VmoActionMetaData;

import java.util.Collection;
import java.util.Set;

/**
 * Logic for creating/deleting action profiles driven by MetaData Saver/Deleter mechanism.
 */
public class ActionProfileSaverDeleter {
    private Session session;
    private ActionProfile profile;

    public void setSession(Session session) {
        this.session = session;
    }

    public void setActionProfile(ActionProfile profile) {
        this.profile = profile;
    }


    public void delete() {
        // Membership and argument rows point at the profile id, so they go before the profile row.
        deleteMembers();
        InstanceDeleter<ActionProfile> deleter = new InstanceDeleter<ActionProfile>(new ActionProfileMetaData());
        deleter.setConnectorFromSession(session);
        deleter.setId(profile.getId());
        deleter.execute();
        
        // This branch depends on a VmoAction object being set on the profile. The id used for the
        // deletion comes from getVmoActionId.
        if (hasVmoAction()) {
			// The inputs reference the VMO action through vmo_action_id, so they are removed
			// before the action row.
			deleteVmoInputArguments();
			deleteVmoAction(profile.getVmoActionId());
		}
    }

	private void deleteVmoAction(Long vmoActionId) {
		InstanceDeleter<VmoAction> deleter = new InstanceDeleter<VmoAction>(new VmoActionMetaData());
        deleter.setConnectorFromSession(session);
        deleter.setId(vmoActionId);
        deleter.execute();		
	}

	private void deleteVmoInputArguments() {
		CascadingDeleter deleter = new CascadingDeleter();
		deleter.setConnectorFromSession(session);
		// Removes every vmo_action_input row whose vmo_action_id equals the profile's VMO action
		// id.
		deleter.setDependentTable("vmo_action_input");
		deleter.setDependentColumn("vmo_action_id");
		deleter.setDependentId(profile.getVmoActionId());
		deleter.execute();
	}
    
    public void save() {
    	// The case is chosen from two facts: whether an id is stored and whether an object is
    	// attached. No id with an object creates the action, an id with an object updates it, and
    	// an id without an object removes it. If neither is set, nothing VMO-related happens.
    	if (profile.getVmoActionId() == null && profile.getVmoAction() != null) {
    		// creating new vmo action
			saveNewVmoAction();
			// saveNewVmoAction copies the id the saver assigned onto the profile first, because
			// each input is stamped with that id.
			saveVmoInputArguments();
		} else if (profile.getVmoActionId() != null && profile.getVmoAction() != null) {
	    	// updating existing vmo action
			deleteVmoInputArguments();
			// The inputs are deleted and then re-inserted rather than compared, so the stored set
			// ends up equal to the in-memory list.
			updateExistingVmoAction();
			saveVmoInputArguments();
		} else if (profile.getVmoActionId() != null && profile.getVmoAction() == null) {
			// removing existing vmo action
	    	deleteVmoInputArguments();
	    	Long vmoIdToDelete = profile.getVmoActionId();
	    	// The reference is cleared and the profile saved before the VMO action row is deleted,
	    	// so the profile no longer points at a row that is gone.
	    	profile.setVmoActionId(null);
	    	saveProfile();
	    	deleteVmoAction(vmoIdToDelete);
		}
        
        // Runs in every case. In the removal branch it saves the same state a second time.
        saveProfile();
        // deleteMembers and populate both read profile.getId(), so they follow saveProfile. The
        // child rows are replaced as a whole rather than updated.
        deleteMembers();
        populate();
    }

	private void updateExistingVmoAction() {
		InstanceSaver<VmoAction> saver = new InstanceSaver<VmoAction>(new VmoActionMetaData());
		saver.setConnectorFromSession(session);
		// The stored id is copied onto the object so the saver writes to the existing row and the
		// inputs are linked to it.
		profile.getVmoAction().setId(profile.getVmoActionId());
		saver.setObjectToSave(profile.getVmoAction());
		saver.execute();
	}

	private void saveProfile() {
		InstanceSaver<ActionProfile> saver = new InstanceSaver<ActionProfile>(new ActionProfileMetaData());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(profile);
        saver.execute();
	}

	private void populate() {
		saveActionMembrship();
        saveActionArguments();
	}

	private boolean hasVmoAction() {
		return profile.getVmoAction() != null;
	}

	private void saveVmoInputArguments() {
		InstanceSaver<VmoActionInput> saver = new InstanceSaver<VmoActionInput>(new VmoActionInputMetaData());
        saver.setConnectorFromSession(session);
		Collection<VmoActionInput> inputArguments = profile.getVmoAction().getActionInputs();
		for (VmoActionInput inputArgument : inputArguments) {
			// One saver is reused for all inputs. Each input is stamped with the owning action's
			// id just before it is written.
			inputArgument.setVmoActionId(profile.getVmoAction().getId());
			saver.setObjectToSave(inputArgument);
			saver.execute();
		}		
	}

	private void saveNewVmoAction() {
		InstanceSaver<VmoAction> saver = new InstanceSaver<VmoAction>(new VmoActionMetaData());
		saver.setConnectorFromSession(session);
		saver.setObjectToSave(profile.getVmoAction());
		saver.execute();
		profile.setVmoActionId(profile.getVmoAction().getId());
	}

	private void saveActionArguments() {
		InstanceSaver<ActionArgumentValue> actionArgumentSaver = getActionArgumentValueSaver();
        Set<ActionArgumentValue> arguments = profile.getArgumentValues();
        for (ActionArgumentValue actionArgumentValue : arguments) {
            // Each value is stamped with the profile id before writing, so a new profile's values
            // point at the id saveProfile produced.
            actionArgumentValue.setProfileId(profile.getId());
            actionArgumentSaver.setObjectToSave(actionArgumentValue);
            actionArgumentSaver.execute();
        }
	}

	private void saveActionMembrship() {
		InstanceSaver<ActionProfileMembership> saver = getActionProfileMembershipSaver();
        Set<Action> actions = profile.getActions();
        for (Action action : actions) {
            // Each membership row pairs the profile id with the id of an action that loadActions
            // in ActionProfileSaver has already resolved.
            saver.setObjectToSave(createActionProfileMembership(profile, action));
            saver.execute();
        }
	}

    private InstanceSaver<ActionArgumentValue> getActionArgumentValueSaver() {
        InstanceSaver<ActionArgumentValue> saver = new InstanceSaver<ActionArgumentValue>(new ActionArgumentValueMetaData());
        saver.setConnectorFromSession(session);
        return saver;
    }

	private void deleteMembers() {
        CascadingDeleter deleter = new CascadingDeleter();
        // Unlike the other helpers, this one tolerates a missing session by skipping
        // setConnectorFromSession.
        if (session != null) {
            deleter.setConnectorFromSession(session);
        }
        deleter.setDependentTable("action_profile_membership");
        deleter.setDependentColumn("action_profile_id");
        deleter.setDependentId(profile.getId());
        deleter.execute();

        // The same deleter is re-pointed at a second table after the first execute, clearing
        // argument values for the same profile id.
        deleter.setDependentTable("action_argument_value");
        deleter.setDependentColumn("action_profile_id");
        deleter.setDependentId(profile.getId());
        deleter.execute();
    }

    private InstanceSaver<ActionProfileMembership> getActionProfileMembershipSaver() {
        InstanceSaver<ActionProfileMembership> saver = new InstanceSaver<ActionProfileMembership>(new ActionProfileMembershipMetaData());
        saver.setConnectorFromSession(session);
        return saver;
    }

    private ActionProfileMembership createActionProfileMembership(ActionProfile profile, Action action) {
        ActionProfileMembership membership = new ActionProfileMembership();
        membership.setActionProfileId(profile.getId());
        membership.setActionId(action.getId());
        return membership;
    }
}
