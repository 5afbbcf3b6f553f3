/*
 * Loads the replicated entities of one replication group for display, keeping only those whose ids
 * appear in the entity list visible to the given user. doWork first fetches the visible ids over
 * the same connector, then binds the group id and runs getSql. Each kept row becomes a
 * ReplicatedEntityItem with a formatted name, a parsed OS type, an icon and data-center link data,
 * and the list is sorted with MyInfrastructureInfoComparator. setEntityGroupId and setUserId must
 * be called before execution.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.base.users.UserGroupEntityIdsByUserListLoader;
import com.meldaro.uptime.base.util.AlphaNumericValidator;
import com.meldaro.uptime.base.util.UptimeHostNameFormatter;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReplicatedEntityInfoListByEntityGroupIdLoader extends JdbcExecutor<List<ReplicatedEntityItem>>
{
    private Long entityGroupId;
    private Long userId;
    private EntityIconLookup lookup = new EntityIconLookup();
    private OperatingSystemTypeParser parser = new OperatingSystemTypeParser();

    @Override
    public List<ReplicatedEntityItem> doWork(PreparedStatement stmt) throws Exception
    {
        // Loaded before the main query and checked for every row with List.contains, a linear scan
        // of the visible ids.
        List<Long> visibleEntities = loadVisibleEntities();
        // Binds the single ? in getSql; a null group id throws NullPointerException on unboxing.
        stmt.setLong(1, entityGroupId);

        List<ReplicatedEntityItem> result = new ArrayList<ReplicatedEntityItem>();
        ResultSet rs = stmt.executeQuery();

        // A row is kept only if its entity_id is in the user's visible list; other rows are
        // skipped, not counted.
        while (rs.next()) {
            Long id = rs.getLong("entity_id");
            if (visibleEntities.contains(id)) {
                result.add(getItem(rs));
            }
        }
        sortList(result);
        return result;
    }

    private void sortList(List<ReplicatedEntityItem> result)
    {
        Collections.sort(result, new MyInfrastructureInfoComparator());
    }

    /**
     * Column names read here must match the select list and aliases in getSql, for example
     * basename. arch and osver come from left joins and may be null when an entity has no current
     * configuration. getLong and getInt return 0 for SQL null.
     */
    private ReplicatedEntityItem getItem(ResultSet rs) throws SQLException
    {
        String name = rs.getString("name");
        String displayName = rs.getString("display_name");
        String osver = rs.getString("osver");
        String arch = rs.getString("arch");
        String erdcBaseName = rs.getString("basename");
        String description = rs.getString("description");
        long entityTypeId = rs.getLong("entity_type_id");
        long entitySubtypeId = rs.getLong("entity_subtype_id");

        ReplicatedEntityItem item = new ReplicatedEntityItem();
        item.setId(rs.getLong("entity_id"));
        item.setName(UptimeHostNameFormatter.getNameToDisplay(name, displayName));
        item.setDescription(description);
        item.setOperatingSystemType(parser.parse(arch, osver));
        item.setEntityIcon(lookup.lookupIconGraphic(entityTypeId, entitySubtypeId, erdcBaseName));
        // The window name is "window_" plus the data center's short name with invalid characters
        // stripped, so each data center opens in its own named window.
        item.setLinkTarget("window_" + AlphaNumericValidator.stripInvalidCharacters(rs.getString("short_name")));
        item.setLdcUrl(rs.getString("url"));
        item.setOffset(rs.getInt("offset"));
        return item;
    }

    private List<Long> loadVisibleEntities()
    {
        UserGroupEntityIdsByUserListLoader visibleLoader = new UserGroupEntityIdsByUserListLoader();
        visibleLoader.setConnector(getConnector());
        visibleLoader.setUserId(userId);
        List<Long> visibleEntities = visibleLoader.execute();
        return visibleEntities;
    }

    /**
     * The inner joins drop any entity lacking an erdc base, a replication group or data-center
     * details. Entities of type id 5 and those with no replication group are excluded.
     */
    public String getSql()
    {
        return "select e.entity_id, e.entity_type_id, e.entity_subtype_id, e.replication_group_id, e.name, " +
        "e.description, e.display_name, c.arch, c.osver, b.name as basename, dcd.url, dcd.offset, dcd.short_name " +
        "from entity e " +
        "left join entity_configuration_current cur on cur.host_id = e.entity_id " +
        "left join entity_configuration c on cur.configuration_id=c.entity_configuration_id " +
        "inner join erdc_base b on e.defining_erdc_base_id = b.erdc_base_id " +
        "inner join replication_group rg on rg.id = e.replication_group_id " +
        "inner join data_center_details dcd on rg.data_center_id = dcd.entity_id " +
        "where e.replication_group_id is not null and e.entity_type_id <> 5 and e.replication_group_id=?";
    }

    public void setEntityGroupId(Long entityGroupId)
    {
        this.entityGroupId = entityGroupId;
    }

    public void setUserId(Long userId)
    {
        this.userId = userId;
    }
}
