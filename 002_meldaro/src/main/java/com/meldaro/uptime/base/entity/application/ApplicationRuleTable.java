/*
 * Describes the application_rule table and maps each row to an ApplicationRuleProperty. The table
 * has a long id key, an application id column and string rule identifier and value columns. A
 * foreign key links application_id to entity.entity_id, indexed as APPLICATION_ID_IDX.
 */
package com.meldaro.uptime.base.entity.application;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ApplicationRuleTable extends TableMetaData<ApplicationRuleProperty>{
    public final static String name = "application_rule";
    public ApplicationRuleTable(){
        super();
        this.setTableName(name);
        this.setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));

        // Kept in a variable because the same column object is passed to the foreign key below.
        ColumnMetaData entityId = new ColumnMetaData("applicationId", ColumnType.LONG, "application_id");
        this.addColumn(entityId);
        this.addColumn(new ColumnMetaData("ruleIdentifier", ColumnType.STRING, "rule_identifier"));
        this.addColumn(new ColumnMetaData("ruleValue", ColumnType.STRING, "rule_value"));

        ForeignKeyConstraint replicationGroupFK = new ForeignKeyConstraint("FKENTITYID", entityId, "entity", "entity_id", new IndexInfo("APPLICATION_ID_IDX"));
        addForeignKeyConstraint(replicationGroupFK);
    }

    /**
     * Returns a new ApplicationRuleProperty on every call, so no row object is shared between
     * rows.
     */
    @Override
    protected ApplicationRuleProperty createRowObject() {
        return new ApplicationRuleProperty();
    }
}
