/*
 * Loads the entities that belong directly to one entity group and that a given user may see,
 * returned as a sorted list of EntityItems. doWork first runs a second loader on the same
 * connector to fetch the user's visible entity ids. It then runs this class's query and keeps only
 * the rows whose id is in that list, building each item with the inherited getItem and ordering
 * the result with sortList. Both entityGroupId and userId must be set before execution.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.base.entity.EntityTypes.SystemType;
import com.meldaro.uptime.base.users.UserGroupEntityIdsByUserListLoader;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class EntityInfoListByEntityGroupIdLoader extends EntityInfoListLoader {

    private Long entityGroupId;
    private Long userId;

    @Override
    public List<EntityItem> doWork(PreparedStatement stmt) throws Exception {
        // Runs as a separate execution through the same connector, before the main query is
        // executed.
        List<Long> visibleEntities = loadVisibleEntities();
        // setLong takes a primitive, so a null entityGroupId throws NullPointerException when it
        // is unboxed.
        stmt.setLong(1, entityGroupId);
        List<EntityItem> result = new ArrayList<EntityItem>();
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            Long id = rs.getLong("entity_id");
            // contains scans the whole list for every row, so the cost grows with rows times
            // visible ids.
            if (visibleEntities.contains(id))
                result.add(getItem(rs));
        }
        sortList(result);
        return result;
    }

    private List<Long> loadVisibleEntities() {
        UserGroupEntityIdsByUserListLoader visibleLoader = new UserGroupEntityIdsByUserListLoader();
        visibleLoader.setConnector(getConnector());
        visibleLoader.setUserId(userId);
        List<Long> visibleEntities = (List<Long>) visibleLoader.execute();
        return visibleEntities;
    }

    @Override
    public String getSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("select e.entity_id, e.entity_type_id, e.entity_subtype_id, e.replication_group_id, e.name, e.description, e.display_name, ");
        sql.append("c.arch, c.osver, b.name as basename, sla.description as sladescription from entity e ");
        sql.append("left join entity_configuration_current cur on cur.host_id = e.entity_id ");
        sql.append("left join entity_configuration c on cur.configuration_id=c.entity_configuration_id ");
        // The inner join drops entities that have no defining base row. The left joins keep
        // entities that lack configuration or SLA details, leaving arch, osver and sladescription
        // null.
        sql.append("inner join erdc_base b on e.defining_erdc_base_id = b.erdc_base_id ");
        sql.append("left join sla_details sla on e.entity_id = sla.entity_id ");
        sql.append("where ");
        // Excludes replicated rows as well as the DataCenter and VmwareObject types, so items from
        // this loader never reach the VMware branch of the icon lookup.
        sql.append("e.replication_group_id is null and ");
        sql.append("e.entity_type_id not in (");
        sql.append(SystemType.DataCenter.id);
        sql.append(", ");
        sql.append(SystemType.VmwareObject.id);
        sql.append(") ");
        sql.append("and e.entity_group_id=?");
        return sql.toString();
    }

    public void setEntityGroupId(Long entityGroupId) {
        this.entityGroupId = entityGroupId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

}
