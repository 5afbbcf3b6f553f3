/*
 * Kinds of content a folder holds, with Other as the fallback for anything unrecognized.
 */
package com.meldaro.uptime.vmware.configuration;

public enum FolderContents {
	ComputeResource,
	Datacenter,
	Network,
	VirtualMachine,
	Datastore,
	Other;
	
	/**
	 * The match is exact and case-sensitive on the constant name; null or any unmatched string,
	 * such as "Folder", gives Other.
	 */
	public static FolderContents getFolderContents(String type) {
		for (FolderContents contents : FolderContents.values()) {
			if(contents.toString().equals(type)) {
				return contents;
			}
		}
		return Other;		
	}
}
