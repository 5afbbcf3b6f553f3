/*
 * Supplies a SQL query that lists each application's name, description and host-check status
 * mnemonic. Only host-check instances whose entity type id is the Application type are returned.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.dataservice.query.Query;

public class GetApplicationStatuses extends Query {

	@Override
	public String getSql() {
		// The where clause filters on e.entity_type_id, so instances with no matching entity are
		// dropped despite the left join; a missing status row still yields a null status.
		return "select e.display_name appname, " +
				  "e.description description, " +
				  "status.erdc_status_mnemonic status " +
			  "from erdc_instance ei " +
				"left join  entity e " +
					"\t\ton e.entity_id = ei.entity_id " +
				" left join erdc_status_retention status" +
					"\t\ton ei.erdc_status_retention_id = status.erdc_status_retention_id " +
			  "where ei.is_host_check = 1 " +
			  "and e.entity_type_id = "+EntityTypes.SystemType.Application.id +
				"";
	}

	@Override
	public String getName() {
		return "GET_APPLICATION_STATUSES";
	}

}
