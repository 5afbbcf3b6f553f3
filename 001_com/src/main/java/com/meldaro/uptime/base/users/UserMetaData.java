/*
 * Describes the users table to the generic database layer: its primary key, each User property
 * with its column type and column name, and four foreign keys to the time-period and role tables.
 * The column objects used by the foreign keys are kept in locals, so each constraint refers to the
 * same ColumnMetaData instance that was added as a column. createRowObject supplies the User
 * instances that the layer fills.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class UserMetaData extends TableMetaData<User> {

    public UserMetaData() {
        setTableName("users");
        // Property id maps to column user_id; UserSaver reads this id back through getId to write
        // group memberships.
        this.setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "user_id"));
        addColumn(new ColumnMetaData("userName", ColumnType.STRING, "username"));
        // Here and for location, only a property name is given, unlike the columns with an
        // explicit snake_case column name.
        addColumn(new ColumnMetaData("password", ColumnType.STRING));
        addColumn(new ColumnMetaData("lastName", ColumnType.STRING, "last_name"));
        addColumn(new ColumnMetaData("firstName", ColumnType.STRING, "first_name"));
        addColumn(new ColumnMetaData("location", ColumnType.STRING));
        addColumn(new ColumnMetaData("emailAddress", ColumnType.STRING, "email_address"));
        ColumnMetaData emailTimePeriodId = new ColumnMetaData("emailTimePeriodId", ColumnType.LONG, "email_time_period_id");
        addColumn(emailTimePeriodId);
        addColumn(new ColumnMetaData("mobileAddress", ColumnType.STRING, "mobile_address"));
        ColumnMetaData mobileTimePeriodId = new ColumnMetaData("mobileTimePeriodId", ColumnType.LONG, "mobile_time_period_id");
        addColumn(mobileTimePeriodId);
        addColumn(new ColumnMetaData("windowsHostName", ColumnType.STRING, "windows_hostname"));
        addColumn(new ColumnMetaData("windowsWorkgroupName", ColumnType.STRING, "windows_workgroup"));
        addColumn(new ColumnMetaData("onVacation", ColumnType.BOOLEAN, "is_on_vacation"));
        addColumn(new ColumnMetaData("receiveAlerts", ColumnType.BOOLEAN, "receive_alerts"));
        addColumn(new ColumnMetaData("alertOnCritical", ColumnType.BOOLEAN, "alert_on_critical"));
        addColumn(new ColumnMetaData("alertOnWarning", ColumnType.BOOLEAN, "alert_on_warning"));
        addColumn(new ColumnMetaData("alertOnRecovery", ColumnType.BOOLEAN, "alert_on_recovery"));
        addColumn(new ColumnMetaData("alertOnUnknown", ColumnType.BOOLEAN, "alert_on_unknown"));
        addColumn(new ColumnMetaData("activeXgraphs", ColumnType.BOOLEAN, "activex_graphs"));
        ColumnMetaData userRoleId = new ColumnMetaData("userRoleId", ColumnType.LONG, "user_role_id");
        addColumn(userRoleId);
        // Property smbTimePeriodId is stored in column messaging_time_period_id, and the local has
        // a third name, so all three must be kept in mind when renaming.
        ColumnMetaData messageTimePeriodId = new ColumnMetaData("smbTimePeriodId", ColumnType.LONG, "messaging_time_period_id");
        addColumn(messageTimePeriodId);
        addColumn(new ColumnMetaData("created", ColumnType.DATE, "create_timestamp"));
        addColumn(new ColumnMetaData("modified", ColumnType.DATE, "modify_timestamp"));
        addColumn(new ColumnMetaData("newUser", ColumnType.BOOLEAN, "new_user"));
        // Each time-period column references combined_time_period.id and carries its own named
        // index; the three constraints differ only in constraint name, column and index name.
        ForeignKeyConstraint messagingFK = new ForeignKeyConstraint("FK6A68E08F2EC24C7", messageTimePeriodId, "combined_time_period", "id", new IndexInfo("IDX_056"));
        addForeignKeyConstraint(messagingFK);
        ForeignKeyConstraint emailingFK = new ForeignKeyConstraint("FK6A68E086A664D2F", emailTimePeriodId, "combined_time_period", "id", new IndexInfo("IDX_054"));
        addForeignKeyConstraint(emailingFK);
        ForeignKeyConstraint mobileFK = new ForeignKeyConstraint("FK6A68E08E9169B69", mobileTimePeriodId, "combined_time_period", "id", new IndexInfo("IDX_055"));
        addForeignKeyConstraint(mobileFK);
        // The role column references user_role.user_role_id, the primary key declared in
        // UserRoleMetaData; UserRoleByUserIdLoader reads this column to find a user's role.
        ForeignKeyConstraint userRoleFK = new ForeignKeyConstraint("FK6A68E089503DA80", userRoleId, "user_role", "user_role_id", new IndexInfo("IDX_053"));
        addForeignKeyConstraint(userRoleFK);
    }


    /**
     * Returns a new, empty User on each call.
     */
    @Override
    protected User createRowObject() {
        return new User();
    }

}
