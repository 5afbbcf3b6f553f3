/*
 * Base for the system-list loaders: a subclass runs its query and builds items with the shared row
 * mapper, and doWork sorts the result by display name before returning it. The row mapper reads
 * columns that every subclass query must select (entity_id, entity_name, display_name,
 * entity_type_id, entity_subtype_id, platform, short_name, dc_url, offset). From these it derives
 * each item's icon, window target and data-center link.
 */
package com.meldaro.uptime.syslist;

import com.meldaro.uptime.base.ems.IdMapper;
import com.meldaro.uptime.base.util.AlphaNumericValidator;
import com.meldaro.uptime.base.util.UrlEncoder;
import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.myinfrastructure.EntityIconLookup;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

public abstract class SysListLoader extends JdbcExecutor<List<SysListItem>> {

    private EntityIconLookup lookup = new EntityIconLookup();

    @Override
    public List<SysListItem> doWork(PreparedStatement stmt) throws Exception {
        List<SysListItem> itemsList = loadItems(stmt);
        // Sorting uses SysListItem.compareTo, so every loaded item needs a non-null display name.
        Collections.sort(itemsList);
        return itemsList;
     }

    protected abstract List<SysListItem> loadItems(PreparedStatement stmt) throws Exception;

    private String lookupIcon(ResultSet rs) throws SQLException {
        long entityTypeId = rs.getLong("entity_type_id");
        long entitySubtypeId = rs.getLong("entity_subtype_id");
        String platform = rs.getString("platform");

        String icon = lookup.lookupIconGraphic(entityTypeId, entitySubtypeId, platform);
        return icon;
    }

    protected SysListItem addRow(ResultSet rs) throws SQLException {
        SysListItem item = new SysListItem();
        item.setHostname(rs.getString("entity_name"));
        item.setDisplayName(rs.getString("display_name"));
        item.setId(rs.getLong("entity_id"));
        item.setIcon(lookupIcon(rs));
        // The target name comes from the data center's short name, so every row from the same data
        // center gets the same target.
        item.setLinkTarget("window_" + AlphaNumericValidator.stripInvalidCharacters(rs.getString("short_name")));
        item.setLdcLink(getLdcUrl(rs));
        return item;
    }

    private String getLdcUrl(ResultSet rs) throws SQLException{
        String ldcUrl = rs.getString("dc_url");
        // A missing data center URL, as happens when an entity has no replication group, yields an
        // empty link before any other column is read.
        if (ldcUrl == null) {
            return "";
        }

        long entityTypeId = rs.getLong("entity_type_id");
        String name = UrlEncoder.encode(rs.getString("entity_name"));
        Long unMappedId = IdMapper.unmap(rs.getLong("entity_id"), rs.getInt("offset"));

        // only entity types 1 and 2 get a link
        if (entityTypeId == 1L || entityTypeId == 2L) {
            return "/classes/datacenter/redirectToLdc.php?ldcurl=" + ldcUrl +
                    "&type=entity&ldcEntityId=" + unMappedId + "&ldcEntityName=" + name;
        } else {
            return "";
        }
    }
}
