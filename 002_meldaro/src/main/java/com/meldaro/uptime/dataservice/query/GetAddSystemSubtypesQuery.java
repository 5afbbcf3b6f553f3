/*
 * Builds the name-sorted list of entity subtypes, with their numeric ids, that can be offered when
 * adding a system. getResultSet loads every subtype row and removes VMware subtypes other than
 * VirtualCenter. It removes the WmiAgentless subtype when the OS properties say WMI does not
 * apply, sorts the rest by name ignoring case, then writes one row per subtype. The helpers change
 * the same list in place, so filtering must happen before sorting and output.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.OsProperties;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypeTable;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class GetAddSystemSubtypesQuery extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        List<EntitySubType> subTypes = getAllSubTypes();
        // Runs first so the WMI removal and the sort both work on the smaller list.
        removeVmwareObject(subTypes);
        if (!isWmiApplicable()) {
            removeWmiAgentlessSubType(subTypes);
        }
        sortSubTypesByName(subTypes);
        return buildResults(subTypes);
    }

    private void sortSubTypesByName(List<EntitySubType> subTypes) {
        // The sort ignores case, so "apple" sorts before "Banana"; a subtype with a null name
        // would make compareToIgnoreCase throw NullPointerException.
        Collections.sort(subTypes, new Comparator<EntitySubType>() {

            @Override
            public int compare(EntitySubType subTypeA, EntitySubType subTypeB) {
                String nameForSubTypeA = subTypeA.getName();
                String nameForSubTypeB = subTypeB.getName();
                return nameForSubTypeA.compareToIgnoreCase(nameForSubTypeB);
            }

        });
    }

    private DataServiceResultSet buildResults(List<EntitySubType> subTypes) {
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        for (EntitySubType subType : subTypes) {
            resultSet.makeNewRow();
            resultSet.setValue("name", subType.getName());
            // The id comes from the id field of the subtype's SubType, boxed as a Long for the
            // entity_subtype_id column.
            resultSet.setValue("entity_subtype_id", Long.valueOf(subType.getSubType().id));
        }
        return resultSet;
    }

    private boolean isWmiApplicable() {
        return OsProperties.isWmiApplicable();
    }

    private void removeWmiAgentlessSubType(List<EntitySubType> subTypes) {
        // Removes through the iterator, because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException.
        for (Iterator<EntitySubType> iterator = subTypes.iterator(); iterator.hasNext(); ) {
            EntitySubType entitySubType = iterator.next();
            EntitySubTypes.SubType subType = entitySubType.getSubType();
            if (subType == EntitySubTypes.SubType.WmiAgentless) {
                iterator.remove();
                // Stops at the first match, so only one WmiAgentless entry is removed even if the
                // list held more.
                break;
            }
        }
    }

    private void removeVmwareObject(List<EntitySubType> subTypes) {
        for (Iterator<EntitySubType> iterator = subTypes.iterator(); iterator.hasNext(); ) {
            EntitySubType subType = iterator.next();
            // Every VMware subtype is removed except VirtualCenter, which stays in the list.
            if (subType.isVmware() && !subType.is(EntitySubTypes.SubType.VirtualCenter)) {
                iterator.remove();
            }
        }
    }

    private List<EntitySubType> getAllSubTypes() {
        // The loader is given no where clause, so every subtype row in the table is loaded.
        InstanceListLoader<EntitySubType> subtypeLoader = new InstanceListLoader<EntitySubType>(new EntitySubTypeTable());
        return subtypeLoader.execute();
    }

    @Override
	public String getName() {
		return "GET_ADD_SYSTEM_SUBTYPES";
	}

}
