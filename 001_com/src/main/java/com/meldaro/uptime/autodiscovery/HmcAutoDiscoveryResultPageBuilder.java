/*
 * Builds the HTML results page for managed servers found through an HMC, with one table row per
 * HmcSystemInfo. Each row holds an add-system control, two icons, the server name, its IP and its
 * partitions. A server counts as already added when its IP appears among the hostnames returned by
 * UptimeHostNameMapLoader. The HMC hostname, username and password set on the builder go into
 * every row's add form as hidden fields. setSystemInfos must be called before createNewPage.
 */
package com.meldaro.uptime.autodiscovery;

import com.meldaro.uptime.autodiscovery.html.AutoDiscoveryHtmlBuilder;
import com.meldaro.uptime.autodiscovery.html.HtmlAddSystemFields;
import com.meldaro.uptime.autodiscovery.html.HtmlCellParameter;
import com.meldaro.uptime.autodiscovery.html.HtmlImage;
import com.meldaro.uptime.autodiscovery.html.RowCells;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.entity.subtypes.LparHmcServerSubType;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.erdc.lpar.parsing.HmcSystemInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HmcAutoDiscoveryResultPageBuilder {
	private AutoDiscoveryHtmlBuilder htmlBuilder = new AutoDiscoveryHtmlBuilder();
	private LparHmcServerSubType hmcSubType = new LparHmcServerSubType();
	private List<HmcSystemInfo> systemInfos;
	/**
	 * These start as empty strings, so unset values reach addHiddenField as "" rather than null.
	 */
	private String hmcHostname = "";
	private String username = "";
	private String password = "";

	/**
	 * The headings and each row's cells are built in matching order, six columns each.
	 */
	public String createNewPage() {
		List<String> columnHeadings = getColumnHeadings();
		List<RowCells> rows = getRowCells();
		return htmlBuilder.createWholeHtml("Managed Servers Found", columnHeadings, rows );
	}

	/**
	 * Loads the known hostnames once, then marks a server as added when its IP, not its
	 * managed-server name, is among them; rows follow the order of systemInfos.
	 */
	private List<RowCells> getRowCells() {
		List<RowCells> results = new ArrayList<RowCells>();
		UptimeHostNameMapLoader nameLoader = new UptimeHostNameMapLoader();
		nameLoader.setHostnameOnly(true);
		Collection<String> hostnames = nameLoader.execute().values();
		for (HmcSystemInfo systemInfo : systemInfos) {
			String ip = systemInfo.getIpAddress();
			boolean isAdded = hostnames.contains(ip);
			RowCells rowCells = populateRow(systemInfo, isAdded);
			results.add(rowCells);
		}
		return results;
	}

	/**
	 * Cell order must match getColumnHeadings: add control, system icon, added icon, server, IP,
	 * partitions.
	 */
	private RowCells populateRow(HmcSystemInfo systemInfo, boolean isAdded) {
		RowCells rowCells = new RowCells();
		addToRow(rowCells, createAddButtonCell(systemInfo, isAdded));
		addToRow(rowCells, createSystemIconCell());
		addToRow(rowCells, createIsAddedIconCell(isAdded));
		addToRow(rowCells, createPlainCell(systemInfo.getManagedServer()));
		addToRow(rowCells, createPlainCell(systemInfo.getIpAddress()));
		addToRow(rowCells, createParitionListingCell(systemInfo.getPartitions()));
		return rowCells;
	}

	/**
	 * Partitions are joined with ", ", and the extra style lets the cell wrap across lines.
	 */
	private HtmlCellParameter createParitionListingCell(List<String> partitions) {
		HtmlCellParameter cell = new HtmlCellParameter();
		Imploder imploder = new Imploder();
		cell.setLabel(imploder.implode(", ", partitions));
		cell.setAdditionalStyle("white-space: normal;");
		return cell;
	}

	private void addToRow(RowCells rowCells, HtmlCellParameter cell) {
		rowCells.addCellParameter(cell);
	}

	private List<String> getColumnHeadings() {
		List<String> columnHeadings = new ArrayList<String>();
		// The two blank headings sit over the add-control and system-icon columns.
		columnHeadings.add("&nbsp;");
		columnHeadings.add("&nbsp;");
		columnHeadings.add("Added");
		columnHeadings.add("Managed Server");
		columnHeadings.add("IP Address");
		columnHeadings.add("Logical Partitions");
		return columnHeadings;
	}

	private HtmlCellParameter createPlainCell(String label) {
		HtmlCellParameter cell = new HtmlCellParameter();
		cell.setLabel(label);
		return cell;
	}

	private HtmlCellParameter createIsAddedIconCell(boolean isAdded) {
		HtmlCellParameter cell = new HtmlCellParameter();
		HtmlImage image = new HtmlImage();
		image.setWidth(8L);
		image.setHeight(7L);
		image.setVspace(3L);
		image.setImageFile(getAddedStatusIcon(isAdded));
		cell.setImage(image);
		cell.setAdditionalStyle("padding-left:15px; text-align:left;");
		return cell;
	}

	/**
	 * A check icon for added servers and an x icon for servers not yet added.
	 */
	private String getAddedStatusIcon(boolean isAdded) {
		if (isAdded) return "check.gif";
		return "x.gif";
	}

	private HtmlCellParameter createSystemIconCell() {
		HtmlCellParameter cell = new HtmlCellParameter();
		HtmlImage image = new HtmlImage();
		image.setImageFile("icon-system.gif");
		image.setWidth(25L);
		image.setHeight(20L);
		cell.setImage(image);
		cell.setAdditionalStyle("padding-left:5px; text-align:left;");
		return cell;
	}

	private HtmlCellParameter createAddButtonCell(HmcSystemInfo systemInfo,
			boolean isAdded) {
		HtmlCellParameter cell = new HtmlCellParameter();
		HtmlAddSystemFields addButton = createAddSystemFields(systemInfo, isAdded);
		cell.setAddSystemFields(addButton);
		return cell;
	}

	/**
	 * The system's IP serves as the hostname of the add request, and the add button is hidden for
	 * servers already added.
	 */
	private HtmlAddSystemFields createAddSystemFields(HmcSystemInfo systemInfo, boolean isAdded) {
		HtmlAddSystemFields systemFields = new HtmlAddSystemFields();
		systemFields.setHostname(systemInfo.getIpAddress());
		Long systemSubType = hmcSubType.getId();
		systemFields.setSystemSubType(systemSubType.intValue());
		systemFields.setShouldShowAddButton(!isAdded);
		systemFields.addHiddenField("value_[managed-server]", systemInfo.getManagedServer());
		systemFields.addHiddenField("value_[hmc-hostname]", hmcHostname);
		systemFields.addHiddenField("value_[username]", username);
		systemFields.addHiddenField("value_[password]", password);
		return systemFields;
	}

	public void setSystemInfos(List<HmcSystemInfo> systemInfos) {
		this.systemInfos = systemInfos;
	}

	public void setHmcHostname(String hmcHostname) {
		this.hmcHostname = hmcHostname;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
