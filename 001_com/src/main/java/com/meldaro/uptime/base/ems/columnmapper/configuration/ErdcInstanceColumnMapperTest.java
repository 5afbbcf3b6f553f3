/*
 * A JUnit 3 test that builds a fresh ErdcInstanceColumnMapper and checks the mapped, unmapped and
 * date column lists the base class derives from it, each by size and by position.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration;

import java.util.List;

import junit.framework.TestCase;

public class ErdcInstanceColumnMapperTest extends TestCase {

    private ErdcInstanceColumnMapper mapper;

    @Override
    protected void setUp() throws Exception {
        mapper = new ErdcInstanceColumnMapper();
    }

    public void testGetMappedColumnNames() {
        List<String> mappedColumns = mapper.getMappedColumnNames();
        // The checks by index also pin down the order the base class returns.
        assertEquals(4, mappedColumns.size());
        assertEquals("erdc_instance_id", mappedColumns.get(0));
        assertEquals("entity_id", mappedColumns.get(1));
        assertEquals("erdc_status_retention_id", mappedColumns.get(2));
        assertEquals("configuration_id", mappedColumns.get(3));
    }

    public void testGetUnmappedColumnNames() {

        List<String> unmappedNames = mapper.getUnmappedColumnNames();
        // The mapper itself adds none of these five names.
        assertEquals(5, unmappedNames.size());
        assertEquals("monitored", unmappedNames.get(0));
        assertEquals("target_type", unmappedNames.get(1));
        assertEquals("name", unmappedNames.get(2));
        assertEquals("description", unmappedNames.get(3));
        assertEquals("is_host_check", unmappedNames.get(4));
    }

    public void testGetDateColumns() {

        List<String> dateColumnNames = mapper.getDateColumns();
        // These timestamp columns appear in neither of the other two lists.
        assertEquals(2, dateColumnNames.size());
        assertEquals("create_timestamp", dateColumnNames.get(0));
        assertEquals("modify_timestamp", dateColumnNames.get(1));
    }
}
