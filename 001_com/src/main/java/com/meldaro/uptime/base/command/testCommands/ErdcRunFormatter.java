/*
 * Turns a monitor run result into plain text made of "- label: value" lines: status first, then
 * message, then one line for each monitor variable. Each variable's label comes from a parameter
 * lookup keyed by the variable name, its object type and the base id held in erdcBaseId, so
 * setErdcBaseId should be called before formatting; until it is, null is passed as the base id.
 * Values go through encodeValue, so no pipe or newline reaches the output raw and each entry stays
 * on one line.
 */
package com.meldaro.uptime.base.command.testCommands;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseAndQualifiedNameLoader;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ErdcRunFormatter {
	
	private Long erdcBaseId;
	
	/**
	 * A null result still gives both header lines with empty values, "- Status: \n- Message: \n".
	 * Only the message is encoded, not the status.
	 */
	public String getFormattedResponse(ErdcRunResult result) {
		String status = "";
		String message = "";
		String formattedMonitorVariables = "";
		if (result != null) {
			status = result.getStatus();
			message = result.getMessage();
			formattedMonitorVariables = formatListOfMonitorVariables(result.getMonitorVariables());
		}
		return "- Status: " + status + "\n- Message: " + encodeValue(message)
				+ "\n" + formattedMonitorVariables;
	}

	private String formatVariable(String variableName,  String value, String units) {
		String result = "";
		// These variable names are left out of the output
		Set<String> exclusions = new HashSet<String>();
		exclusions.add("status");
		exclusions.add("message");
		exclusions.add("key");
		if (!exclusions.contains(variableName)) {
			// Example: label "Latency", value "a|b" and units "ms" give "- Latency: a%7Cb ms\n".
			result = "- " + variableName + ": " + encodeValue(value);
			if (units != null) {
				result += " " + units;
			}
			result += "\n";
		}
		return result;
	}

	// Escapes pipe characters and newlines
	public String encodeValue(String value) {
		if (value == null) return "";
		String encoded = value.replace("|", "%7C");
		return encoded.replace("\n", "\\n");
	}

	public String getFriendlyName(String variableName, String nameQualifier) {
		ErdcParameter parameter = getErdcParameter(variableName, nameQualifier, erdcBaseId);
		String result = variableName;
		if (parameter != null) {
			result = parameter.getShortDescription();
		}
		return result;
	}

	public ErdcParameter getErdcParameter(String variableName, String nameQualifier, Long erdcBaseId) {
		ErdcParameterByBaseAndQualifiedNameLoader parameterLoader = new ErdcParameterByBaseAndQualifiedNameLoader();
		parameterLoader.setErdcBaseId(erdcBaseId);
		parameterLoader.setName(variableName);
		parameterLoader.setNameQualifier(nameQualifier);
		ErdcParameter parameter = parameterLoader.execute();
		return parameter;
	}

	public String formatMonitorVariable(MonitorVariable variable) {
		String nameQualifier = variable.getObjectType();
		String friendlyName = getFriendlyName(variable.getName(), nameQualifier);
		// The lookup above uses the object type, while the suffix shown in brackets uses the
		// object name.
		String friendlyNameWithQualifier = getNameWithQualifier(friendlyName, variable.getObjectName());
		String value = variable.getValue();
		String units = variable.getUnits();
		return formatVariable(friendlyNameWithQualifier, value, units);
	}

	public String getNameWithQualifier(String name, String nameQualifier) {
		if (nameQualifier != null) {
			name = name + " (" + nameQualifier + ")";
		}
		return name;
	}
	
	public String formatListOfMonitorVariables(List<MonitorVariable> list) {
		String formattedString = "";
		if (list != null) {
			for (MonitorVariable variable : list) { 
				formattedString += formatMonitorVariable(variable); 
			}
		}
		return formattedString;
	}

	public void setErdcBaseId(Long erdcBaseId) {
		this.erdcBaseId = erdcBaseId;
	}
	
}
