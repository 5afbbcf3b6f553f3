/*
 * Seeds a new database with the user security model: action and object permissions, two immutable
 * roles, an admin user, a sample user and one user group. install stores the session in a field
 * and runs four steps in a fixed order, and each step relies on ids or objects made by the step
 * before. Permissions are saved first, then both roles, then one grant per role for each object
 * permission, then the users with those role ids and a 24x7 period id, and last the group that
 * holds both users. HashSet fields carry the permission objects from one step to the next.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.output.DigestSHA1;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.users.ActionPermission;
import com.meldaro.uptime.base.users.ActionPermissionTable;
import com.meldaro.uptime.base.users.ObjectPermission;
import com.meldaro.uptime.base.users.ObjectPermissionTable;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserObjectPermission;
import com.meldaro.uptime.base.users.UserObjectPermissionTable;
import com.meldaro.uptime.base.users.UserRole;
import com.meldaro.uptime.base.users.UserSaver;
import com.meldaro.uptime.base.users.group.UserGroup;
import com.meldaro.uptime.base.users.group.UserGroupSaver;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.simple.MyInfrastructureEntityGroupLoader;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.Default24x7CombinedTimePeriodSlimLoader;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * This will install the required Permissions, Roles, User Groups, Users
 */
public class UserInstaller extends Installer
{

    /**
     * Non-null only while install runs; every helper that loads or saves reads it, so the helpers
     * can only work when called from inside install.
     */
    private Session session = null;
    /**
     * Set by installUsers and read by installGroups, which adds both users to the group; both stay
     * null until installUsers has run.
     */
    private User admin = null;
    private User sample = null;
    /**
     * Saved in installRoles before any grant is built, because every UserObjectPermission and both
     * users take a role's id.
     */
    private UserRole administratorRole;
    private UserRole regularRole;

    /**
     * Receives every action permission from addActionPermission; userActionPermissions receives
     * only those flagged giveToUser, which in installPermissions is save_reports alone.
     */
    private final Set<ActionPermission> adminActionPermissions = new HashSet<ActionPermission>();
    private final Set<ActionPermission> userActionPermissions = new HashSet<ActionPermission>();
    /**
     * Holds every saved object permission. installRoles iterates it to create the grants, and
     * HashSet iteration order is unspecified, so the grants are saved in no fixed order.
     */
    private final Set<ObjectPermission> objectPermissions = new HashSet<ObjectPermission>();

    /**
     * These sets are passed to setObjectPermissions in installAdminRole and installRegularRole,
     * and the loop in installRoles adds to them only after those calls.
     */
    private final Set<UserObjectPermission> adminUserObjectPermissions = new HashSet<UserObjectPermission>();
    private final Set<UserObjectPermission> regularUserObjectPermissions = new HashSet<UserObjectPermission>();

    /**
     * To enable the installation of everything user-related (Permissions, Roles, Groups, Users)
     *
     * @param session Session
     */
    @Override
    public void install(Session session) {
        // Order matters: grants need saved permission and role ids, users need role ids, and the
        // group needs both user objects. The session field is cleared at the end, but only if no
        // step throws.
        this.session = session;
        installPermissions();
        installRoles();
        installUsers();
        installGroups();
        this.session = null;
    }

    // throw admin and sample into the SysAdmin group
    private void installGroups()
    {
        UserGroup adminGroup = new UserGroup("SysAdmin User Group");

        adminGroup.getUsers().add(admin);
        adminGroup.getUsers().add(sample);

        // Loads an entity group through the same session and attaches it to the group before the
        // group is saved.
        MyInfrastructureEntityGroupLoader entityGroupLoader = new MyInfrastructureEntityGroupLoader();
        EntityGroup entityGroup = entityGroupLoader.load(session);
        adminGroup.getEntityGroups().add(entityGroup);

        UserGroupSaver userGroupSaver = new UserGroupSaver();
        userGroupSaver.setSession(session);
        userGroupSaver.save(adminGroup);
    }

    private void addRegularUserPermission(ObjectPermission permission)
    {
        UserObjectPermission userPermission = new UserObjectPermission();
        userPermission.setObjectPermissionId(permission.getId());
        // The regular role gets view only; add, edit and delete stay at whatever
        // UserObjectPermission defaults to.
        userPermission.setView(true);

        // Needs regularRole already saved so that getId returns its id; installRoles ensures this
        // by calling installRegularRole before its loop.
        userPermission.setUserRoleId(regularRole.getId());
        saveUserObjectPermission(userPermission);
        regularUserObjectPermissions.add(userPermission);
    }

