/*
 * Shared base for infrastructure data-service queries. It reads the leastcommonparent and id
 * request parameters and resolves the id to a root group by walking the group-to-parent tree with
 * RootGroupFinder. It also offers helpers for trimming descriptions, checking a user's delete
 * permission and building the user's group structure.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.base.entity.group.EntityGroupTreeLoader;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.Map;

public abstract class MyInfrastructureQuery extends SimpleDataServiceQuery {

    protected Long leastCommonParent;
    protected Long groupId;

    /**
     * Keeps only the first line, cut to 30 characters, with "..." marking any cut. For example,
     * "abc\ndef" gives "abc...", a 40-character line gives its first 30 characters plus "...", and
     * null gives "".
     */
    public String formatDescription(String text) {
        if (text == null) {
            return "";
        }
        int newlineChar = text.indexOf('\n');
        if (newlineChar != -1) {
            text = text.substring(0, newlineChar);
        }
        if (text.length() > 30) {
            return text.substring(0, 30) + "...";
        } else if (newlineChar != -1) {
            return text + "...";
        }
        return text;
    }

    protected void readParameters() {
        // leastCommonParent must be set before getGroupId runs, because findRoot passes it to the
        // finder. A missing or non-numeric value makes new Long throw NumberFormatException.
        leastCommonParent = new Long(parameters.get("leastcommonparent"));
        groupId = getGroupId();
    }

    protected Long getGroupId() {
        Long id = getIdFromParameters();
        Map<Long, Long> entityGroupToParentMap = (Map) new EntityGroupTreeLoader().execute();
        return findRoot(id, entityGroupToParentMap);
    }

    private Long findRoot(Long id, Map<Long, Long> entityGroupToParentMap) {
        RootGroupFinder finder = new RootGroupFinder();
        finder.setEntityGroupToParentMap(entityGroupToParentMap);
        finder.setGroupId(id);
        finder.setLeastCommonParent(leastCommonParent);
        return finder.find();
    }

    private Long getIdFromParameters() {
        Long id = null;
        String paramId = parameters.get("id");
        if (paramId != null) {
            id = new Long(paramId);
        }
        return id;
    }

    protected Boolean canUserDelete(String type) {
        UserDeletePermissionLoader loader = new UserDeletePermissionLoader();
        loader.setPermissionName(type);
        loader.setUserId(getUserId());
        return loader.execute();
    }

    protected GroupStructure loadGroupStructure() {
        GroupStructure groupStructure = new GroupStructure();
        groupStructure.setUserId(getUserId());
        groupStructure.calculate();
        return groupStructure;
    }
}
