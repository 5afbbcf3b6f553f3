/*
 * Selects a subcontent loader from the step-one choice. A Users value yields the distinct-users
 * loader, and the Linux UserGroups or Windows UserDomains value yields the groups-or-domains
 * loader. Anything else, such as Processes, yields the processes loader.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareAgentProcessWorkloadSubcontentQuery extends CustomGraphingWorkflowSubcontentQuery {
	public VmwareAgentProcessWorkloadSubcontentQuery() {
	    super();
    }
	public String getName() {
		return "VMWARE_AGENT_PROCESS_WORKLOAD_SUBCONTENT_QUERY";
	}

	@Override
	protected SubcontentLoader getSubcontentLoader() {
        // The checks run in this order. The input must not be null, because equals is called on
        // it.
        String step1Input = getUserInputForStep(CustomGraphingStepsEnum.Step1);
        if (isUsers(step1Input)) {
            return new DistinctUsersByEntityIdLoader();
        }
        else if (isUserGroups(step1Input) || isUserDomains(step1Input)) {
            return new DistinctGroupsOrDomainsByEntityIdLoader();
        } 
        else {
            return new ProcessesByEntityIdLoader();
        }
    }
	
   private boolean isUsers(String step1Input) {
        return step1Input.equals(VmwareLinuxProcessWorkloadObjectTypeEnum.Users.toString()) ||
                step1Input.equals(VmwareLinuxProcessWorkloadObjectTypeEnum.Users.toString());
    }

    private boolean isUserGroups(String step1Input) {
        return step1Input.equals(VmwareLinuxProcessWorkloadObjectTypeEnum.UserGroups.toString());
    }
    
    private boolean isUserDomains(String step1Input) {
        // UserDomains is taken only from the Windows enum, while UserGroups is taken only from the
        // Linux one.
        return step1Input.equals(VmwareWindowsProcessWorkloadObjectTypeEnum.UserDomains.toString());
    }

}
