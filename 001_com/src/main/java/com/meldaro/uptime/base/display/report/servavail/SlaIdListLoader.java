/*
 * Sets the inherited id-list loader to the service level agreement system type; the report uses
 * its ids to recognise SLA entities.
 */
package com.meldaro.uptime.base.display.report.servavail;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.dataservice.query.EntityIdListByTypeLoader;

public class SlaIdListLoader extends EntityIdListByTypeLoader {

    public SlaIdListLoader() {
        systemType = EntityTypes.SystemType.ServiceLevelAgreement;
    }
}
