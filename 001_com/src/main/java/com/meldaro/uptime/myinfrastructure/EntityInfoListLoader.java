/*
 * Shared base for queries that turn entity rows into EntityItems. getItem reads a fixed set of
 * columns, so the SQL of every subclass must select entity_id, name, display_name, osver, arch,
 * basename, description, sladescription, entity_type_id and entity_subtype_id. Icons are resolved
 * through the shared EntityIconLookup, with the base name used as the platform. sortList orders
 * the items with MyInfrastructureInfoComparator.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.base.entity.EntityTypes.SystemType;
import com.meldaro.uptime.base.util.UptimeHostNameFormatter;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

public abstract class EntityInfoListLoader extends JdbcExecutor<List<EntityItem>> {

    protected EntityIconLookup lookup = new EntityIconLookup();
    protected OperatingSystemTypeParser parser = new OperatingSystemTypeParser();

    protected EntityItem getItem(ResultSet rs) throws SQLException {
        String name = rs.getString("name");
        String displayName = rs.getString("display_name");
        String osver = rs.getString("osver");
        String arch = rs.getString("arch");
        String erdcBaseName = rs.getString("basename");
        String description = rs.getString("description");
        String slaDescription = rs.getString("sladescription");
        // getLong returns 0 for SQL NULL, so a missing type id resolves through the lookup's
        // fallback branch.
        long entityTypeId = rs.getLong("entity_type_id");
        long entitySubtypeId = rs.getLong("entity_subtype_id");

        EntityItem item = new EntityItem();
        item.setId(rs.getLong("entity_id"));
        item.setName(getNameToUse(name, displayName));
        item.setDescription(getDescriptionToUse(description, slaDescription));
        item.setOperatingSystemType(parser.parse(arch, osver));
        // The base name is the value that the lookup compares against names such as "ERDClinux".
        item.setEntityIcon(lookup.lookupIconGraphic(entityTypeId, entitySubtypeId, erdcBaseName));
        item.setSystemType(SystemType.getType(entityTypeId));
        item.setSystemIconStyle(lookup.lookupIconCssClass(entityTypeId, entitySubtypeId, erdcBaseName));
        return item;
    }

    /**
     * The SLA description wins whenever it is present. Otherwise the entity's own description is
     * used, which may be null.
     */
    protected String getDescriptionToUse(String description, String slaDescription) {
        if (slaDescription != null)
            return slaDescription;
        return description;
    }

    protected void sortList(List<EntityItem> result) {
        Collections.sort(result, new MyInfrastructureInfoComparator());
    }

    public String getNameToUse(String name, String displayName) {
        return UptimeHostNameFormatter.getNameToDisplay(name, displayName);
    }

}
