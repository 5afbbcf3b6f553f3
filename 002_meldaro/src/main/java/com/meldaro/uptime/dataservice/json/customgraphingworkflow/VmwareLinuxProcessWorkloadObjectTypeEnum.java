/*
 * Lists what Linux process workload can be grouped by: processes, users and user groups, each with
 * a caption.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareLinuxProcessWorkloadObjectTypeEnum implements CustomGraphingEnums{
	Processes("Processes"),
	Users("Users"),
	/**
	 * The Linux quick graphs use this constant's name, "UserGroups", as the Step1 value for both
	 * group rankings.
	 */
	UserGroups("User Groups");

	private final String caption;

	VmwareLinuxProcessWorkloadObjectTypeEnum(String caption){
		this.caption = caption;
	}

	public String getCaption(){
		return caption;
	}

	public boolean hasSubcontent(){
		return false;
	}
}
