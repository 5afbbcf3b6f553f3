/*
 * Loads entity subtype input rows by name, using the entity_subtype_input table layout.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.ByNameLoader;

public class EntitySubtypeInputByNameLoader extends ByNameLoader<EntitySubtypeInput> {
    public EntitySubtypeInputByNameLoader() {
        super(new EntitySubtypeInputTable());
    }
}
