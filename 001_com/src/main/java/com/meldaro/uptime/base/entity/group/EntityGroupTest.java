/*
 * Supplies EqualsTestAbstract with fresh EntityGroup instances and a way to set their id.
 */
package com.meldaro.uptime.base.entity.group;

public class EntityGroupTest extends EqualsTestAbstract<EntityGroup> {
    protected EntityGroup getObject() {
        return new EntityGroup();
    }

    protected void setIdOnObject(EntityGroup entityGroup, long id) {
        entityGroup.setId(id);
    }
}
