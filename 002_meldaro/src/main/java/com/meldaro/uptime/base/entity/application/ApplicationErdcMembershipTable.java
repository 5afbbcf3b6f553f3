/*
 * Describes the application_erdc_membership table to the database layer so its rows map onto
 * ApplicationMembership objects, with createRowObject supplying the blank object for each row. The
 * two id columns each carry a foreign key, one to erdc_instance and one to entity.
 */
package com.meldaro.uptime.base.entity.application;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ApplicationErdcMembershipTable extends
        TableMetaData<ApplicationMembership> {

    public static final String name = "application_erdc_membership";

    public ApplicationErdcMembershipTable() {
        setTableName(name);
        // The first argument matches an ApplicationMembership property and the third, where given,
        // the SQL column; hostcheck uses one name for both.
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "application_erdc_id"));
        ColumnMetaData erdcInstanceColumn = new ColumnMetaData("erdcInstanceId", ColumnType.LONG, "erdc_instance_id");
        addColumn(erdcInstanceColumn);
        addColumn(new ColumnMetaData("hostcheck", ColumnType.BOOLEAN));
        ColumnMetaData entityColumn = new ColumnMetaData("entityId", ColumnType.LONG, "entity_id");
        addColumn(entityColumn);
        addForeignKeyConstraint(new ForeignKeyConstraint("FKEE62CB1A7ACAEFF3", erdcInstanceColumn, "erdc_instance", "erdc_instance_id", new IndexInfo("IDX_008")));
        addForeignKeyConstraint(new ForeignKeyConstraint("FKEE62CB1AC1903765", entityColumn, "entity", "entity_id", new IndexInfo("IDX_007")));
    }

    @Override
    protected ApplicationMembership createRowObject() {
        return new ApplicationMembership();
    }

}
