/*
 * Maps User to the users table. The primary key id is stored in user_id, alongside string and
 * boolean profile and alerting columns and two DATE columns. Four long columns are foreign keys.
 * Three point at combined_time_period.id, for the email, mobile and messaging time periods; the
 * fourth ties each user to a row of user_role. UserSaver writes users through this mapping, and
 * UserRoleByUserIdLoader reads a user's role id through it.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

/**
 * the base users table
 *
 */
public class UsersTable extends TableMetaData<User> {

    public static final String name = "users";

    public UsersTable() {
        setTableName(UsersTable.name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "user_id"));

        // When a third argument is given, the first names the property and the third the stored
        // column, as with userName kept in username.
        addColumn(new ColumnMetaData("userName", ColumnType.STRING, "username"));
        addColumn(new ColumnMetaData("password", ColumnType.STRING));
        addColumn(new ColumnMetaData("lastName", ColumnType.STRING, "last_name"));
        addColumn(new ColumnMetaData("firstName", ColumnType.STRING, "first_name"));
        addColumn(new ColumnMetaData("location", ColumnType.STRING));
        addColumn(new ColumnMetaData("emailAddress", ColumnType.STRING, "email_address"));
        addColumn(new ColumnMetaData("landingPage", ColumnType.STRING, "landing_page"));

        // Kept in a local because the emailing constraint below must reference this same column
        // object.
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
        
        // UserRoleByUserIdLoader reads this column through User.getUserRoleId to find a user's
        // role.
        ColumnMetaData userRoleId = new ColumnMetaData("userRoleId", ColumnType.LONG, "user_role_id");
        this.addColumn(userRoleId);
        
        // The property name is smbTimePeriodId while the column is messaging_time_period_id, so
        // code that addresses the property must use smbTimePeriodId.
        ColumnMetaData messageTimePeriodId = new ColumnMetaData("smbTimePeriodId", ColumnType.LONG, "messaging_time_period_id");
        addColumn(messageTimePeriodId);
        
        // created and modified are DATE properties stored in create_timestamp and
        // modify_timestamp.
        addColumn(new ColumnMetaData("created", ColumnType.DATE, "create_timestamp"));
        addColumn(new ColumnMetaData("modified", ColumnType.DATE, "modify_timestamp"));
        addColumn(new ColumnMetaData("newUser", ColumnType.BOOLEAN, "new_user"));
                
        // Each constraint pairs a column object declared above with a target table and column and
        // its own index name. Adding another foreign key column therefore needs both an addColumn
        // call and a constraint.
        ForeignKeyConstraint messagingFK = new ForeignKeyConstraint("FK6A68E08F2EC24C7", messageTimePeriodId, "combined_time_period", "id", new IndexInfo("IDX_056"));
        this.addForeignKeyConstraint(messagingFK);
        
        ForeignKeyConstraint emailingFK = new ForeignKeyConstraint("FK6A68E086A664D2F", emailTimePeriodId, "combined_time_period", "id", new IndexInfo("IDX_054"));
        this.addForeignKeyConstraint(emailingFK);
        
        ForeignKeyConstraint mobileFK = new ForeignKeyConstraint("FK6A68E08E9169B69", mobileTimePeriodId, "combined_time_period", "id", new IndexInfo("IDX_055"));
        this.addForeignKeyConstraint(mobileFK);
        
        // The target is named through UserRoleTable.name, so this reference follows that constant.
        ForeignKeyConstraint userRoleFK = new ForeignKeyConstraint("FK6A68E089503DA80", userRoleId, UserRoleTable.name, "user_role_id", new IndexInfo("IDX_053"));
        this.addForeignKeyConstraint(userRoleFK);
    }

    @Override
    protected User createRowObject() {
        return new User();
    }
}
