package com.meldaro.uptime.database.schema.test;

/**
 * Row object for the user_entity join table used by the schema generator tests: a user id and an
 * entity id.
 */
public class FakeUserEntity {
    /**
     * Boxed ids stay null until set; the class only carries values for the tests.
     */
    private Long userId;
    private Long entityId;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
