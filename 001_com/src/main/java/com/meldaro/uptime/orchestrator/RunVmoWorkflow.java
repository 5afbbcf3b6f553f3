/*
 * Runs one Orchestrator workflow on demand, built from this command's parameters, and answers the
 * caller with the outcome. If orchestrator configuration is disabled it answers and stops.
 * Otherwise the parameters fill a VmoAction, which goes to VmwareOrchestrator.runAction together
 * with notification info from a TestActionProfileCommand, so template variables in input values
 * are filled with that command's test data.
 */
package com.meldaro.uptime.orchestrator;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.command.testCommands.TestActionProfileCommand;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.NotificationInfo;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.saver.VmoActionProfilePopulator;

import java.io.IOException;

public class RunVmoWorkflow extends BaseCommand {

    @Override
    public void execute() throws IOException {

        if (vmoDisabled()) {
            getCommunicator().answer("Orchestrator configuration is disabled, not executing.");
            return;
        }

        VmoAction action = populateVmoActionProperties(getParameters());

        VmwareOrchestrator orchestrator = new VmwareOrchestrator();
        // runAction attaches a message only when the workflow lookup fails; a failed execution
        // returns a result with no message.
        ActionResult result = orchestrator.runAction(action, getTestInfo());

        if (result.executedSucessfully())
            getCommunicator().answer("Workflow executed");
        else
            getCommunicator().answer("Workflow could not be executed: " + result.getExecutionMessage());
    }

    private boolean vmoDisabled() {
	return !Uptime.getConfiguration().getOrchestratorConfig().isEnabled();
    }

    private NotificationInfo getTestInfo() {
	// create command to leverage the vmo info setup,
	// can then fill template
	TestActionProfileCommand command = new TestActionProfileCommand();
	return command.getNotificationInfo();
    }

    /**
     * The ActionProfile is only a vehicle for VmoActionProfilePopulator; everything else it holds
     * is dropped and only its VmoAction is kept.
     */
    private VmoAction populateVmoActionProperties(Parameters parameters) {
	ActionProfile ap = new ActionProfile();
	new VmoActionProfilePopulator().populate(ap, parameters);
	return ap.getVmoAction();
    }

}
