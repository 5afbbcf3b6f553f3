package com.meldaro.uptime.base.command.testCommands;

import com.meldaro.uptime.erdc.helper.ErdcRunResult;

/**
 * Renders a run result as one line in which "|bullet|" separates the items. A null result still
 * yields both bullets, with an empty status and message.
 */
public class ErdcResultFormatter<T extends ErdcRunResult> {

	protected Long erdcBaseId;
	
	public String getFormattedResponse(T result) {
		String status = "";
		String message = "";
		if (result != null) {
			status = result.getStatus();
			message = result.getMessage();
		}

		return "- Status: " + status + "|bullet|" + "- Message: " + encodeValue(message) + "|bullet|";
	}

	public String encodeValue(String value) {
		if(value == null) {
			return "";
		}
		
		// Pipes are escaped before newlines become "|bullet|" markers, so every pipe in the output
		// belongs to a marker. Reversing the two steps would escape the markers just inserted.
		// Example: "a|b" becomes "a%7Cb".
		value = value.replace("|", "%7C");
		return encodeNewLineAsInnerBulletItem(value);
	}

	/*
	 * If the monitor returned a multi-line message, we will display it all in the
	 * message box.  Since newlines aren't allowed, we put it all on one line and
	 * turn every line into a sub-bullet.
	 * 
	 * Ex: for message "a\nb\nc" will return "|bullet|--a|bullet|--b|bullet|--c"
	 */
	private String encodeNewLineAsInnerBulletItem(String message) {
		if(isMessageMultiLine(message)) {
			return "|bullet|--" + message.replace("\n", "|bullet|--");
		}
		
		return message;
	}

	private boolean isMessageMultiLine(String message) {
		return message.contains("\n");
	}

	public void setErdcBaseId(Long erdcBaseId) {
		this.erdcBaseId = erdcBaseId;
	}
}
