/*
 * Builds a result set with one row per replicated entity in the requested group that the user may
 * see. getResultSet reads the group id and checks delete permission. It then loads the entity list
 * through a loader run in a database session and trims the list to 50 rows unless a
 * showAllElements parameter is given. Each row gets links, icon, name, description, OS type and
 * the limit fields. The per-row helpers read canDelete and listIsLimited, which are set earlier in
 * the same getResultSet call, so this order must be kept.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.base.ems.IdMapper;
import com.meldaro.uptime.base.util.UrlEncoder;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.util.List;

public class ReplicatedElementQuery extends MyInfrastructureQuery {
	/**
	 * Rows shown when the showAllElements parameter is absent.
	 */
	private static final int listLimit = 50;
	/**
	 * Set to true by getLimitedList when the list is trimmed, and read by setLimited for each row.
	 */
	private boolean listIsLimited = false;
	private Boolean canDelete;
	
	@Override
	public String getName() {
		return "ReplicatedElementQuery";
	}
	
	@Override
	public DataServiceResultSet getResultSet() {
		readParameters();

		// setDelete reads this for each row, so it must be set before addElements.
		canDelete = canUserDelete("entity"); 
		
		final BasicDataServiceResultSet result = new BasicDataServiceResultSet();
		addElements(result);
		
		return result;
	}
	
	@Override
	protected void readParameters() {
		groupId = getGroupId();
	}
	
	private String getLdcUrl(ReplicatedEntityItem item) {
		final String localEntityName = UrlEncoder.encode(item.getName());
		// Turns the local id back using the item's offset; the link passes the result as
		// ldcEntityId.
		final Long unmappedId = IdMapper.unmap(item.getId(), item.getOffset());
		
		// Parameters are joined with the HTML entity for an ampersand. The name is URL-encoded,
		// but the ldcurl value is inserted as it stands.
		final String url = "/classes/datacenter/redirectToLdc.php?ldcurl=" + item.getLdcUrl() + "&amp;ldcEntityId="+ unmappedId +"&amp;ldcEntityName=" + localEntityName + "&amp;type=entity";
		return url;
	}

	
	private void addElements(BasicDataServiceResultSet result) {
		List<ReplicatedEntityItem> entityList = loadEntityList();
		// The size is taken before trimming so totalsize can report the full count.
		final int preLimitSize = entityList.size();
		entityList = getLimitedList(entityList);

		for (ReplicatedEntityItem item : entityList) {
			final Long id = item.getId();
			final String encodedName = UrlEncoder.encode(item.getName());
			result.makeNewRow();
			setDelete(result);
			
			result.setValue("ldcurl", getLdcUrl(item));
			result.setValue("linktarget", item.getLinkTarget());
			result.setValue("graphinglink", "/main.php?section=Profile&amp;subsection=&amp;id=" + id + "&amp;name=" + encodedName + "&amp;displaytab=1");
			result.setValue("deletelink", "?op=removereplicatedelement&amp;id=" + groupId + "&amp;deleteId=" + id);
			result.setValue("icon", item.getEntityIcon());
			result.setValue("name", item.getName());	
			result.setValue("description", formatDescription(item.getDescription()));
			result.setValue("systype", item.getOperatingSystemType());
			result.setValue("link", "/main.php?section=Profile&amp;subsection=&amp;id=" + id + "&amp;name=" + encodedName + "&amp;displaytab=3");
			
			// Every row carries the same limit fields, so any row can be read for them.
			setLimited(result, preLimitSize);
		}
	}

	/**
	 * For example, 120 entities with no showAllElements give limited = 50 and totalsize = 120. An
	 * untrimmed list gives 0 for both fields.
	 */
	private void setLimited(BasicDataServiceResultSet result, final int preLimitSize) {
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
	
	private List<ReplicatedEntityItem> getLimitedList(List<ReplicatedEntityItem> entityList) {
		final String showAllElements = parameters.get("showAllElements");
		
		// Any value of the parameter turns the limit off. A list of exactly 50 entries is not
		// trimmed.
		if (showAllElements == null && entityList.size() > listLimit) {
			listIsLimited = true;
			// subList returns a view of the first 50 entries of the loaded list.
			return entityList.subList(0, listLimit);
		} else {
			return entityList;
		}
	}
	
	private List<ReplicatedEntityItem> loadEntityList() {
    Loader<List<ReplicatedEntityItem>> l = new Loader<List<ReplicatedEntityItem>>() {
      @Override
      public List<ReplicatedEntityItem> load(Session session) {
        // A new loader is created inside each load call; it takes its connection from the session
        // passed in.
        final ReplicatedEntityInfoListByEntityGroupIdLoader entityLoader = new ReplicatedEntityInfoListByEntityGroupIdLoader();
        entityLoader.setConnectorFromSession(session);
        entityLoader.setEntityGroupId(groupId);
        entityLoader.setUserId(getUserId());
        
        return entityLoader.execute();
      }};
      
    return l.load();
	}
}
