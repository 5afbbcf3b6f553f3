/*
 * Lists the subgroups of the requested group as folder rows, preceded by an "Up to" row for the
 * requested group itself. One GroupStructure snapshot supplies the counts, visibility and
 * deletability for all rows. A group that GroupStructure does not report as visible gets no row.
 * Subgroups are sorted with MyInfrastructureInfoComparator before their rows are added.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.util.Collections;
import java.util.List;

public class MyInfrastructureFolderQuery extends MyInfrastructureQuery {

	private static final String parentFolderName = "Parent";
	private Boolean userCanDelete;
	private GroupStructure groupStructure;

	@Override
	public String getName() {
		return "MyInfrastructureFolderQuery";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		readParameters();
		userCanDelete = canUserDelete("entityGroup");
		// Must be set before addParentFolder and addFolders, since both query it.
		groupStructure = loadGroupStructure();
		BasicDataServiceResultSet result = new BasicDataServiceResultSet();
		addParentFolder(result);
		addFolders(result);

		return result;
	}

	private void addParentFolder(BasicDataServiceResultSet result) {
		EntityGroupInfoByIdQuery query = new EntityGroupInfoByIdQuery();
		query.setEntityGroupId(groupId);
		MyInfrastructureItem item = query.execute();
		// Skips the row when the requested group lies strictly above leastCommonParent; because
		// the ancestor test is strict, the row is still added when the requested group is
		// leastCommonParent itself.
		if (groupStructure.isGroupAncestorOfAnother(item.getId(), leastCommonParent)) {
			return;
		}
		addFolder(result, item, "Up to " + item.getName(), true);
	}

	private void addFolders(BasicDataServiceResultSet result) {
		EntityGroupInfoListByEntityGroupIdQuery groupLoader = new EntityGroupInfoListByEntityGroupIdQuery();
		groupLoader.setEntityGroupId(groupId);
		List<MyInfrastructureItem> groupList = (List<MyInfrastructureItem>) groupLoader.execute();
		sortList(groupList);

		for (MyInfrastructureItem info : groupList) {
			addFolder(result, info, info.getName(), false);
		}
	}

	private void sortList(List<MyInfrastructureItem> list) {
		Collections.sort(list, new MyInfrastructureInfoComparator());
	}

	private void addFolder(BasicDataServiceResultSet result, MyInfrastructureItem item, String name, boolean isParent) {
		Long itemId = item.getId();
		GroupCountItem recursiveElements = groupStructure.getRecursiveElementCount(itemId);
		// A hidden group adds nothing, not even a row with visible=false, so "visible" is always
		// true when it is written.
		boolean groupVisible = isGroupVisible(itemId);

		if (groupVisible) {
			result.makeNewRow();
			result.setValue("visible", groupVisible);
			result.setValue("name", name);
			result.setValue("id", item.getId());
			result.setValue("description", item.getDescription());
			// A group named "Servers" with a visible size of 12 shows as "Servers (12)".
			result.setValue("namewithelementcount", folderName(name, recursiveElements.getVisibleSize()));
			result.setValue("link", folderLink(item));

			result.setValue("deleteLink", "?page=MyInfrastructureSection&amp;op=deletegroup&amp;id=" + itemId + "&amp;groupId="
					+ groupId);
			result.setValue("showedit", true);
			result.setValue("editlink", "javascript:popupSmallWindow('/main.php?section=EntityGroup&amp;subsection=edit&amp;id="
					+ itemId + "','EditGroup')");
			result.setValue("isparent", isParent);
			setDeleteOption(result, name, itemId);
		}
	}

	private void setDeleteOption(BasicDataServiceResultSet result, String name, Long id) {
		// Unboxes both userCanDelete and the group's deletable flag; a row named "Parent" always
		// gets showdelete false.
		if (userCanDelete && !isParentFolder(name)) {
			result.setValue("showdelete", groupStructure.canDeleteGroup(id).booleanValue());
		} else {
			result.setValue("showdelete", false);
		}
	}

	private boolean isGroupVisible(Long groupId) {
		return groupStructure.isGroupVisible(groupId);
	}

	private boolean isParentFolder(String name) {
		return name.equals(parentFolderName);
	}

	private String folderName(String name, Integer recursiveElements) {
		// A folder named "Parent" is shown without a count.
		if (parentFolderName.equals(name)) {
			return name;
		}
		return name + " (" + recursiveElements + ")";
	}

	private String folderLink(MyInfrastructureItem item) {
		return "?page=MyInfrastructureSection&amp;groupId=" + item.getId();
	}
}