    // PRE : objectPermission has been saved; id is not null
    private void saveUserObjectPermission(UserObjectPermission userPermission)
    {
        // A new saver for each row, bound to the current session, writes one UserObjectPermission
        // through UserObjectPermissionTable.
        InstanceSaver<UserObjectPermission> saver = new InstanceSaver<UserObjectPermission>
                (new UserObjectPermissionTable());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(userPermission);
        saver.execute();
    }

    // PRE : objectPermission has been saved; id is not null
    private void addAdminUserPermission(ObjectPermission permission)
    {
        UserObjectPermission userPermission = new UserObjectPermission();
        userPermission.setObjectPermissionId(permission.getId());
        // The admin grant turns on all four flags: add, edit, delete and view.
        userPermission.setAdd(true);
        userPermission.setEdit(true);
        userPermission.setDelete(true);
        userPermission.setView(true);

        userPermission.setUserRoleId(administratorRole.getId());
        saveUserObjectPermission(userPermission);
        adminUserObjectPermissions.add(userPermission);
    }

    private void installPermissions()
    {
        // The third argument decides whether the regular role also gets the permission:
        // administrator and acknowledge_alerts go only to the admin set, while save_reports goes
        // to both.
        addActionPermission("administrator", "Administrator", false);
        addActionPermission("acknowledge_alerts", "Acknowledge Alerts", false);
        addActionPermission("save_reports", "Save Reports", true);

        // Ten object permissions, each saved at once so its id is set when installRoles builds
        // grants from it.
        addObjectPermission("user", "Users");
        addObjectPermission("entity", "Elements");
        addObjectPermission("service", "Services");
        addObjectPermission("entityGroup", "Element Groups");
        addObjectPermission("view", "Element Views");   
        addObjectPermission("actionProfile", "Action Profiles");    
        addObjectPermission("alertProfile", "Alert Profiles");  
        addObjectPermission("timePeriod", "Monitoring Periods"); 
        addObjectPermission("sla","Service Level Agreements");
        addObjectPermission("slo","Service Level Objectives");
    }

    private void installRoles()
    {
        // Both roles are saved before the loop because each grant copies a role id. Each object
        // permission yields two grants, so the ten permissions give twenty saved rows.
        installAdminRole();
        installRegularRole();

        for (ObjectPermission permission : objectPermissions) {
            addAdminUserPermission(permission);
            addRegularUserPermission(permission);
        }
    }

    private void installRegularRole()
    {
        // Named user, this role holds only the giveToUser action permissions and view-only grants,
        // while the admin role holds every action permission and full grants.
        regularRole = new UserRole();
        regularRole.setName("user");
        regularRole.setDescription("Regular up.time User Role");
        regularRole.setImmutable(true);
        regularRole.setActionPermissions(userActionPermissions);
        regularRole.setObjectPermissions(regularUserObjectPermissions);
        regularRole.save(session);
    }

    private void installAdminRole()
    {
        administratorRole = new UserRole();
        administratorRole.setName("superadmin");
        administratorRole.setDescription("up.time Administrator Role");

        administratorRole.setImmutable(true);
        administratorRole.setActionPermissions(adminActionPermissions);
        administratorRole.setObjectPermissions(adminUserObjectPermissions);
        administratorRole.save(session);
    }

    private void installUsers()
    {
        // Both users share this one 24x7 period id for email, mobile and SMB notification periods.
        CombinedTimePeriod allDayPeriod = get24x7TimePeriod();
        Long periodId = allDayPeriod.getId();
        admin = createAdminUser(periodId);
        admin.setUserRoleId(administratorRole.getId());
        // Each user is saved before installGroups adds it to the group.
        admin.setLandingPage("MyPortal");
        saveUser(admin);

        sample = createSampleUser(periodId);
        sample.setUserRoleId(regularRole.getId());
        sample.setLandingPage("MyPortal");
        saveUser(sample);
    }

