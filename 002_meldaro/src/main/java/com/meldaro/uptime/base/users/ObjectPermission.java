package com.meldaro.uptime.base.users;

/**
 * A kind of object a role may hold view, add, edit and delete rights on (entity, sla, user, ...).
 */
public class ObjectPermission {
    private Long id;
    private String name;
    private String friendlyName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    @Override
    public String toString() {
        // Prints the internal name, not the friendly name.
        return name;
    }
}
