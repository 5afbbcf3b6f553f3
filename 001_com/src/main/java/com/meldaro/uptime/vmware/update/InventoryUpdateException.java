/*
 * Checked exception carrying a message plus the underlying cause of a failed update.
 */
package com.meldaro.uptime.vmware.update;

public class InventoryUpdateException extends Exception {

	public InventoryUpdateException(String message, Throwable e) {
		super(message, e);
	}

}