    private CombinedTimePeriod get24x7TimePeriod()
    {
        Default24x7CombinedTimePeriodSlimLoader loader = new Default24x7CombinedTimePeriodSlimLoader();
        loader.setConnectorFromSession(session);
        // installUsers calls getId on this result directly, so the default 24x7 period must
        // already exist when install runs.
        return loader.execute();
    }

    private void saveUser(User user)
    {
        UserSaver saver = new UserSaver();
        saver.setUser(user);
        saver.save(session);
    }

    private void addActionPermission(String permissionName, String friendlyName, boolean giveToUser)
    {
        ActionPermission permission = new ActionPermission();
        permission.setName(permissionName);
        permission.setFriendlyName(friendlyName);
        adminActionPermissions.add(permission);
        if (giveToUser) {
            userActionPermissions.add(permission);
        }
        // Saved at once through a new InstanceSaver; the roles built later refer to these same
        // objects through the sets.
        InstanceSaver<ActionPermission> saver = new InstanceSaver<ActionPermission>(new ActionPermissionTable());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(permission);
        saver.execute();

    }

    private void addObjectPermission(String permissionName, String friendlyName)
    {
        ObjectPermission permission = new ObjectPermission();
        permission.setName(permissionName);
        permission.setFriendlyName(friendlyName);
        objectPermissions.add(permission);

        InstanceSaver<ObjectPermission> saver = new InstanceSaver<ObjectPermission>(new ObjectPermissionTable());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(permission);
        saver.execute();
    }

    private User createAdminUser(Long timePeriodId)
    {
        User newAdmin = new User();
        newAdmin.setUserName("admin");
        if (Uptime.getConfiguration().isDeveloper()) {  // Developers should be using admin/admin
            encodePassword(newAdmin, "admin");
        } else {
            newAdmin.setPassword("changeme");
        }
        newAdmin.setFirstName("up.time");
        newAdmin.setLastName("Administrator");
        // All three notification period ids point to the one period passed in.
        newAdmin.setEmailTimePeriodId(timePeriodId);
        newAdmin.setMobileTimePeriodId(timePeriodId);
        newAdmin.setSmbTimePeriodId(timePeriodId);
        newAdmin.setOnVacation(false);
        // The admin receives alerts of all four kinds: critical, warning, recovery and unknown.
        newAdmin.setReceiveAlerts(true);
        newAdmin.setAlertOnCritical(true);
        newAdmin.setAlertOnWarning(true);
        newAdmin.setAlertOnRecovery(true);
        newAdmin.setAlertOnUnknown(true);
        newAdmin.setActiveXgraphs(false);
        newAdmin.setModified(new Date());
        
        newAdmin.setNewUser(true);
        // Reads administratorRole's id, so installAdminRole must have run first.
        newAdmin.setUserRoleId(administratorRole.getId());
        return newAdmin;
    }

    private User createSampleUser(Long periodId)
    {
        User newSampleUser = new User();
        newSampleUser.setUserName("sample");
        // The sample password is stored as the SHA-1 digest that encodePassword produces.
        encodePassword(newSampleUser, "sample");
        newSampleUser.setFirstName("Sample");
        newSampleUser.setLastName("User");
        newSampleUser.setEmailTimePeriodId(periodId);
        newSampleUser.setMobileTimePeriodId(periodId);
        newSampleUser.setSmbTimePeriodId(periodId);
        newSampleUser.setOnVacation(false);
        // All four alert kinds are enabled, but receiveAlerts is off for the sample user.
        newSampleUser.setReceiveAlerts(false);
        newSampleUser.setAlertOnCritical(true);
        newSampleUser.setAlertOnWarning(true);
        newSampleUser.setAlertOnRecovery(true);
        newSampleUser.setAlertOnUnknown(true);
        newSampleUser.setActiveXgraphs(false);
        newSampleUser.setModified(new Date());
        
        newSampleUser.setNewUser(true);
        newSampleUser.setUserRoleId(regularRole.getId());
        return newSampleUser;
    }

    // Sets the user's password to the SHA-1 digest of the given plain text
    private void encodePassword(User user, String pass)
    {
        DigestSHA1 digestSha = new DigestSHA1();
        try {
            user.setPassword(digestSha.digest(pass));
        } catch (Exception e) {
            // Any exception from digest is wrapped in a RuntimeException; install does not catch
            // it, so the remaining steps are skipped.
            throw new RuntimeException(e);
        }
    }
}
