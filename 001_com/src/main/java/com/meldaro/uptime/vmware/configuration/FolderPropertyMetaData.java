/*
 * Lists the folder properties to read: its name, its parent reference, and its child type mapped
 * to a FolderContents category.
 */
package com.meldaro.uptime.vmware.configuration;

public class FolderPropertyMetaData extends VmwarePropertyMetaData {
	public FolderPropertyMetaData() {
		this.add("vmwareName", new StringProperty("name"));
		this.add("parentMor", new ManagedObjectReferenceProperty("parent"));
		this.add("folderContents", new FolderContentsProperty("childType"));
	}
}
