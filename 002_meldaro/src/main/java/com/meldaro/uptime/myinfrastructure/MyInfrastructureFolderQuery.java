/*
 * Builds the folder rows for the group in groupId. The first row may be an "Up to" row for that
 * group itself. After it come the group's child groups, sorted by MyInfrastructureInfoComparator.
 * getResultSet reads parameters, the delete permission and the GroupStructure before it adds any
 * row. The helpers read these fields, and one GroupStructure answers all questions about
 * visibility, recursive element counts, ancestry and deletability. Groups that are not visible get
 * no row at all.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.util.Collections;
import java.util.List;

public class MyInfrastructureFolderQuery extends MyInfrastructureQuery {

	/**
	 * A folder whose name equals this gets no element count and never shows a delete option.
	 */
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

		// No "Up to" row is added when groupStructure reports the current group as an ancestor of
		// the inherited leastCommonParent.
		if (groupStructure.isGroupAncestorOfAnother(item.getId(), leastCommonParent)) {
			return;
		}

		// The parent row points at the current group itself and is flagged with isparent=true.
		addFolder(result, item, "Up to " + item.getName(), true);
	}

	private void addFolders(BasicDataServiceResultSet result) {
		EntityGroupInfoListByEntityGroupIdQuery groupLoader = new EntityGroupInfoListByEntityGroupIdQuery();

		groupLoader.setEntityGroupId(groupId);
		// The raw cast assumes that execute returns MyInfrastructureItem elements. Any other
		// element type fails later, at sort or iteration.
		List<MyInfrastructureItem> groupList = (List) groupLoader.execute();

		// Sorts in place, so rows come out in comparator order.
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

		boolean groupVisible = isGroupVisible(itemId);

		// An invisible group adds no row, so the number of rows can be smaller than the number of
		// child groups.
		if (groupVisible) {
			result.makeNewRow();
			result.setBooleanDeprecated("visible", groupVisible);
			result.setValue("name", name);
			result.setValue("id", item.getId());
			result.setValue("description", item.getDescription());
			// Example: a folder named "Servers" with 12 visible elements below it shows as
			// "Servers (12)".
			result.setValue("namewithelementcount", folderName(name, recursiveElements.getVisibleSize()));
			result.setValue("link", folderLink(item));
			result.setValue("deleteLink", "?page=MyInfrastructureSection&amp;op=deletegroup&amp;id=" + itemId + "&amp;groupId=" + groupId);
			result.setBooleanDeprecated("showedit", true);
			result.setValue("editlink", "javascript:popupSmallWindow('/main.php?section=EntityGroup&amp;subsection=edit&amp;id=" + itemId
					+ "','EditGroup')");
			result.setBooleanDeprecated("isparent", isParent);

			// This runs last, so "showdelete" lands on the row just created.
			setDeleteOption(result, name, itemId);
		}
	}

	private void setDeleteOption(BasicDataServiceResultSet result, String name, Long id) {
		// Delete is offered only when three things hold: the user has the delete right, the name
		// is not "Parent", and groupStructure allows deleting this group. userCanDelete must be
		// set first, because it is unboxed here.
		if (userCanDelete && !isParentFolder(name)) {
			result.setBooleanDeprecated("showdelete", groupStructure.canDeleteGroup(id));
		} else {
			result.setBooleanDeprecated("showdelete", false);
		}
	}

	private boolean isGroupVisible(Long groupId) {
		return groupStructure.isGroupVisible(groupId);
	}

	private boolean isParentFolder(String name) {
		return name.equals(parentFolderName);
	}

	private String folderName(String name, Integer recursiveElements) {
		if (parentFolderName.equals(name)) {
			return name;
		}
		return name + " (" + recursiveElements + ")";
	}

	private String folderLink(MyInfrastructureItem item) {
		return "?page=MyInfrastructureSection&amp;groupId=" + item.getId();
	}

}
