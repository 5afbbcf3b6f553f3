/*
 * Functional test that builds an AgentSubType and writes it through an insert-only saver set up
 * with the entity subtype table metadata. Nothing is asserted afterwards, so under JUnit the test
 * passes unless the save throws.
 */
package com.meldaro.uptime.base.entity.subtypes.functionaltest;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypeMetaData;
import com.meldaro.uptime.base.entity.subtypes.AgentSubType;
import com.meldaro.uptime.database.InsertOnlySaver;

import junit.framework.TestCase;

public class SaveEntitySubTypeSubClassTest extends TestCase {
    public void testSave() {
        AgentSubType subtype = new AgentSubType();
        saveSubType(subtype);
    }

    private void saveSubType(AgentSubType subtype) {
        // The saver is typed to the EntitySubType base class, so the subclass instance goes
        // through the generic subtype metadata.
        InsertOnlySaver<EntitySubType> subTypeSaver = new InsertOnlySaver<EntitySubType>(
                new EntitySubTypeMetaData());
        subTypeSaver.setObjectToSave(subtype);
        subTypeSaver.execute();
    }
}
