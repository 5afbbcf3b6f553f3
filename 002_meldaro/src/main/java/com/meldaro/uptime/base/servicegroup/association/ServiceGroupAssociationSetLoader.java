/*
 * Reads service group associations together with their clone reference rows in one query that left
 * joins the association table to servicegroup_clone. Each result row becomes an association
 * holding a new clone object. Subclasses narrow the query by overriding getWhereClause and binding
 * the placeholder it adds; with the base's empty clause, every association is read. Results go
 * into a HashSet, so rows that compare equal collapse into one.
 */
package com.meldaro.uptime.base.servicegroup.association;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class ServiceGroupAssociationSetLoader extends JdbcQuery<Set<ServiceGroupAssociation>> {


	@Override
	protected Set<ServiceGroupAssociation> buildResult(ResultSet rs) throws SQLException {
		Set<ServiceGroupAssociation> associations = new HashSet<>();
		while (rs.next()) {
			ServiceGroupAssociation association = new ServiceGroupAssociation();
			association.setId(rs.getLong("associationId"));
			// getLong gives 0 for SQL NULL, so wasNull is checked to keep a missing group as null.
			long entityGroupId = rs.getLong("entity_group_id");
			association.setEntityGroupId(rs.wasNull() ? null : Long.valueOf(entityGroupId));

			ServiceGroupCloneReference clone = createClone(rs);
			association.setClone(clone);

			associations.add(association);
		}

		return associations;
	}

	private ServiceGroupCloneReference createClone(ResultSet rs) throws SQLException {
		ServiceGroupCloneReference clone = new ServiceGroupCloneReference();
		// The column labels here are the aliases chosen in getSql, not the raw table columns.
		clone.setId(rs.getLong("clone_reference_id"));
		clone.setCloneId(rs.getLong("clone_id"));
		clone.setServiceGroupId(rs.getLong("servicegroup_id"));
		clone.setEntityId(rs.getLong("entity_id"));
		clone.setMasterId(rs.getLong("master_id"));
		clone.setDetached(rs.getBoolean("detached"));
		return clone;
	}

	@Override
	public String getSql() {
		// The joined table name is written literally and must stay equal to
		// ServiceGroupCloneTable.name.
		return "select a.id associationId, " +
			"a.entity_group_id entity_group_id, " +
			"a.clone_reference_id clone_reference_id, " +
			"c.clone_id clone_id," +
			"\tc.servicegroup_id servicegroup_id, " +
			"c.entity_id entity_id, " +
			"c.master_id master_id, " +
			"c.detached detached" +
			" from " + ServiceGroupAssociationTable.name + " a  left join servicegroup_clone c on a.clone_reference_id = c.id " + getWhereClause();
	}

	protected String getWhereClause() {
		return "";
	}

}
