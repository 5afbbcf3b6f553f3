/*
 * Checks the monitor-variable formatter's bullet output for null and populated results, units,
 * name qualifiers, list joining and pipe encoding. setUp builds a subclass with its parameter
 * lookup replaced. Only the variable called name resolves, to the short description Friendly Name,
 * and any other name gets null, so its raw name is shown. With that override no parameter loader
 * runs, and erdcBaseId is never set.
 */
package com.meldaro.uptime.base.command.testCommands;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.helper.MonitorVariablesErdcResult;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class MonitorVariablesErdcResultFormatterTest extends TestCase {

	private MonitorVariableErdcResultFormatter formatter;
	private String variableName;
	private String expectedFriendlyName;

	@Override
	protected void setUp() throws Exception {

		variableName = "name";
		expectedFriendlyName = "Friendly Name";

		formatter = new MonitorVariableErdcResultFormatter() {

			@Override
			public ErdcParameter getErdcParameter(String name,
					String nameQualifier, Long erdcBaseId) {
				if (name.equals(variableName)) {
					ErdcParameter parameter = new ErdcParameter();
					parameter.setName(variableName);
					parameter.setShortDescription(expectedFriendlyName);
					return parameter;
				}
				return null;
			}

		};
	}

	public void testFormattingNullResult() {
		// With a null result, both status and message stay empty strings, and no variable bullets
		// are appended.
		assertEquals("- Status: |bullet|- Message: |bullet|", formatter.getFormattedResponse(null));
	}

	public void testFormattingResult() {
		ErdcTransientState state = ErdcTransientState.OK;
		String status = state.toString();
		String message = "expected message";
		MonitorVariablesErdcResult result = new MonitorVariablesErdcResult(state, message);
		assertEquals("- Status: " + status + "|bullet|- Message: " + message + "|bullet|", formatter.getFormattedResponse(result));
	}

	public void testMonitorVariableFormatting() {
		MonitorVariable variable = getTestMonitorVariable();
		String formattedMessage = formatter.formatMonitorVariable(variable);

		// The expected line has no qualifier or units, so it relies on the two-argument
		// MonitorVariable constructor leaving object name and units null.
		assertEquals("- " + expectedFriendlyName + ": " + variable.getValue() + "|bullet|", formattedMessage);
	}

	public void testMonitorVariableWithUnitsFormatting() {
		MonitorVariable variable = getTestMonitorVariable();
		String units = "ms"; 
		variable.setUnits(units);
		String formattedMessage = formatter.formatMonitorVariable(variable);

		assertEquals("- " + expectedFriendlyName + ": " + variable.getValue() + " " + units + "|bullet|", formattedMessage);
	}

	public void testListMonitorVariableFormatting() {
		List<MonitorVariable> list = new ArrayList<MonitorVariable>();
		String value = "value";
		list.add(getTestMonitorVariable());
		list.add(getTestMonitorVariable());

		String formattedMessage = formatter.formatListOfMonitorVariables(list);

		// Each variable already ends in its own |bullet| marker, so the list output is the two
		// lines joined with nothing between them.
		String expectedLine = "- " + expectedFriendlyName + ": " + value + "|bullet|";
		assertEquals(expectedLine+expectedLine, formattedMessage);
	}

	public void testGetNameWithoutQaulifier() {
		String nameWithoutQualifier = formatter.getNameWithQualifier(variableName, null);
		assertEquals(variableName, nameWithoutQualifier);
	}
	
	public void testGetNameWithQaulifier() {
		String rangedName = "rangedName";
		MonitorVariable monitorVariable= getTestMonitorVariable();
		monitorVariable.setObjectName(rangedName);
		
		// getNameWithQualifier gets the strings directly and appends the qualifier in parentheses,
		// so name becomes "name (rangedName)".
		assertEquals(variableName+" ("+rangedName+")", formatter.getNameWithQualifier(variableName, rangedName));
	}

	public void testMonitorVariableFormattingWithHtml() {
		String value = "<html>|bullet|text|bullet|</html>";
		MonitorVariable monitorVariable = getTestMonitorVariable();
		monitorVariable.setValue(value);
		
		String formattedMessage = formatter.formatMonitorVariable(monitorVariable);

		// The expected text is built with encodeValue, so every pipe in the value turns into %7C
		// before the trailing |bullet| is added.
		assertEquals("- " + expectedFriendlyName + ": " + formatter.encodeValue(value) + "|bullet|", formattedMessage);
	}

	public void testFormattingResultWithHtml() {
		ErdcTransientState state = ErdcTransientState.OK;
		String status = state.toString();
		String message = "<html>|bullet|text|bullet|</html>";
		MonitorVariablesErdcResult result = new MonitorVariablesErdcResult(state, message);
		
		assertEquals("- Status: " + status + "|bullet|- Message: " + formatter.encodeValue(message) + "|bullet|", formatter.getFormattedResponse(result));
	}

	public void testFormattingResultWithMixedVariableTypes() {
		ErdcTransientState state = ErdcTransientState.OK;
		String status = state.toString();
		String message = "<html>|bullet|text|bullet|</html>";
		MonitorVariablesErdcResult result = new MonitorVariablesErdcResult(state, message);
		List<MonitorVariable> variables = new ArrayList<MonitorVariable>();
		// The name monitor has no matching parameter in the override, so this variable is shown
		// under its raw name after the status and message bullets.
		variables.add(new MonitorVariable("monitor","value2"));
		result.setMonitorVariables(variables);
		
		assertEquals("- Status: " + status + "|bullet|- Message: " + formatter.encodeValue(message) + "|bullet|" + formatter.formatListOfMonitorVariables(variables), formatter.getFormattedResponse(result));
	}

	public void testEncodePipes() {
		String message = "if (x || y) {}";
		String encoded = formatter.encodeValue(message);
		// For "if (x || y) {}" both pipes become %7C, giving "if (x %7C%7C y) {}". The string has
		// no newline, so no sub-bullets are added.
		assertEquals(message.replace("|", "%7C"), encoded);
	}

	private MonitorVariable getTestMonitorVariable() {
		return new MonitorVariable(variableName,"value");
	}

}
