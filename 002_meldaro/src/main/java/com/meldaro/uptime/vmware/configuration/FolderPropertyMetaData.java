/*
 * Registers a folder's name and parent reference as the vmwareName and parentMor fields.
 */
package com.meldaro.uptime.vmware.configuration;

public class FolderPropertyMetaData extends VmwarePropertyMetaData {

	public FolderPropertyMetaData() {
		addMobMetric("vmwareName", "name", new StringProperty());
		addMobMetric("parentMor", "parent", new ManagedObjectReferenceProperty());
	}

}
