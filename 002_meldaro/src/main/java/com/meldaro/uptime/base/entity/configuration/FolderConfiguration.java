/*
 * Holds a folder's configuration, recording what kind of contents the folder has as a
 * FolderContents value that can also be set and read as a string.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.vmware.configuration.FolderConfigurationPropertyMetaData;
import com.meldaro.uptime.vmware.configuration.FolderContents;
import com.meldaro.uptime.vmware.configuration.VmwareConfiguration;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class FolderConfiguration extends VmwareConfiguration {
	
	/**
	 * Starts as Other, so a new object reports Other until contents are set.
	 */
	private FolderContents folderContents = FolderContents.Other;
		
	public FolderConfiguration(){ }

	public void setFolderContents(FolderContents folderContents){
		// A null argument is ignored and the previous value is kept.
		if(folderContents!=null)
			this.folderContents = folderContents;

	}
	
	public void setFolderContentsString(String folderContentsString){
		folderContents = FolderContents.getFolderContents(folderContentsString);
	}
		
	public FolderContents getFolderContents(){
		return folderContents;	
	}
	
	public String getFolderContentsString(){
		return folderContents.toString();
	}

	@Override
	public VmwarePropertyMetaData getVmwarePropertyMetaDataSet() {
		return new FolderConfigurationPropertyMetaData();
	}
	
}
