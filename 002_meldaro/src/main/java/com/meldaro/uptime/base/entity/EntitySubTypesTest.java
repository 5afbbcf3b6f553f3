/*
 * Unit tests for the EntitySubTypes registry and for the agent check on EntitySubType. They cover
 * list size, lookups by id and by name, the invalid fallback, and which kinds count as agent
 * systems.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.entity.subtypes.AgentSubType;
import com.meldaro.uptime.base.entity.subtypes.LparVioServerSubType;

import java.util.List;

import junit.framework.TestCase;

public class EntitySubTypesTest extends TestCase {

    private EntitySubTypes subtypes;


    protected void setUp() throws Exception {
        this.subtypes = new EntitySubTypes();
    }

    public void testGetSubTypeList() {
        List<EntitySubType> list = subtypes.getSubTypeList();
        // Nineteen is the number of objects the registry constructor puts into its list, one per
        // SubType constant.
        assertEquals(19, list.size());
    }

    public void testGetSubTypeById() {
        EntitySubType subtype = subtypes.getSubTypeById(Long.valueOf(EntitySubTypes.SubType.NovellNrm.id));

        assertEquals(EntitySubTypes.SubType.NovellNrm, subtype.getSubType());
        assertEquals("Novell NRM", subtype.getName());
    }

    public void testGetSubTypeByName() {
        String name = "Net-SNMP v2";
        EntitySubType subtype = subtypes.getSubTypeByName(name);

        assertEquals(EntitySubTypes.SubType.SnmpV2, subtype.getSubType());
        assertEquals(name, subtype.getName());
    }

    public void testInvalidEntitySubType() {
        EntitySubType subtype = subtypes.getSubTypeByName("bogus");
        // An unknown name gives the InvalidSubType fallback, whose isValid answers false.
        assertFalse(subtype.isValid());
    }

    public void testNotUptimeAgentByDefault() {
        EntitySubType subType = new EntitySubType();
        // A bare EntitySubType has no subType, so neither Agent nor LparVio matches.
        assertFalse(subType.isUptimeAgentSystem());
    }

    public void testIsUptimeAgentSubTypes() {
        EntitySubType subType = new AgentSubType();
        assertTrue(subType.isUptimeAgentSystem());

        subType = new LparVioServerSubType();
        // LparVio counts as an agent system alongside Agent.
        assertTrue(subType.isUptimeAgentSystem());

    }

}
