/*
 * Checks the merge statement built for the ERDC base mapper against a data center with offset 555
 * and database link fakeMachine. The remote table is aliased r and the local one l, and rows are
 * matched on the offset key. Matched rows get every other column updated, and unmatched rows are
 * inserted.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.configuration.ErdcBaseColumnMapper;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;

import junit.framework.TestCase;

public class MergingMetaDataSqlBuilderTest extends TestCase {

    private MergingMetaDataSqlBuilder sqlBuilder;
    private DataCenterDetails dataCenter;
    private ErdcBaseColumnMapper erdcBaseMapper;

    @Override
    protected void setUp() throws Exception {
        sqlBuilder = new MergingMetaDataSqlBuilder();
        erdcBaseMapper = new ErdcBaseColumnMapper();
        dataCenter = new DataCenterDetails(555);
        dataCenter.setDbLinkName("fakeMachine");
        sqlBuilder.setDataCenterDetails(dataCenter);
    }

    public void testGetWholeMergeSql() {
        // With offset 555, a remote erdc_base_id of 7 becomes 1000*7+555 = 7555 locally.
        String insert = "1000*r.erdc_base_id+555, r.class_to_run, r.performance_type, r.is_external, r.erdc_base_type_id, r.version, r.name";
        String update = "l.class_to_run = r.class_to_run, l.performance_type = r.performance_type, l.is_external = r.is_external, l.erdc_base_type_id = r.erdc_base_type_id, l.version = r.version, l.name = r.name ";
        String onClause = "l.erdc_base_id = 1000*r.erdc_base_id+555";

        String mergeSql = sqlBuilder.buildSql(erdcBaseMapper);
        // The expected text ends in a space after the values list, and the update list itself
        // carries a trailing space.
        assertEquals("merge into erdc_base l using erdc_base@" + dataCenter.getDbLinkName() + " r" +
                " on (" + onClause + ") when matched then " +
                "update set " + update + " when not matched then insert (" +
                "erdc_base_id, class_to_run, performance_type, is_external, erdc_base_type_id, version, name" +
                ") values (" + insert + ") ", mergeSql);
    }


    public void testGetOnClause() {
        String onClause = sqlBuilder.getOnClause(erdcBaseMapper);
        // Only the key column takes part in the ON clause, comparing the local id with the offset
        // remote id.
        assertEquals("l.erdc_base_id = 1000*r.erdc_base_id+555", onClause);
    }

    public void testGetInsertSet() {
        String insertSet = sqlBuilder.getInsertSet(erdcBaseMapper);
        // The insert values begin with the offset key and then copy every other column from the
        // remote row in the mapper's order.
        assertEquals("1000*r.erdc_base_id+555, " +
                "r.class_to_run, " +
                "r.performance_type, " +
                "r.is_external, " +
                "r.erdc_base_type_id, " +
                "r.version, " +
                "r.name", insertSet);
    }

    public void testGetUpdateSet() {
        String updateSet = sqlBuilder.getUpdateSet(erdcBaseMapper);
        // The key column is left out of the update set, since matching rows already agree on it.
        assertEquals("l.class_to_run = r.class_to_run, " +
                        "l.performance_type = r.performance_type, " +
                        "l.is_external = r.is_external, " +
                        "l.erdc_base_type_id = r.erdc_base_type_id, " +
                        "l.version = r.version, " +
                        "l.name = r.name",
                updateSet);
    }
}
