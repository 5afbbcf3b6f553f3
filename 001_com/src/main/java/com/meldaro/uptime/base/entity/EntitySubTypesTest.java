/*
 * Checks the EntitySubTypes registry. The list must hold ten subtypes, id 4 and an exact name must
 * resolve to the expected subtypes, and an unknown name must give an invalid subtype. A plain
 * EntitySubType must not report itself as an agent system, while AgentSubType and
 * LparVioServerSubType must.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.entity.subtypes.AgentSubType;
import com.meldaro.uptime.base.entity.subtypes.LparVioServerSubType;

import java.util.List;

import junit.framework.TestCase;

public class EntitySubTypesTest extends TestCase {
    private EntitySubTypes subtypes;

    @Override
	protected void setUp() throws Exception {
        // A fresh registry per test keeps each test independent of objects another test touched.
        subtypes = new EntitySubTypes();
    }

    public void testGetSubTypeList() {
        List<EntitySubType> list = subtypes.getSubTypeList();
        assertEquals(10, list.size());
    }

    public void testGetSubTypeById() {
        Long id = 4L;

        EntitySubType subtype = subtypes.getSubTypeById(id);

        // The id passed in must come back on the found subtype, along with its expected name.
        assertEquals(id, subtype.getId());
        assertEquals("Novell NRM", subtype.getName());
    }

    public void testGetSubTypeByName() {
        String name = "Net-SNMP v2";
        EntitySubType subtype = subtypes.getSubTypeByName(name);
        // The name is looked up in its stored casing. The registry's subtype with this name must
        // report id 6.
        assertEquals(new Long(6l), subtype.getId());
        assertEquals(name, subtype.getName());
    }

    public void testInvalidEntitySubType() {
        EntitySubType subtype = subtypes.getSubTypeByName("bogus");
        // Confirms that an unknown name yields an object flagged invalid rather than null.
        assertFalse(subtype.isValid());
    }

    public void testNotUptimeAgentByDefault() {
        EntitySubType subType = new EntitySubType();
        assertFalse(subType.isUptimeAgentSystem());
    }

    public void testIsUptimeAgentSubTypes() {
        //these types should be Agent sub-types
        EntitySubType subType = new AgentSubType();
        assertTrue(subType.isUptimeAgentSystem());
        subType = new LparVioServerSubType();
        assertTrue(subType.isUptimeAgentSystem());

    }
}
