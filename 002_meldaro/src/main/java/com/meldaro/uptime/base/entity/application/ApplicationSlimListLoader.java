/*
 * Lists the rows of the entity table whose entity_type_id is the Application type id, loaded as
 * Application objects.
 */
package com.meldaro.uptime.base.entity.application;

import com.meldaro.uptime.base.entity.EntityTable;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.database.InstanceListLoader;

public class ApplicationSlimListLoader extends InstanceListLoader<Application> {
    public ApplicationSlimListLoader() {
        super(new EntityTable());
    }

    @Override
    protected String getWhereClause() {
        // The type id is concatenated straight into the SQL text.
        return "where entity_type_id = " + EntityTypes.SystemType.Application.id;
    }
}
