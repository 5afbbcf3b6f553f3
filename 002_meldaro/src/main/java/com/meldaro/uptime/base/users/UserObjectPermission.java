package com.meldaro.uptime.base.users;

/**
 * The rights one user role holds on one kind of object: the view, add, edit and delete flags.
 * @see UserObjectPermissionTable
 */
public class UserObjectPermission {
    private Long id;
    private Long userRoleId;
    private Long objectPermissionId;
    /**
     * Set apart from objectPermissionId; nothing here keeps the two in step.
     */
    private ObjectPermission objectPermission;
    private boolean view;
    private boolean add;
    private boolean edit;
    private boolean delete;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserRoleId() {
        return userRoleId;
    }

    public void setUserRoleId(Long userRoleId) {
        this.userRoleId = userRoleId;
    }

    public Long getObjectPermissionId() {
        return objectPermissionId;
    }

    public void setObjectPermissionId(Long objectPermissionId) {
        this.objectPermissionId = objectPermissionId;
    }

    public ObjectPermission getObjectPermission() {
        return objectPermission;
    }

    public void setObjectPermission(ObjectPermission objectPermission) {
        this.objectPermission = objectPermission;
    }

    /**
     * @return the name of the object permission, or null while it is not loaded
     */
    public String getName() {
        return objectPermission == null ? null : objectPermission.getName();
    }

    public boolean isView() {
        return view;
    }

    public void setView(boolean view) {
        this.view = view;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    /**
     * @param subPermissionName one of "view", "add", "edit" or "delete"; any other name is not held
     */
    public boolean hasSubPermission(String subPermissionName) {
        // Names compare case-sensitively, so "View" or null is not held.
        if ("view".equals(subPermissionName)) {
            return view;
        }
        if ("add".equals(subPermissionName)) {
            return add;
        }
        if ("edit".equals(subPermissionName)) {
            return edit;
        }
        if ("delete".equals(subPermissionName)) {
            return delete;
        }
        return false;
    }

    @Override
    public String toString() {
        // Starts with "null" while the object permission is not loaded.
        return getName() + "[view=" + view + ", add=" + add + ", edit=" + edit + ", delete=" + delete + "]";
    }
}
