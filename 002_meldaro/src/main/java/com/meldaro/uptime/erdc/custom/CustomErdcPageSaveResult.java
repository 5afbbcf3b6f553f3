/*
 * Holds the id and ERDC name that CustomErdcPageSaver.save reports for a saved page.
 */
package com.meldaro.uptime.erdc.custom;

public class CustomErdcPageSaveResult {
	public final Long id;
	public final String erdcName;

	protected CustomErdcPageSaveResult(Long id, String erdcName) {
		this.id = id;
		this.erdcName = erdcName;
	}
}
