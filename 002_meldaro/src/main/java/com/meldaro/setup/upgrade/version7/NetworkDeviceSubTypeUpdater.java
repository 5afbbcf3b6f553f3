/*
 * Turns the existing Node entity subtype into the Network Device subtype and swaps its input
 * fields. When no subtype named Node is loaded, install does nothing. Otherwise it renames the
 * subtype, sets its class name, deletes two old inputs and adds eleven new ones, each linked to a
 * GUI type key loaded by name. The rename happens in place, so the subtype keeps its id and
 * entities already pointing at it now carry the new subtype.
 */
package com.meldaro.setup.upgrade.version7;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.GuiTypeKeyByNameLoader;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypeTable;
import com.meldaro.uptime.base.entity.EntitySubtypeInput;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;

public class NetworkDeviceSubTypeUpdater extends Installer {
    @Override
    public void install(Session session) {
        EntitySubType subType = getNodeSubType(session);
        // Null means no Node subtype was loaded; otherwise all three steps run on the same subtype
        // object and id.
        if (subType != null) {
            convertToNetworkDeviceSubType(session, subType);
            deleteNodeSubTypeInputs(session, subType);
            addNetworkDeviceSubTypeInputs(session, subType);
        }
    }

    private EntitySubType getNodeSubType(Session session) {
        ByNameLoader<EntitySubType> loader = new ByNameLoader<EntitySubType>(new EntitySubTypeTable());
        loader.setName("Node");
        EntitySubType subType = loader.load(session);
        return subType;
    }

    /**
     * The rename saves the same record, so its id is unchanged and the input deletions and
     * additions below still target it by that id.
     */
    private void convertToNetworkDeviceSubType(Session session, EntitySubType subType) {
        subType.setName("Network Device");
        subType.setClassName("NetworkDeviceConfigurationUpdateGatherer");
        InstanceSaverCollection.save(subType, session);
    }

    private void deleteNodeSubTypeInputs(Session session, EntitySubType subType) {
        // Only these two names are removed, and inputs with other names stay. The hyphenated
        // netflow-enabled is replaced by the underscored netflow_enabled added below.
        deleteEntitySubtypeInput(session, "pingable", subType);
        deleteEntitySubtypeInput(session, "netflow-enabled", subType);
    }

    private void deleteEntitySubtypeInput(Session session, String name, EntitySubType subType) {
        NetworkDeviceSubTypeUpdater.EntitySubtypeInputDeleter deleter = new NetworkDeviceSubTypeUpdater.EntitySubtypeInputDeleter();
        deleter.setName(name);
        deleter.setEntitySubTypeId(subType.getId());
        deleter.execute(session);
    }

    /**
     * Defaults are passed as strings: booleans as "0" or "1", the port as "161". The username and
     * both passwords have a null default. Each last argument is a GUI type name, which is looked
     * up as an existing key.
     */
    private void addNetworkDeviceSubTypeInputs(Session session, EntitySubType subType) {
        addEntitySubtypeInput(session, "use_global_snmp_credentials", "Use Global SNMP Connection Configuration", "0", subType, "boolean");
        addEntitySubtypeInput(session, "snmp_version", "SNMP Version", "v2", subType, "single_select_dropdown");
        addEntitySubtypeInput(session, "snmp_port", "SNMP Port", "161", subType, "integer");
        addEntitySubtypeInput(session, "snmp_read_community", "Read Community", "public", subType, "string");
        addEntitySubtypeInput(session, "snmp_auth_username", "Username", null, subType, "string");
        addEntitySubtypeInput(session, "snmp_auth_password", "Authentication Password", null, subType, "password");
        addEntitySubtypeInput(session, "snmp_auth_type", "Authentication Method", "MD5", subType, "single_select_dropdown");
        addEntitySubtypeInput(session, "snmp_privacy_password", "Privacy Password", null, subType, "password");
        addEntitySubtypeInput(session, "snmp_privacy_type", "Privacy Type", "DES", subType, "single_select_dropdown");
        addEntitySubtypeInput(session, "device_pingable", "Is Device Pingable?", "1", subType, "boolean");
        addEntitySubtypeInput(session, "netflow_enabled", "Exports Data to Scrutinizer?", "0", subType, "boolean");
    }

    private void addEntitySubtypeInput(Session session, String name, String label, String defaultValue, EntitySubType subtype, String guiTypeName) {
        // Looked up once per input, so the eleven additions cause eleven separate lookups.
        GuiTypeKey guiType = getGuiTypeKey(session, guiTypeName);
        EntitySubtypeInput input = new EntitySubtypeInput(name, label, defaultValue, subtype, guiType);
        InstanceSaverCollection.save(input, session);
    }

    private GuiTypeKey getGuiTypeKey(Session session, String name) {
        GuiTypeKeyByNameLoader loader = new GuiTypeKeyByNameLoader();
        loader.setName(name);
        return loader.load(session);
    }

    /**
     * Runs a parameterised delete scoped to one subtype, so an input with the same name on another
     * subtype is kept. Both setters must be called before execution, because doWork binds the name
     * and then the id to the two placeholders.
     */
    private static class EntitySubtypeInputDeleter extends JdbcExecutor<Void> {
        private String name;
        private Long entitySubTypeId;

        @Override
        public Void doWork(PreparedStatement stmt) throws Exception {
            stmt.setString(1, name);
            stmt.setLong(2, entitySubTypeId);
            stmt.executeUpdate();
            return null;
        }

        @Override
        public String getSql() {
            return "delete from entity_subtype_input where name = ? and entity_subtype_id = ?";
        }

        private void setName(String name) {
            this.name = name;
        }

        private void setEntitySubTypeId(Long entitySubTypeId) {
            this.entitySubTypeId = entitySubTypeId;
        }
    }
}
