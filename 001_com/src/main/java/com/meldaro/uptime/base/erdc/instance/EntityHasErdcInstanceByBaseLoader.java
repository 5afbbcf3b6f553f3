/*
 * Answers whether an entity has at least one ERDC instance whose configuration belongs to an ERDC
 * base with a given class value. Both setters must be called before execution.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class EntityHasErdcInstanceByBaseLoader extends JdbcExecutor<Boolean> {

    private String erdcBaseClass;
    private Long entityId;

    @Override
    public Boolean doWork(PreparedStatement stmt) throws Exception {
        stmt.setLong(1, entityId);
        stmt.setString(2, erdcBaseClass);
        ResultSet rs = stmt.executeQuery();
        // True as soon as one row exists; the rows themselves are never read.
        return rs.next();
    }

    @Override
    public String getSql() {
        // The unqualified class column is the one ErdcBaseMetaData maps to className.
        return " select erdc_instance_id from erdc_instance ei left join erdc_configuration ec on ei.configuration_id = ec.id left join erdc_base eb on ec.erdc_base_id = eb.erdc_base_id where ei.entity_id = ? and class = ?";
    }

    public void setErdcBaseClass(String erdcBaseClass) {
        this.erdcBaseClass = erdcBaseClass;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

}
