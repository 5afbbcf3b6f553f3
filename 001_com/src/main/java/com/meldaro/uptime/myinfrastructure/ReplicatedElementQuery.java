/*
 * Builds a data-service result set with one row per replicated entity in the requested group that
 * the user may see. getResultSet reads the group id and the user's entity delete permission, then
 * loads the entities through a JDBC loader and writes each row's links, icon, name, description
 * and OS type. Rows are capped at 50 unless a showAllElements parameter is present, and every row
 * records whether the cap applied.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.base.ems.IdMapper;
import com.meldaro.uptime.base.util.UrlEncoder;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.util.List;

public class ReplicatedElementQuery extends MyInfrastructureQuery
{
    /**
     * Maximum rows returned when showAllElements is absent.
     */
    private final int listLimit = 50;
    /**
     * Set by getLimitedList and read by setLimited for each row.
     */
    private boolean listIsLimited = false;
    /**
     * Filled in getResultSet before addElements runs; setDelete unboxes it, so a null here would
     * throw NullPointerException.
     */
    private Boolean canDelete;

    public String getName(){
        return "ReplicatedElementQuery";
    }

    public DataServiceResultSet getResultSet() {
        readParameters();
        canDelete = canUserDelete("entity");

        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        addElements(result);
        return result;
    }

    protected void readParameters()
    {
        groupId = getGroupId();
    }

    /**
     * Builds the redirect link to the entity's own data center: the item's id and offset pass
     * through IdMapper.unmap, and the name is URL-encoded. Parameters are joined with the HTML
     * entity &amp; because the link is placed in markup.
     */
    private String getLdcUrl(ReplicatedEntityItem item)
    {
        String localEntityName = UrlEncoder.encode(item.getName());
        Long unmappedId = IdMapper.unmap(item.getId(), item.getOffset());
        String url = "/classes/datacenter/redirectToLdc.php?ldcurl=" + item.getUrl() +
                     "&amp;ldcEntityId=" + unmappedId +"&amp;ldcEntityName=" + localEntityName + "&amp;type=entity";
        return url;
    }

    /**
     * The pre-limit size is taken before truncation so that rows can report the full count. The
     * name is URL-encoded for the links but stored raw in the "name" field.
     */
    private void addElements(BasicDataServiceResultSet result)
    {
        List<ReplicatedEntityItem> entityList = loadEntityList();
        int preLimitSize = entityList.size();
        entityList = getLimitedList(entityList);
        for (ReplicatedEntityItem item : entityList) {
            Long id = item.getId();
            String encodedName = UrlEncoder.encode(item.getName());
            result.makeNewRow();
            setDelete(result);
            result.setValue("ldcurl", getLdcUrl(item));
            result.setValue("linktarget", item.getLinkTarget());
            // Same profile link as "link" below but opening display tab 1 instead of 3.
            result.setValue("graphinglink", "/main.php?section=Profile&amp;subsection=&amp;id=" + id
                     + "&amp;name=" + encodedName + "&amp;displaytab=1");
            result.setValue("deletelink", "?op=removereplicatedelement&amp;id=" + groupId + "&amp;deleteId=" + id);
            result.setValue("icon", item.getEntityIcon());
            result.setValue("name", item.getName());
            result.setValue("description", formatDescription(item.getDescription()));
            result.setValue("systype", item.getOperatingSystemType());
            result.setValue("link", "/main.php?section=Profile&amp;subsection=&amp;id=" + id
                    + "&amp;name=" + encodedName + "&amp;displaytab=3");
            setLimited(result, preLimitSize);
        }
    }

    /**
     * Stamped on every row. For example, 120 loaded entities with the cap active give 50 rows,
     * each with limited = 50 and totalsize = 120; without the cap both fields are 0.
     */
    private void setLimited(BasicDataServiceResultSet result, int preLimitSize)
    {
        if (listIsLimited) {
            result.setValue("limited", Integer.valueOf(listLimit));
            result.setValue("totalsize", Integer.valueOf(preLimitSize));
        } else {
            result.setValue("limited", Integer.valueOf(0));
            result.setValue("totalsize", Integer.valueOf(0));
        }
    }

    private void setDelete(BasicDataServiceResultSet result)
    {
        if (canDelete) {
            result.setValue("showdelete", true);
        } else {
            result.setValue("showdelete", false);
        }
    }

    /**
     * Any showAllElements value, even an empty one, disables the cap. A list of exactly 50 is not
     * marked limited because the test is strictly greater than. subList returns a view of the
     * loaded list.
     */
    private List<ReplicatedEntityItem> getLimitedList(List<ReplicatedEntityItem> entityList)
    {
        String showAllElements = parameters.get("showAllElements");
        if (showAllElements == null && entityList.size() > listLimit) {
            entityList = entityList.subList(0, listLimit);
            listIsLimited = true;
        }
        return entityList;
    }

    private List<ReplicatedEntityItem> loadEntityList()
    {
        // The JDBC loader is created inside load so it is bound to the session passed in, together
        // with the current group and user ids.
        Loader<List<ReplicatedEntityItem>> loader = new Loader<List<ReplicatedEntityItem>>() {
            public List<ReplicatedEntityItem> load(Session session) {
                ReplicatedEntityInfoListByEntityGroupIdLoader entityLoader = new
                        ReplicatedEntityInfoListByEntityGroupIdLoader();
                entityLoader.setConnectorFromSession(session);
                entityLoader.setEntityGroupId(groupId);
                entityLoader.setUserId(getUserId());
                return entityLoader.execute();
            }
        };
        return loader.load();
    }

}
