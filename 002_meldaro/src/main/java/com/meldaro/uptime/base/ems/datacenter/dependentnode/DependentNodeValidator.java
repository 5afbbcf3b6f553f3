/*
 * Validates a dependent node from the request parameters and answers with all messages at once. It
 * first checks that the name and hostname are unique among the other nodes of the same datacenter,
 * then that both are present. Unlike the datacenter validator, an exception here is not caught, so
 * no answer is sent if a check throws.
 */
package com.meldaro.uptime.base.ems.datacenter.dependentnode;

import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.io.IOException;
import java.util.List;

public class DependentNodeValidator extends BaseCommand {

    private final ValidationErrors validationErrors = new ValidationErrors();

	@Override
	public void execute() throws IOException {
        processUniqueNames();
        processManditoryFields();
        getCommunicator().answer(validationErrors.getFormattedErrors());
	}

    /**
     * A uptime data center can only have 1
     * depedentnode per name or hostname
     */
    private void processUniqueNames() {
        Long dataCenterId = params.getLong("dataCenterId");
        // For a new node the id is null, so the self-skip below never matches and every node in
        // the datacenter is compared.
        Long nodeId = params.getLong("id");
        DependentNodeByDataCenterListLoader listLoader = new DependentNodeByDataCenterListLoader();
        listLoader.setDataCenterId(dataCenterId);
        List<DependentNode> nodes = listLoader.load();
        String name = params.get("name");
        String hostname = params.get("hostname");
        for(DependentNode dependentNode : nodes) {
            // The node being edited is skipped so it does not clash with its own stored values.
            if(dependentNode.getId().equals(nodeId)) {
                continue;
            }
            validateDependentNodeName(name, dependentNode.getName());
            validateHostName(hostname, dependentNode.getHostname());
        }
    }

    private void validateHostName(String hostname, String loadedHostname) {
        // Case is ignored, so "Web01" and "web01" clash; one message is added per matching node.
        if(hostname != null && hostname.equalsIgnoreCase(loadedHostname)) {
            addError("Another dependent node associated with this Datacenter has this hostname");
        }
    }

    private void validateDependentNodeName(String name, String loadedName) {
        // A null name skips the clash check here; a missing name is reported by the
        // mandatory-field check instead.
        if(name != null && name.equalsIgnoreCase(loadedName)) {
            addError("Another dependent node associated with this Datacenter has this name");
        }
    }

    private void processManditoryFields() {
        if (isManditoryFieldMissing("name")) {
            addError("Name is missing");
        }
        if (isManditoryFieldMissing("hostname")) {
            addError("Hostname is missing");
        }
    }

    private void addError(String error) {
        if (error != null) {
            validationErrors.add(error);
        }
    }

    private boolean isManditoryFieldMissing(String field) {
        String value = params.get(field);
        // A value of only spaces is treated as missing.
        return value == null || value.trim().length() == 0;
    }
}
