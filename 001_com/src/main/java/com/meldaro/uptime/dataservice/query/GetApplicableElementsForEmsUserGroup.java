/*
 * Narrows the user-group element list to data centers, applications and SLAs that are not
 * replicated, on top of the parent's admin or visibility check.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.UptimeHost;

public class GetApplicableElementsForEmsUserGroup extends GetApplicableElementsForUserGroup {
    
    protected boolean accept(UptimeHost uptimeHost) {
        // Visibility is checked first, so a host outside the user's view is rejected before its
        // type is examined.
        return super.accept(uptimeHost) && isCorrectType(uptimeHost);
    }

    private boolean isCorrectType(UptimeHost uptimeHost) {
        if (uptimeHost.isReplicated()) { // replicated elements are never applicable
            return false;
        }
        return uptimeHost.isDataCenter() || uptimeHost.isApplication() || uptimeHost.isServiceLevelAgreement();
    }
    
    public String getName() {
        return "GET_APPLICABLE_ELEMENTS_FOR_EMS_USER_GROUP";
    }

}
