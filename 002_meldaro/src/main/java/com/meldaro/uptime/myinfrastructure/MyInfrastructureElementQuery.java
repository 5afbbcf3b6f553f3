/*
 * Lists the entities in the group held in groupId for the current user, one row per entity. Each
 * row carries delete, graphing and profile links, plus the entity's name, description, icon and OS
 * type. readParameters runs before anything reads groupId. The delete permission is worked out
 * once and copied to every row. If there are more than listLimit entities, only the first
 * listLimit are shown unless the request has a showAllElements parameter. Each row also reports
 * whether the list was cut, and its full size.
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
	 * Largest number of rows returned when showAllElements is absent.
	 */
	private static final int listLimit = 50;

	/**
	 * getLimitedList sets this and setLimited reads it, so the list must be cut before any row is
	 * written.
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

		// This must be set before addElements, because setDelete unboxes it for each row.
		canDelete = canUserDelete("entity");

		BasicDataServiceResultSet result = new BasicDataServiceResultSet();
		addElements(result);

		return result;
	}

	private void addElements(BasicDataServiceResultSet result) {
		List<EntityItem> entityList = loadEntityList();
		// The size is taken before cutting, so totalsize reports the real count instead of the
		// cap.
		int preLimitSize = entityList.size();
		entityList = getLimitedList(entityList);

		for (EntityItem item : entityList) {
			Long id = item.getId();
			// The encoded name goes only into link query strings, while the "name" column keeps
			// the raw text.
			String encodedName = UrlEncoder.encode(item.getName());

			result.makeNewRow();
			setDelete(result);
			result.setValue("id", item.getId());
			// Links use &amp; because they are written into markup, where a bare ampersand would
			// be invalid.
			result.setValue("deletelink", "?page=MyInfrastructureSection&amp;op=deleteelement&amp;id=" + id + "&amp;groupId=" + groupId);
			result.setBooleanDeprecated("showgraphing", true);
			result.setValue("graphinglink", "/main.php?section=Profile&amp;subsection=&amp;id=" + id + "&amp;name=" + encodedName
					+ "&amp;displaytab=1");
			result.setValue("icon", item.getEntityIcon());
			result.setValue("name", item.getName());
			result.setValue("description", item.getDescription());
			result.setValue("systype", item.getOperatingSystemType());
			result.setValue("link", "/main.php?section=Profile&amp;subsection=&amp;id=" + id + "&amp;name=" + encodedName
					+ "&amp;displaytab=3");

			// Example: 120 entities without showAllElements give 50 rows, each with limited=50 and
			// totalsize=120. With 30 entities, every row gets limited=0 and totalsize=0.
			setLimited(result, preLimitSize);
		}
	}

	private void setLimited(BasicDataServiceResultSet result, int preLimitSize) {
		if (listIsLimited) {
			result.setValue("limited", listLimit);
			result.setValue("totalsize", preLimitSize);
		} else {
			result.setValue("limited", 0);
			result.setValue("totalsize", 0);
		}
	}

	private void setDelete(BasicDataServiceResultSet result) {
		if (canDelete) {
			result.setBooleanDeprecated("showdelete", true);
		} else {
			result.setBooleanDeprecated("showdelete", false);
		}
	}

	private List<EntityItem> getLimitedList(List<EntityItem> entityList) {
		String showAllElements = parameters.get("showAllElements");
		// Only whether showAllElements is present matters, so any value turns the cap off.
		if (showAllElements == null && entityList.size() > listLimit) {
			listIsLimited = true;
			// subList gives a view of the first 50 items of the loaded list, not a copy.
			return entityList.subList(0, listLimit);
		}
		return entityList;
	}

	private List<EntityItem> loadEntityList() {
		// The lookup is wrapped in an anonymous Loader so that the entity loader can take its
		// connector from the Session handed to load(Session).
		Loader<List<EntityItem>> l = new Loader<List<EntityItem>>() {

			@Override
			public List<EntityItem> load(Session session) {
				EntityInfoListByEntityGroupIdLoader entityLoader = new EntityInfoListByEntityGroupIdLoader();
				entityLoader.setConnectorFromSession(session);
				entityLoader.setEntityGroupId(MyInfrastructureElementQuery.this.groupId);
				entityLoader.setUserId(MyInfrastructureElementQuery.this.getUserId());

				return entityLoader.execute();
			}
		};

		return l.load();
	}
}
