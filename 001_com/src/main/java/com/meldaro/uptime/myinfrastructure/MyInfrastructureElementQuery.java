/*
 * Lists the elements (entities) of the requested group as result rows, one per entity. Each row
 * holds the entity's id, name, icon, description and OS type, its profile links, a delete link and
 * a flag for whether delete is shown. The list is cut to the first 50 unless the request carries
 * showAllElements, and every row reports whether it was cut and what the full size was.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.base.util.UrlEncoder;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.util.List;

public class MyInfrastructureElementQuery extends MyInfrastructureQuery {

	/**
	 * Cap on the number of rows when showAllElements is absent.
	 */
	private static final int listLimit = 50;

	/**
	 * Set by getLimitedList; setLimited reads it for every row.
	 */
	private boolean listIsLimited = false;

	private Boolean canDelete;

	@Override
	public String getName() {
		return "MyInfrastructureElementQuery";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		readParameters();
		// Read for each row by setDelete; the same answer applies to all rows.
		canDelete = canUserDelete("entity");
		BasicDataServiceResultSet result = new BasicDataServiceResultSet();
		addElements(result);

		return result;
	}

	private void addElements(BasicDataServiceResultSet result) {
		List<EntityItem> entityList = loadEntityList();
		// Taken before truncation so that totalsize can report the full count.
		int preLimitSize = entityList.size();
		entityList = getLimitedList(entityList);

		for (EntityItem item : entityList) {
			Long id = item.getId();
			// Encoded only for use in the URLs; the plain name goes into the "name" column.
			String encodedName = UrlEncoder.encode(item.getName());
			result.makeNewRow();
			setDelete(result);
			result.setValue("id", item.getId());
			result.setValue("deletelink", "?page=MyInfrastructureSection&amp;op=deleteelement&amp;id=" + id + "&amp;groupId="
					+ groupId);
			result
					.setValue("showgraphing", true);
			result.setValue(
					"graphinglink",
					"/main.php?section=Profile&amp;subsection=&amp;id=" + id + "&amp;name=" + encodedName
							+ "&amp;displaytab=1");
			result.setValue("icon", item.getEntityIcon());
			result.setValue("name", item.getName());
			result.setValue("description", item.getDescription());
			result.setValue("systype", item.getOperatingSystemType());
			result.setValue(
					"link",
					"/main.php?section=Profile&amp;subsection=&amp;id=" + id + "&amp;name=" + encodedName
							+ "&amp;displaytab=3");
			setLimited(result, preLimitSize);
		}
	}

	/**
	 * With 73 entities and no showAllElements, the result has 50 rows, each with limited=50 and
	 * totalsize=73. With the parameter, or with 50 or fewer entities, every row gets 0 for both.
	 */
	private void setLimited(BasicDataServiceResultSet result, int preLimitSize) {
		if (listIsLimited) {
			result.setValue("limited", Integer.valueOf(listLimit));
			result.setValue("totalsize", Integer.valueOf(preLimitSize));
		} else {
			result.setValue("limited", Integer.valueOf(0));
			result.setValue("totalsize", Integer.valueOf(0));
		}
	}

	private void setDelete(BasicDataServiceResultSet result) {
		if (canDelete) {
			result.setValue("showdelete", true);
		} else {
			result.setValue("showdelete", false);
		}
	}

	private List<EntityItem> getLimitedList(List<EntityItem> entityList) {
		String showAllElements = parameters.get("showAllElements");
		// Any value of the parameter, even an empty one, counts as present; a list of exactly 50
		// is not cut.
		if (showAllElements == null && entityList.size() > listLimit) {
			entityList = entityList.subList(0, listLimit);
			listIsLimited = true;
		}
		return entityList;
	}

	private List<EntityItem> loadEntityList() {
		// The entity loader runs with the connector of the session passed to load(Session), scoped
		// to groupId and the current user.
		Loader<List<EntityItem>> entityListLoader = new Loader<List<EntityItem>>() {
			@Override
			public List<EntityItem> load(Session session) {
				EntityInfoListByEntityGroupIdLoader entityLoader = new EntityInfoListByEntityGroupIdLoader();
				entityLoader.setConnectorFromSession(session);
				entityLoader.setEntityGroupId(groupId);
				entityLoader.setUserId(getUserId());
				return (List<EntityItem>) entityLoader.execute();
			}
		};
		return entityListLoader.load();
	}
}
