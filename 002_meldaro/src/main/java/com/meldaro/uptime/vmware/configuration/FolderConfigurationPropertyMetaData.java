/*
 * Maps the folderContents field to the folder's childType property, which FolderContentsProperty
 * converts to a FolderContents kind.
 */
package com.meldaro.uptime.vmware.configuration;

public class FolderConfigurationPropertyMetaData extends VmwarePropertyMetaData {
	public static final String ContentType = "childType";
	
	public FolderConfigurationPropertyMetaData() {
		addMobMetric("folderContents", ContentType, new FolderContentsProperty());
	}

}
