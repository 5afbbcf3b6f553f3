/*
 * Maps each datastore file category to the instance name under which its disk usage metric is
 * reported.
 */
package com.meldaro.uptime.vmware.performance;

public enum DatastoreFileType {
	Disk("DISKFILE"), Snapshot("DELTAFILE"), Swap("SWAPFILE"), OtherVm("OTHERFILE");

	public final String vmwareInstanceName;

	private DatastoreFileType(String vmwareInstanceName) {
		this.vmwareInstanceName = vmwareInstanceName;
	}

}
