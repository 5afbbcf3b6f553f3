/*
 * A JUnit 3 test that checks the parameter mapper reports a name_qualifier column as unmapped,
 * since defineColumnsToMap never adds that name.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration;

import java.util.List;

import junit.framework.TestCase;

public class ErdcParameterColumnMapperTest extends TestCase {

    private ErdcParameterColumnMapper mapper;
    
    @Override
    protected void setUp() throws Exception {
        mapper = new ErdcParameterColumnMapper();
    }
    
    public void testNameQualiferColumnExistsByDefault() {
        
        List<String> unmappedColumnName = mapper.getUnmappedColumnNames();
        assertTrue(unmappedColumnName.contains("name_qualifier"));
    }
}
