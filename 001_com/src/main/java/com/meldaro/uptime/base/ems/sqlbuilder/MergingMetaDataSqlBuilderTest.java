/*
 * Checks the Oracle merge statement and its parts as built for erdc_base with no subclass
 * overrides. The on clause matches local rows to remote rows through the offset, the update branch
 * sets every column except the key, and the insert branch lists all columns with their remote
 * values. Only erdc_base_id is offset in the expected strings, and it comes first.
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
        // These are the insert values in the same order as the insert column list, with the key
        // offset and every other column copied from r.
        String insert =
                "1000*r.erdc_base_id+555, " +
                        "r.class_to_run, " +
                        "r.performance_type, " +
                        "r.is_external, " +
                        "r.erdc_base_type_id, " +
                        "r.version, " +
                        "r.name, " +
                        "r.class";
        // The trailing space is followed by " when not matched" in the assertion. This leaves two
        // spaces, where the empty update where clause sits between them.
        String update =
                "l.class_to_run = r.class_to_run, " +
                        "l.performance_type = r.performance_type, " +
                        "l.is_external = r.is_external, " +
                        "l.erdc_base_type_id = r.erdc_base_type_id, " +
                        "l.version = r.version, " +
                        "l.name = r.name, " +
                        "l.class = r.class ";
        // The merge key is compared after the remote key is shifted into the local id range.
        String onClause =
                "l.erdc_base_id = 1000*r.erdc_base_id+555";
        String mergeSql = sqlBuilder.buildSql(erdcBaseMapper);
        // The statement ends with ") " because the default where clause is an empty string.
        assertEquals("merge into erdc_base l using erdc_base@" + dataCenter.getDbLinkName() + " r" + " on ("
                + onClause + ") "
                + "when matched then update set " + update + " when not matched then insert ("
                + "erdc_base_id, class_to_run, performance_type, is_external, erdc_base_type_id, version, name, class"
                + ") values (" + insert + ") ", mergeSql);
    }

    public void testGetOnClause() {
        String onClause = sqlBuilder.getOnClause(erdcBaseMapper);
        assertEquals("l.erdc_base_id = 1000*r.erdc_base_id+555", onClause);
    }

    public void testGetInsertSet() {
        String insertSet = sqlBuilder.getInsertSet(erdcBaseMapper);
        assertEquals("1000*r.erdc_base_id+555, " +
                "r.class_to_run, r.performance_type, " +
                "r.is_external, " +
                "r.erdc_base_type_id, " +
                "r.version, " +
                "r.name, " +
                "r.class", insertSet);
    }

    public void testGetUpdateSet() {
        String updateSet = sqlBuilder.getUpdateSet(erdcBaseMapper);
        assertEquals("l.class_to_run = r.class_to_run, " +
                "l.performance_type = r.performance_type, " +
                "l.is_external = r.is_external, " +
                "l.erdc_base_type_id = r.erdc_base_type_id, " +
                "l.version = r.version, " +
                "l.name = r.name, " +
                "l.class = r.class", updateSet);
    }

}
