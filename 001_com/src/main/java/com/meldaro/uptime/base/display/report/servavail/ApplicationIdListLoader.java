/*
 * An entity-id loader preset to the Application system type by setting the inherited systemType in
 * its constructor.
 */
package com.meldaro.uptime.base.display.report.servavail;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.dataservice.query.EntityIdListByTypeLoader;

public class ApplicationIdListLoader extends EntityIdListByTypeLoader {

    public ApplicationIdListLoader() {
        super.systemType = EntityTypes.SystemType.Application;
    }
}
