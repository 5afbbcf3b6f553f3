/*
 * Maps a folder's VMware child-type string to a category. getFolderContents compares the string
 * against each constant's childType and falls back to Other.
 */
package com.meldaro.uptime.vmware.configuration;

public enum FolderContents {
	ComputeResources("ComputeResource"),
	Datacenters("Datacenter"),
	Other("");

	private String childType;

	private FolderContents(String childType) {
		this.childType = childType;
	}

	public static FolderContents getFolderContents(String type) {
		for(FolderContents contents : FolderContents.values()) {
			// The comparison is exact and case-sensitive, and a null type matches nothing.
			if(contents.childType.equals(type)) {
				return contents;
			}
		}
		return Other;
	}

}
