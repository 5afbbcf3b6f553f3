/*
 * Writes and removes an action profile along with its rows in other tables: links to actions,
 * argument values, an optional orchestrator action with its input rows, and, on delete, its
 * entries in power-state monitors. Callers set the session and the profile first, because every
 * step reads both fields. save() settles the orchestrator action by comparing the stored action id
 * with the attached action object. It then saves the profile and rebuilds its links. delete()
 * clears dependent rows, removes the profile and then any attached action.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.notification.Action;
import com.meldaro.uptime.base.notification.ActionArgumentValue;
import com.meldaro.uptime.base.notification.ActionArgumentValueTable;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.ActionProfileMembership;
import com.meldaro.uptime.base.notification.ActionProfileMembershipTable;
import com.meldaro.uptime.base.notification.ActionProfileTable;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.orchestrator.VmoAction;
import com.meldaro.uptime.orchestrator.VmoActionInput;
import com.meldaro.uptime.orchestrator.VmoActionInputTable;
import com.meldaro.uptime.orchestrator.VmoActionTable;
import com.meldaro.uptime.vmware.powerstate.PowerStateMonitorsStaleActionProfileRemover;

import java.util.Collection;
import java.util.Set;

public class ActionProfileSaverDeleter {
    private Session session;
    private ActionProfile profile;

    public void setSession (Session session){
        this.session = session;
    }
    
    public void setActionProfile(ActionProfile profile) {
        this.profile = profile;
    }
    
    /**
     * Runs in this order: link rows, the profile row, the action's input rows and action row, then
     * monitor entries for the profile id. The action branch runs only when an action object is
     * attached, and both of its deletes use the stored action id.
     */
    public void delete () {
        deleteMembers();
        InstanceDeleter<ActionProfile> deleter = new InstanceDeleter<ActionProfile>(session);
        deleter.delete(profile);
        if (hasVmoAction())
        {
            deleteVmoInputArguments();    
            deleteVmoAction(profile.getVmoActionId());
        }
        removeFromPowerStateMonitors();
    }

    private void removeFromPowerStateMonitors() {
        PowerStateMonitorsStaleActionProfileRemover remover = new PowerStateMonitorsStaleActionProfileRemover();
        remover.remove(profile.getId(), session);
    }
    
    private void deleteVmoAction(Long vmoActionId) {
        InstanceDeleter<VmoAction> deleter = new InstanceDeleter<VmoAction>(session);
        deleter.delete(vmoActionId, new VmoActionTable());
    }
    
    /**
     * Removes every vmo_action_input row whose vmo_action_id equals the profile's stored action
     * id, so inputs can be written again or the action removed.
     */
    private void deleteVmoInputArguments() {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(this.session);
        deleter.setDependentTable("vmo_action_input");
        deleter.setDependentColumn("vmo_action_id");
        deleter.setDependentId(profile.getVmoActionId());
        deleter.execute();
    }
    
    /**
     * Picks one of three cases. No stored id with an attached action inserts the action and its
     * inputs. An id with an action rewrites the inputs around an update of the same row. An id
     * without an action detaches the action and deletes it. With neither, no action work is done.
     */
    public void save() {
        if (profile.getVmoActionId()==null && profile.getVmoAction()!=null) {
            saveNewVmoAction();
            saveVmoInputArguments();
        } else if (profile.getVmoActionId()!=null && profile.getVmoAction()!=null) {
            deleteVmoInputArguments();
            updateExistingVmoAction();
            saveVmoInputArguments();
        } else if (profile.getVmoActionId()!=null && profile.getVmoAction()==null) {
            deleteVmoInputArguments();
            // The id is kept aside and cleared on the profile, and the profile is saved, before
            // the action row goes, so the stored profile no longer refers to it.
            Long vmoIdToDelete = profile.getVmoActionId();
            profile.setVmoActionId(null);
            saveProfile();
            deleteVmoAction(vmoIdToDelete);
        } 

        // Saved before the links are rebuilt, so populate builds rows from the id the profile
        // holds after this save.
        saveProfile();
        // All membership and argument rows are removed and then inserted again from the current
        // sets, so stored rows match the profile; an empty set leaves none.
        deleteMembers();
        populate();
    }
    
    private void updateExistingVmoAction () {
        InstanceSaver<VmoAction> saver = new InstanceSaver<VmoAction>(new VmoActionTable());
        saver.setConnectorFromSession(this.session);
        // Copies the stored id onto the action so the saver writes the existing row and the inputs
        // link to that same id.
        profile.getVmoAction().setId(profile.getVmoActionId());
        saver.setObjectToSave(profile.getVmoAction());
        saver.execute();
    }

    private void saveProfile() {
        InstanceSaver<ActionProfile> saver = new InstanceSaver<ActionProfile>(new ActionProfileTable());
        saver.setConnectorFromSession(this.session);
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
        InstanceSaver<VmoActionInput> saver = new InstanceSaver<VmoActionInput>(new VmoActionInputTable());
        saver.setConnectorFromSession(this.session);
        Collection<VmoActionInput> inputArguments= profile.getVmoAction().getActionInputs();
        for (VmoActionInput inputArgument : inputArguments) {
            // Each input takes the id the action carries here, set by the insert in
            // saveNewVmoAction or copied in updateExistingVmoAction.
            inputArgument.setVmoActionId(profile.getVmoAction().getId());
            saver.setObjectToSave(inputArgument);
            saver.execute();
        }
    }

    private void saveNewVmoAction() {
        InstanceSaver<VmoAction> saver = new InstanceSaver<VmoAction>(new VmoActionTable());
        saver.setConnectorFromSession(this.session);
        saver.setObjectToSave(profile.getVmoAction());
        saver.execute();
        // Records on the profile the id the action carries after its save, so the later profile
        // save stores the link.
        profile.setVmoActionId(profile.getVmoAction().getId());
    }
    
    private void saveActionArguments () {
        InstanceSaver<ActionArgumentValue> actionArgumentSaver = getActionArgumentValueSaver();
        Set<ActionArgumentValue> arguments = profile.getArgumentValues();
        for (ActionArgumentValue actionArgumentValue : arguments) {
            actionArgumentValue.setProfileId(profile.getId());
            actionArgumentSaver.setObjectToSave(actionArgumentValue);
            actionArgumentSaver.execute();
        }
    }
    
    private void saveActionMembrship() {
        InstanceSaver<ActionProfileMembership> saver = getActionProfileMembershipSaver();
        Set<Action> actions = profile.getActions();
        for (Action action : actions) {
            // One saver is reused; each execute writes one row pairing the profile id with an
            // action id.
            saver.setObjectToSave(createActionProfileMembership(profile, action));
            saver.execute();
        }
    }
    
    private InstanceSaver<ActionArgumentValue> getActionArgumentValueSaver() {
        InstanceSaver<ActionArgumentValue> saver = new InstanceSaver<ActionArgumentValue>(new ActionArgumentValueTable());
        saver.setConnectorFromSession(this.session);
        return saver;
    }
    
    private void deleteMembers() {
        CascadingDeleter deleter = new CascadingDeleter();
        if (session != null) {
            deleter.setConnectorFromSession(session);
        }
        deleter.setDependentTable("action_profile_membership");
        deleter.setDependentColumn("action_profile_id");
        deleter.setDependentId(profile.getId());
        deleter.execute();
        
        deleter.setDependentTable("action_argument_value");
        deleter.setDependentColumn("action_profile_id");
        deleter.setDependentId(profile.getId());
        deleter.execute();
    }
    
    private InstanceSaver<ActionProfileMembership> getActionProfileMembershipSaver() {
        InstanceSaver<ActionProfileMembership> saver = new InstanceSaver<ActionProfileMembership>(new ActionProfileMembershipTable());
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
