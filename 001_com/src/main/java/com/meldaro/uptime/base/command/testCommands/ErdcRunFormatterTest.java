/*
 * Checks ErdcRunFormatter's text output without touching the parameter store. setUp builds the
 * formatter as an anonymous subclass whose getErdcParameter answers only for the variable name
 * "name", giving the short description "Friendly Name", and returns null for any other name, so
 * that name is shown raw. Most tests build variables named "name" with value "value", so their
 * expected lines read "- Friendly Name: value". JUnit 3 runs setUp before each test method, so
 * every test gets a fresh formatter.
 */
package com.meldaro.uptime.base.command.testCommands;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ErdcRunFormatterTest extends TestCase {

	private ErdcRunFormatter formatter;
	private String variableName;
	private String expectedFriendlyName;

	@Override
	protected void setUp() throws Exception {
		variableName = "name";
		expectedFriendlyName = "Friendly Name";
		formatter = new ErdcRunFormatter() {
			@Override
			public ErdcParameter getErdcParameter(String name, String nameQualifier, Long erdcBaseId) {
				// Only the name decides; the qualifier and base id are ignored.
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
		assertEquals("- Status: \n- Message: \n", formatter.getFormattedResponse(null));
	}

	public void testFormattingResult() {
		String message = "expected message";
		String status = "OK";
		ErdcRunResult result = buildCombinedResult(message, status);
		// Nothing follows the message line, so this passes only if a result built from just status
		// and message formats to no variable lines.
		assertEquals("- Status: " + status + "\n- Message: " + message
				+ "\n", formatter.getFormattedResponse(result));
	}

	public void testMonitorVariableFormatting() {
		MonitorVariable variable = getTestMonitorVariable();
		String formattedMessage = formatter.formatMonitorVariable(variable);
		// The expected line has no " (…)" suffix, so this relies on the test variable having no
		// object name.
		assertEquals("- " + expectedFriendlyName + ": " + variable.getValue()
				+ "\n", formattedMessage);
	}
	
	public void testMonitorVariableWithUnitsFormatting() {
		MonitorVariable variable = getTestMonitorVariable();
		String units = "ms";
		variable.setUnits(units);
		String formattedMessage = formatter.formatMonitorVariable(variable);
		assertEquals("- " + expectedFriendlyName + ": " + variable.getValue()
				+ " "+units + "\n", formattedMessage);
	}

	public void testListMonitorVariableFormatting() {
		List<MonitorVariable> list = new ArrayList<MonitorVariable>();
		String value = "value";
		list.add(getTestMonitorVariable());
		list.add(getTestMonitorVariable());
		String formattedMessage = formatter.formatListOfMonitorVariables(list);
		// Both entries are identical, so the output is the same line twice, in list order.
		String expectedLine = "- " + expectedFriendlyName + ": " + value
				+ "\n";
		assertEquals(expectedLine + expectedLine, formattedMessage);
	}

	public void testGetNameWithoutQaulifier() {
		String nameWithoutQualifier = formatter.getNameWithQualifier(variableName, null);
		assertEquals(variableName, nameWithoutQualifier);
	}

	public void testGetNameWithQaulifier() {
		String rangedName = "rangedName";
		MonitorVariable monitorVariable = getTestMonitorVariable();
		monitorVariable.setObjectName(rangedName);
		assertEquals(variableName + " (" + rangedName + ")", formatter
				.getNameWithQualifier(variableName, rangedName));
	}

	public void testMonitorVariableFormattingWithHtml() {
		String value = "<html>\ntext\n</html>";
		MonitorVariable monitorVariable = getTestMonitorVariable();
		monitorVariable.setValue(value);
		String formattedMessage = formatter.formatMonitorVariable(monitorVariable);
		// The expected text calls encodeValue itself, so this checks that the value is routed
		// through encoding rather than the exact escaped form. Its two newlines become literal
		// backslash-n pairs.
		assertEquals("- " + expectedFriendlyName + ": "
				+ formatter.encodeValue(value) + "\n", formattedMessage);
	}

	public void testFormattingResultWithHtml() {
		String message = "<html>\ntext\n</html>";
		String status = "OK";
		ErdcRunResult result = buildCombinedResult(message, status);
		assertEquals("- Status: " + status + "\n- Message: "
				+ formatter.encodeValue(message) + "\n", formatter
				.getFormattedResponse(result));
	}
	
	public void testFormattingResultWithMixedVariableTypes() {
		String message = "<html>\ntext\n</html>";
		String status = "OK";
		ErdcRunResult result = buildCombinedResult(message, status);
		List<MonitorVariable> variables = new ArrayList<MonitorVariable>();
		// No parameter is stubbed for "monitor", so its label stays "monitor". The expected text
		// reuses formatListOfMonitorVariables, so this checks that the variable lines come after
		// the message line.
		variables.add(new MonitorVariable("monitor", "value2"));
		result.setMonitorVariables(variables);
		assertEquals("- Status: " + status + "\n- Message: "
				+ formatter.encodeValue(message) + "\n"
				+ formatter.formatListOfMonitorVariables(variables), 
				formatter.getFormattedResponse(result));
	}

	public void testEncodePipes() {
		String message = "if (x || y) {}";
		String encoded = formatter.encodeValue(message);
		// Each pipe is replaced on its own, so "||" becomes "%7C%7C".
		assertEquals(message.replace("|", "%7C"), encoded);
	}

	private ErdcRunResult buildCombinedResult(String message, String status) {
		ErdcRunResult result = new ErdcRunResult(status, message);
		result.setStatus(status);
		result.setMessage(message);
		return result;
	}

	private MonitorVariable getTestMonitorVariable() {
		return new MonitorVariable(variableName, "value");
	}
}
