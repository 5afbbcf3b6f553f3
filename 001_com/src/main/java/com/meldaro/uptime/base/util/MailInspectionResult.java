/*
 * Holds the outcome of inspecting mail: whether a message was found and a total size.
 */
package com.meldaro.uptime.base.util;

public class MailInspectionResult {
	
	private boolean foundMessage;
	private Integer totalSize;

	public MailInspectionResult(){
		// The size starts at zero rather than null, and foundMessage starts false.
		totalSize = new Integer( 0 );
	}
	
	public boolean isFoundMessage() {
		return foundMessage;
	}
	public void setFoundMessage(boolean foundMessage) {
		this.foundMessage = foundMessage;
	}
	public Integer getTotalSize() {
		return totalSize;
	}
	public void setTotalSize(Integer totalSize) {
		this.totalSize = totalSize;
	}
	
	
	

}
