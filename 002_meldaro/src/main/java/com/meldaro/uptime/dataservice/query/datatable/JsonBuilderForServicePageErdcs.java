/*
 * Turns a list of service monitor records into datatable rows, returning one page of the list as a
 * JSON array of arrays. buildJsonResult walks the list, skips entries before the requested start
 * and converts at most the requested count. convertToJson derives a normalized base name and
 * service-group membership. It then fills eight cells: view, edit, clone and delete icons, a
 * service link, a host link, the group name and the base name. Every icon and permission decision
 * reads currentUserRole, so setCurrentUserRole must be called before building.
 */
package com.meldaro.uptime.dataservice.query.datatable;

import com.meldaro.uptime.base.users.UserRole;
import com.meldaro.uptime.dataservice.query.ErdcBaseToSubpageMap;
import com.meldaro.uptime.gui.html.LinkedElementGenerator;
import com.meldaro.uptime.gui.html.SubSection;
import com.meldaro.uptime.gui.html.UrlGenerator;

import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class JsonBuilderForServicePageErdcs {

	/**
	 * Permissions of the viewing user. Each icon cell and each permission check reads this field.
	 */
	private UserRole currentUserRole;

	public JSONArray buildJsonResult(List<ErdcInfoForServicePage> allErdcs, int requiredStart, int requiredElements) {
		JSONArray resultErdcs = new JSONArray();
		int acceptedElements = 0;
		int currentIndex = 0;
		// Example: start 10, count 5, list of 12 records. Indices 0 to 9 are skipped, 10 and 11
		// are converted, and the loop ends when the list runs out, giving only 2 rows. A count of
		// zero or less gives an empty array.
		while(isMoreResultsRequired(acceptedElements, requiredElements) && isMoreErdcsAvailable(allErdcs, currentIndex)) {
			// The finally block advances the index even after continue, so skipped entries still
			// move the loop forward. Without it, the skip branch would repeat forever.
			try{
				if (isIndexBeforeRequestedStart(currentIndex, requiredStart)) {
					continue;
				}
				ErdcInfoForServicePage currentErdc = allErdcs.get(currentIndex);
				JSONArray jsonErdc = convertToJson(currentErdc);
				resultErdcs.put(jsonErdc);
				acceptedElements++;
			} finally {
				currentIndex++;
			}
		}
		return resultErdcs;
	}


	private boolean isMoreErdcsAvailable(List<ErdcInfoForServicePage> allErdcs, int currentIndex) {
		return currentIndex < allErdcs.size();
	}


	private boolean isIndexBeforeRequestedStart(int index, int startIndex) {
		return index < startIndex;
	}


	private boolean isMoreResultsRequired(int acceptedElements, int requiredElements) {
		return acceptedElements < requiredElements;
	}

	/**
	 * The base name and group membership are computed once and shared by the permission flags and
	 * the cells. The eight cells are always put in the same fixed order.
	 */
	public JSONArray convertToJson(ErdcInfoForServicePage erdcInfoForServicePage) {
		String baseName = getErdcBaseName(erdcInfoForServicePage);
		Long erdcId = erdcInfoForServicePage.erdcInstanceId;
		String erdcInstanceName = erdcInfoForServicePage.erdcInstanceName;

		boolean isLegacyErdc = isLegacyErdc(baseName);
		boolean isInServiceGroup = isInServiceGroup(erdcInfoForServicePage);

		// Edit needs a non-legacy monitor outside an attached service group. Clone needs only a
		// non-legacy monitor. Delete is barred for host checks and group members.
		boolean editEnabled = canUserEdit(isLegacyErdc, isInServiceGroup);
		boolean cloneEnabled = canUserClone(isLegacyErdc);
		boolean deleteEnabled = canUserDelete(erdcInfoForServicePage, isInServiceGroup);

		JSONArray monitorRow = new JSONArray();
		monitorRow.put(getViewIconHtml(baseName, erdcId, erdcInstanceName));
		monitorRow.put(getEditIconHtml(baseName, editEnabled, erdcId, erdcInstanceName));
		monitorRow.put(getCloneIconHtml(baseName, cloneEnabled, erdcId, erdcInstanceName));
		monitorRow.put(getDeleteIconHtml(deleteEnabled, erdcId, erdcInstanceName));
		monitorRow.put(getServiceNameAsLink(baseName, erdcId, erdcInstanceName));
		String entityNameAsLink = getEntityNameAsLink(erdcInfoForServicePage.entityId, erdcInfoForServicePage.entityName);
		monitorRow.put(entityNameAsLink);
		monitorRow.put(getServiceGroupName(erdcInfoForServicePage, isInServiceGroup));
		monitorRow.put(baseName);
		return monitorRow;
	}

	/**
	 * A group member shows its group name. Any other monitor, including a detached one, shows a
	 * non-breaking space.
	 */
	private String getServiceGroupName(ErdcInfoForServicePage erdcInfoForServicePage, boolean isInServiceGroup) {
		if (isInServiceGroup) {
			return getServiceGroupName(erdcInfoForServicePage);
		} else {
			return getEmptyCell();
		}
	}

	private String getServiceGroupName(ErdcInfoForServicePage erdcInfoForServicePage) {
		String serviceGroupName = erdcInfoForServicePage.serviceGroupName;
		// A null group name becomes an empty string, so isInServiceGroup can call isEmpty without
		// a null check.
		if (serviceGroupName != null) {
			return serviceGroupName;
		}
		return "";
	}

	private String getEntityNameAsLink(Long entityId, String entityName) {
		// A record with no entity name gets an empty cell instead of a host link.
		if (entityName == null) {
			return getEmptyCell();
		}
		String link = getHostLink(entityId, entityName);
		LinkedElementGenerator linkedElementGenerator = new LinkedElementGenerator();
		return linkedElementGenerator.getLink(link, entityName);
	}


	private String getHostLink(Long entityId, String entityName) {
		return UrlGenerator.getSectionBasedUrl("Profile", entityName, "", entityId);
	}

	private String getServiceNameAsLink(String baseName, Long erdcId, String erdcInstanceName) {
		String link = UrlGenerator.getViewUrl("Services", ErdcBaseToSubpageMap.getSubPageFor(baseName, SubSection.VIEW), erdcId);
		LinkedElementGenerator linkedElementGenerator = new LinkedElementGenerator();
		return linkedElementGenerator.getLink(link, erdcInstanceName);
	}

	private String getDeleteIconHtml(boolean allowDelete, Long erdcId, String erdcInstanceName) {
		LinkedElementGenerator linkedElementGenerator = new LinkedElementGenerator();
		// There are three outcomes. Without the delete right the cell is empty. With the right,
		// the icon is active when allowDelete is true and disabled otherwise.
		if (!currentUserRole.canDeleteServices()) {
			return getEmptyCell();
		}
		if (allowDelete) {
			String link = UrlGenerator.getDeleteUrl("Services", "ERDCInstance", erdcId);
			return linkedElementGenerator.getDeleteIcon("Service Monitor", link, erdcInstanceName);
		}
		return linkedElementGenerator.getDeleteIconDisabled(erdcInstanceName);
	}

	private String getCloneIconHtml(String baseName, boolean cloneEnabled, Long erdcId, String erdcInstanceName) {
		LinkedElementGenerator linkedElementGenerator = new LinkedElementGenerator();
		// Same three outcomes as delete, decided by the add right and cloneEnabled.
		if (!currentUserRole.canAddServices()) {
			return getEmptyCell();
		}
		if (cloneEnabled) {
			String link = UrlGenerator.getCloneUrl(ErdcBaseToSubpageMap.getSubPageFor(baseName, SubSection.CLONE), erdcId, erdcInstanceName);
			return linkedElementGenerator.getCloneIcon("Service Monitor", link, erdcInstanceName);
		}
		return linkedElementGenerator.getCloneIconDisabled(erdcInstanceName);
	}

	private String getEditIconHtml(String baseName, boolean editEnabled, Long erdcId, String erdcInstanceName) {
		LinkedElementGenerator linkedElementGenerator = new LinkedElementGenerator();
		// Same three outcomes as delete. editEnabled already includes the edit right, so past this
		// check only legacy status and group membership decide between the active and the disabled
		// icon.
		if (!currentUserRole.canEditServices()) {
			return getEmptyCell();
		}
		if (editEnabled) {
			String link = UrlGenerator.getEditUrl(ErdcBaseToSubpageMap.getSubPageFor(baseName, SubSection.EDIT), erdcId, erdcInstanceName);
			return linkedElementGenerator.getEditIcon("Service Monitor", link, erdcInstanceName);
		}
		return linkedElementGenerator.getEditIconDisabled(erdcInstanceName);
	}

	private String getEmptyCell() {
		// HTML non-breaking space, so a cell with no content still renders.
		return "&nbsp;";
	}

	private String getViewIconHtml(String baseName, Long erdcId, String erdcInstanceName) {
		LinkedElementGenerator linkedElementGenerator = new LinkedElementGenerator();
		boolean allowView = currentUserRole.canViewServices();
		if (allowView) {
			String link = UrlGenerator.getViewUrl("Services", ErdcBaseToSubpageMap.getSubPageFor(baseName, SubSection.VIEW), erdcId);
			return linkedElementGenerator.getViewIcon("Service Monitor", link, erdcInstanceName);
		}
		return getEmptyCell();
	}

	private boolean canUserEdit(boolean isLegacyErdc, boolean isInServiceGroup) {
		return !isLegacyErdc && !isInServiceGroup && currentUserRole.canEditServices();
	}

	private boolean canUserClone(boolean isLegacyErdc) {
		return !isLegacyErdc && currentUserRole.canAddServices();
	}

	private boolean canUserDelete(ErdcInfoForServicePage erdcInfoForServicePage, boolean isInServiceGroup) {
		boolean isHostCheck = erdcInfoForServicePage.isHostCheck;
		return currentUserRole.canDeleteServices() && !isHostCheck && !isInServiceGroup;
	}

	private boolean isLegacyErdc(String erdcBaseName) {
		// Exact match only. getErdcBaseName has already folded numbered SNMP bases into SNMP.
		return "SNMP".equals(erdcBaseName);
	}

	private boolean isInServiceGroup(ErdcInfoForServicePage erdcInfoForServicePage) {
		String serviceGroupName = getServiceGroupName(erdcInfoForServicePage);
		boolean isDetached = erdcInfoForServicePage.detached;
		// Membership needs a non-empty group name and the detached flag set to false. A detached
		// monitor counts as ungrouped, which leaves edit and delete open to it.
		return !serviceGroupName.isEmpty() && !isDetached;
	}

	private String getErdcBaseName(ErdcInfoForServicePage erdcInfoForServicePage) {
		String erdcBase = erdcInfoForServicePage.erdcBase;
		// Pattern.matches must match the whole string. For example, SNMP12 becomes SNMP and SNMP
		// Poller 3 becomes SNMP Poller, while SNMP Poller and SNMPx are returned unchanged. A null
		// base raises NullPointerException.
		boolean isSnmpWithNumbers = Pattern.matches("^SNMP[0-9]+$", erdcBase);
		if (isSnmpWithNumbers) {
			return "SNMP";
		}
		if (Pattern.matches("^SNMP Poller [0-9]+$", erdcBase)) {
			return "SNMP Poller";
		}

		return erdcBase;
	}

	/**
	 * Must be called before buildJsonResult or convertToJson. Otherwise the first permission check
	 * raises NullPointerException.
	 */
	public void setCurrentUserRole(UserRole currentUserRole) {
		this.currentUserRole = currentUserRole;
	}
}
