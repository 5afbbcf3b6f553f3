/*
 * Loads EntityView records by name, binding the generic ByNameLoader to the EntityViewTable.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.base.entity.views.EntityViewTable;
import com.meldaro.uptime.database.ByNameLoader;

public class EntityViewByNameLoader extends ByNameLoader<EntityView> {
	
    public EntityViewByNameLoader() {
        super(new EntityViewTable());
    }
}
