/*
 * Specialises the generic by-name loader for entity views by giving EntityViewMetaData to the
 * ByNameLoader base.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.base.entity.views.EntityViewMetaData;
import com.meldaro.uptime.database.ByNameLoader;

public class EntityViewByNameLoader extends ByNameLoader<EntityView> {
    public EntityViewByNameLoader() {
        super(new EntityViewMetaData());
    }
}
