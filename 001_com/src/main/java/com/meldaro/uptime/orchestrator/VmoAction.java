/*
 * Data holder for one stored Orchestrator action: the id and name of the workflow to run plus an
 * ordered list of input arguments. VmoActionMetaData maps its row, and its inputs are stored as
 * separate rows through VmoActionInputMetaData.
 */
package com.meldaro.uptime.orchestrator;

import java.util.ArrayList;
import java.util.List;

public class VmoAction {
    private Long id;
    private String workflowId;
    private String workflowName;
    /**
     * Starts as an empty list rather than null, so addInputArgument works on a freshly built
     * object.
     */
    private List<VmoActionInput> actionInputs = new ArrayList<VmoActionInput>();


    public Long getId() {
	return id;
    }

    public void setId(Long id) {
	this.id = id;
    }

    public String getWorkflowId() {
	return workflowId;
    }

    public void setWorkflowId(String workflowId) {
	this.workflowId = workflowId;
    }

    public void addInputArgument(String name, String value, String type) {
	VmoActionInput argument = new VmoActionInput();
	argument.setName(name);
	argument.setValue(value);
	argument.setType(type);

	actionInputs.add(argument);
    }

    /**
     * Returns the list itself, so a caller that adds to or clears it changes this action's inputs.
     */
    public List<VmoActionInput> getActionInputs() {
	return actionInputs;
    }

    public void setActionInputs(List<VmoActionInput> arguments) {
	this.actionInputs = arguments;
    }

    public String getWorkflowName() {
	return workflowName;
    }

    public void setWorkflowName(String workflowName) {
	this.workflowName = workflowName;
    }

}
