/*
 * Holds an action permission as an id, an internal name and a display name. Equality and hashing
 * use only id and name, so two permissions that differ only in friendly name count as equal.
 */
package com.meldaro.uptime.base.users;

public class ActionPermission {
    private Long id;
    private String name;
    private String friendlyName;

    public Long getId(){
        return id;
    }

    public void setId(Long permissionID) {
        id = permissionID;
    }

    public void setName(String value) {
        name = value;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
         if (!(obj instanceof ActionPermission)) {
             return false;
         }
         ActionPermission that = (ActionPermission) obj;

         boolean idsEqual = id == null ? that.id == null : id.equals(that.id);
         boolean namesEqual = name == null ? that.name == null : name.equals(that.name);
         return idsEqual && namesEqual;
    }

    @Override
    public int hashCode() {
        // A null field adds 0. For example, id 3 and name "x" give 3*47 + 120 = 261.
        int h1 = id == null ? 0 : id.hashCode();
        int h2 = name == null ? 0 : name.hashCode();
        return (h1 * 47) + h2;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setFriendlyName(String aDisplayName) {
        this.friendlyName = aDisplayName;
    }

}
