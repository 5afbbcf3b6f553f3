/*
 * Describes the vmware_object table for the generic persistence layer: its name, its primary key,
 * and the mapping from bean properties to columns. populateObject reads mor_type first and uses
 * ManagedObjectTypeToClassMap to choose the concrete VmwareObject subclass. It then copies the key
 * and every mapped column into that instance. Failures while instantiating or setting a field are
 * logged at debug level and swallowed, so a row with an unreadable column still yields an object
 * with that field unset.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class VmwareObjectTable extends TableMetaData<VmwareObject> {
    private static final Logger logger = LogManager.getLogger(VmwareObjectTable.class);
    private static final String morTypeColumn = "mor_type";
    public static final String name = "vmware_object";

    @Override
    public VmwareObject populateObject(ResultSet rs) throws SQLException {
        // ManagedObjectType.valueOf throws IllegalArgumentException when the stored text matches
        // no constant, and NullPointerException when it is null. Neither exception is caught here.
        String morTypeString = rs.getString(morTypeColumn);
        ManagedObjectType type = ManagedObjectType.valueOf(morTypeString);

        VmwareObject vmwareObject = createNewVmwareObject(type);

        // The key is registered with setPrimaryKey rather than addColumn, so it is set explicitly
        // before the other columns are looped over.
        updateField(rs, vmwareObject, getPrimaryKey());
        for (ColumnMetaData column: getColumns()) {
            updateField(rs, vmwareObject, column);
        }

        return vmwareObject;
    }

    /**
     * Sets one property from the result set. Any exception is logged at debug level with the
     * column name and then dropped, so the remaining columns are still copied.
     */
    private void updateField(ResultSet rs, VmwareObject vmwareObject, ColumnMetaData column) {
        try {
            column.setPropertyFromResultSet(rs, vmwareObject);
        } catch (Exception e) {
            logger.debug("Unable to set VmwareObject's field for " + column.getColumnName());
        }
    }

    private VmwareObject createNewVmwareObject(ManagedObjectType type) {
        try {
            // klass.newInstance needs an accessible no-argument constructor on the mapped class;
            // any failure is logged and null is returned.
            Class<? extends VmwareObject> klass = ManagedObjectTypeToClassMap.getAssociatedClass(type);
            return klass.newInstance();
        } catch (Exception e) {
            logger.debug("Unable to create new instance of " + type);
        }
        return null;
    }

    public VmwareObjectTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("vmwareObjectId", ColumnType.LONG, "vmware_object_id"));

        addColumn(new ColumnMetaData("displayName", ColumnType.STRING, "display_name"));
        addColumn(new ColumnMetaData("vmwareName", ColumnType.STRING, "vmware_name"));
        addColumn(new ColumnMetaData("entityId", ColumnType.LONG, "entity_id"));
        addColumn(new ColumnMetaData("virtualCenterVmwareId", ColumnType.LONG, "virtual_center_id"));
        // mor_type is also mapped as an ordinary column, so the type text used to choose the
        // subclass is copied into morTypeString as well.
        addColumn(new ColumnMetaData("morTypeString", ColumnType.STRING, morTypeColumn));
        addColumn(new ColumnMetaData("morId", ColumnType.STRING, "mor_id"));
        addColumn(new ColumnMetaData("parentMorTypeString", ColumnType.STRING, "parent_mor_type"));
        addColumn(new ColumnMetaData("parentMorId", ColumnType.STRING, "parent_mor_id"));
        addColumn(new ColumnMetaData("statusString", ColumnType.STRING, "status"));
        addColumn(new ColumnMetaData("hostnameNamingPolicyString", ColumnType.STRING, "hostname_naming_policy"));
        addColumn(new ColumnMetaData("displayNameNamingPolicyString", ColumnType.STRING, "displayname_naming_policy"));
    }

    /**
     * Returns a plain VmwareObject. populateObject does not call this method; it picks a subclass
     * from mor_type instead.
     */
    protected VmwareObject createRowObject() {
        return new VmwareObject();
    }

}
