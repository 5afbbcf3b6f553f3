/*
 * Builds, for each instance, a list of six entity types, each pairing a SystemType constant with a
 * short name. SystemType fixes the numeric ids 1 to 6. EntityType returns that id from getId and
 * turns an id back into a constant through getType in setId.
 */
package com.meldaro.uptime.base.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A static list of the various entity types that uptime has (application, host, node, etc.)
 */
public class EntityTypes {
    private List<EntityType> typeList;

    public enum SystemType{

        System(1),
        Node(2),
        Application(3),
        ServiceLevelAgreement(4),
        DataCenter(5),
        VmwareObject(6);

        public final int id;

        SystemType(int id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return String.valueOf(id);
        }

        /**
         * Linear search over the constants. An id with no constant, such as 0 or 7, returns null.
         */
        public static SystemType getType(long typeId) {
            for(SystemType systemType : values()) {
                if(systemType.id == typeId) {
                    return systemType;
                }
            }
            return null;
        }
    }



    public EntityTypes() {
        initializedTypeList();
    }

    private void initializedTypeList() {
        typeList = new ArrayList<EntityType>();

        typeList.add(getType(SystemType.System,                "system"));
        typeList.add(getType(SystemType.Node,                "node"));
        typeList.add(getType(SystemType.Application,                "application"));
        typeList.add(getType(SystemType.ServiceLevelAgreement,                "sla"));
        typeList.add(getType(SystemType.DataCenter,                "dataCenter"));
        typeList.add(getType(SystemType.VmwareObject,                "vmwareObject"));
    }

    private EntityType getType(SystemType type, String desc) {
        return new EntityType(type, desc);
    }

    /**
     * Returns the internal ArrayList itself, so changes made by callers alter this instance's
     * list.
     */
    public List<EntityType> getTypeList() {
        return typeList;
    }
}
