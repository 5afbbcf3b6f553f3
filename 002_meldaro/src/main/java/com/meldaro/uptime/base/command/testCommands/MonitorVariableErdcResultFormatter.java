/*
 * Extends the base formatter's status and message bullets with one bullet per monitor variable,
 * each showing a display name, the encoded value and optional units. Display names come from an
 * ErdcParameter looked up by variable name, object type and the inherited erdcBaseId, so
 * setErdcBaseId should be called before formatting. A new parameter loader is built for every
 * variable. Variables whose final display name is status, message or key are left out.
 */
package com.meldaro.uptime.base.command.testCommands;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseAndQualifiedNameLoader;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.helper.MonitorVariablesErdcResult;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MonitorVariableErdcResultFormatter extends ErdcResultFormatter<MonitorVariablesErdcResult> {

	@Override
	public String getFormattedResponse(MonitorVariablesErdcResult result) {
		// A null result gets only the empty status and message bullets, because there is no
		// variable list to read.
		if(result != null) {
			return super.getFormattedResponse(result) + formatListOfMonitorVariables(result.getMonitorVariables());
		}
		return super.getFormattedResponse(result);
	}
	
	private String formatVariable(String variableName, String value, String units) {
		String result = "";
		Set<String> exclusions = new HashSet<String>();
		exclusions.add("status");
		exclusions.add("message");
		exclusions.add("key");
		// The check runs on the finished display name. A variable named status with no parameter
		// and no object name is dropped. With object name disk it becomes "status (disk)" and is
		// kept.
		if(!exclusions.contains(variableName)) {
			result = "- "+ variableName + ": "+ encodeValue(value); 
			if(units != null ) {
				result += " " + units;
			}
			result += "|bullet|";
		}
		return result;
	}

	public String getFriendlyName(String variableName, String nameQualifier) {
		ErdcParameter parameter = getErdcParameter(variableName, nameQualifier, erdcBaseId);
		String result = variableName;
		if(parameter != null) {
			result = parameter.getShortDescription();
		}
		return result;
	}

	public ErdcParameter getErdcParameter(String variableName, String nameQualifier,
			Long erdcBaseId) {
		ErdcParameterByBaseAndQualifiedNameLoader parameterLoader = new ErdcParameterByBaseAndQualifiedNameLoader();
		parameterLoader.setErdcBaseId(erdcBaseId);
		parameterLoader.setName(variableName);
		parameterLoader.setNameQualifier(nameQualifier);
		return parameterLoader.execute();
	}

	public String formatMonitorVariable(MonitorVariable variable) {
		String nameQualifier = variable.getObjectType();
		String friendlyName = getFriendlyName(variable.getName(), nameQualifier);
		String friendlyNameWithQualifier = getNameWithQualifier(friendlyName, variable.getObjectName());
		String value = variable.getValue();
		String units = variable.getUnits();
		
		return formatVariable(friendlyNameWithQualifier, value, units);
	}

	public String getNameWithQualifier(String name, String nameQualifier) {
		if(nameQualifier != null) {
			name += " (" + nameQualifier + ")";
		}
		return name;
	}

	public String formatListOfMonitorVariables(List<MonitorVariable> list) {
		StringBuilder formattedString = new StringBuilder();
		if(list != null) {
			for(MonitorVariable variable : list) {
				formattedString.append(formatMonitorVariable(variable));
			}
		}
		return formattedString.toString();
	}

}
