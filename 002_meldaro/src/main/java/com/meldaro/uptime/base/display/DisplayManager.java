/*
 * Turns a DisplayParameters request into rendered output by resolving entities, running a
 * generator and choosing an Output. run() stores the parameters, then runReport() merges the
 * entity groups and views into the entity list in place. It also appends a group-name option,
 * loads host names and logs Report commands. getData() then asks the generator registered for the
 * command name to build a DataContainer. Last, getOutputter() picks the Output class from the
 * output type string. Every step reads and changes the one shared parameters object, so run() must
 * set it first.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.output.Output;
import com.meldaro.uptime.base.display.output.OutputActiveX;
import com.meldaro.uptime.base.display.output.OutputChartDirector;
import com.meldaro.uptime.base.display.output.OutputReport;
import com.meldaro.uptime.base.display.output.OutputReportInsteadOfChart;
import com.meldaro.uptime.base.display.output.OutputReportPDF;
import com.meldaro.uptime.base.display.output.OutputReportPDFEmail;
import com.meldaro.uptime.base.display.output.OutputReportPDFScript;
import com.meldaro.uptime.base.display.output.OutputReportRaw;
import com.meldaro.uptime.base.display.output.OutputReportXML;
import com.meldaro.uptime.base.display.output.OutputTeeChartJava;
import com.meldaro.uptime.base.display.report.stored.ReportInfoMessageFormatter;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupLoader;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserByUsernameLoader;
import com.meldaro.uptime.base.util.Imploder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 * DisplayManager is the top level control for producing output for Uptime. This
 * class is responsible for assembling input parameters, making data queries and
 * feeding that data to the correct outputter.
 */
public class DisplayManager {

	private static final Logger logger = Logger.getLogger(DisplayManager.class);

	/**
	 * Replaced on every run() call; getData() reads it, so callers using getData() directly must
	 * call setParameters() first.
	 */
	private DisplayParameters parameters = new DisplayParameters();
	/**
	 * Resolves a command name to the Generator that produces the report data.
	 */
	private final ReportGeneratorLookup lookup = new ReportGeneratorLookup();

	public DisplayManager() { 
	}
	/**
	 * Primary entry point for running a report
	 * 
	 * @param displayParams
	 *            - settings for this report
	 * @return Output to be returned to the users current web session
	 */
	public Output run(DisplayParameters displayParams) {

		// Must come first: runReport() and getOutputter() read this.parameters, not the argument.
		setParameters(displayParams);
		DataContainer data = runReport();
		data.setClientLocale(displayParams.getClientLocale());
		return getOutputter(data);
	}

	/**
	 * Run the report and return the resulting data
	 * 
	 * @return DataContainer resulting data to be rendered
	 */
	private DataContainer runReport() {

		List<Long> entityGroupList = parameters.getEntityGroupList();
		List<Long> entityViewList = parameters.getEntityViewList();
		// Rewrites parameters.getEntityList() in place, so the generator and getFirstEntity() see
		// the merged, sorted ids.
		convertEntityGroupsAndViewsToEntities(parameters.getEntityList(), entityGroupList, entityViewList);

		// Mutates the shared options list; running the same parameters object twice appends the
		// option twice.
		parameters.getReportOptions().add(convertEntityGroupsToNameString(entityGroupList));
		// Loads the host name map before getData(), so that getEntityName() can resolve the first
		// entity.
		parameters.populateEntityNames();

		logRunForReports(parameters);

		DataContainer data = getData();

		data.setEntityName(parameters.getEntityName());
		return data;
	}

	private void logRunForReports(DisplayParameters parameters) {
		if (parameters.getCommandName().startsWith("Report")) {
			ReportInfoMessageFormatter formatter = new ReportInfoMessageFormatter();
			logger.info(formatter.format(parameters));
		}
	}

	private String convertEntityGroupsToNameString(List<Long> entityGroupList) {
		List<String> entityGroupNames = new ArrayList<String>();
		for (Long id : entityGroupList) {
			EntityGroupLoader loader = new EntityGroupLoader();
			loader.setId(id);
			EntityGroup group = loader.load();
			// Groups that load as null are left out. For ids [3, 7] where only 3 loads, only group
			// 3's name is joined after "entityGroupNames=".
			if (group != null) {
				entityGroupNames.add(group.getName());
			}
		}
		return "entityGroupNames=" + Imploder.implode(",", entityGroupNames);
	}

	/**
	 * Get the data to be displayed, produced by the generator registered for
	 * the current command name.
	 * 
	 * @return - DataContainer which represents the queried data
	 */
	public DataContainer getData() {
		String commandName = parameters.getCommandName();
		Generator generator = lookup.lookup(commandName);
		generator.setParameters(parameters);
		// Null when the entity list is empty; otherwise the lowest id after the merge in
		// runReport().
		generator.setCurrentEntity(parameters.getFirstEntity());
		return generator.process();
	}

	/**
	 * Determine what style of output is required and then return the proper
	 * Output
	 * 
	 * @param data
	 * @return Output for the requested input format
	 */
	private Output getOutputter(DataContainer data) {
		Output output = null;
		String outputType = parameters.getOutputType();
		if (outputType.equalsIgnoreCase("ACTIVEX")) {
			// An ActiveX request goes to the Java chart outputter when the user's ActiveX flag is
			// true, and to ActiveX otherwise.
			if (activeXGraphsDisabled()) {
				output = getJavaOutputter(data);
			} else {
				output = getActiveXOutputter(data);
			}
		} else if (outputType.equalsIgnoreCase("JAVA")) {
			output = getJavaOutputter(data);
		} else if (outputType.equalsIgnoreCase("CHARTDIRECTOR")) {
			output = new OutputChartDirector(data);
		} else if (outputType.equalsIgnoreCase("REPORT")) {
			output = new OutputReport(data);
		} else if (outputType.equalsIgnoreCase("REPORTPDF")) {
			output = new OutputReportPDF(data);
		} else if (outputType.equalsIgnoreCase("REPORTXML")) {
			output = new OutputReportXML(data);
		} else if (outputType.equalsIgnoreCase("REPORTPDFEMAIL")) {
			// A configured email script selects script delivery; without one the PDF is emailed
			// directly. Only this branch hands the parameters to the output.
			File reportEmailScript = Uptime.getConfiguration().getReportEmailScript();
			if (reportEmailScript == null) {
				output = new OutputReportPDFEmail(data);
			} else {
				output = new OutputReportPDFScript(data);
			}
			output.setDisplayParameters(parameters);
		} else if (outputType.equalsIgnoreCase("REPORTSAVE_AS_NAME")) {
			// A save-as-name request renders exactly like a plain REPORT.
			output = new OutputReport(data);
		} else if (outputType.equalsIgnoreCase("ReportInsteadOfChart")) {
			output = new OutputReportInsteadOfChart(data);
		} else if (outputType.equalsIgnoreCase("ReportRaw")) {
			output = new OutputReportRaw(data);
		} else {
			// Matching ignores case, so "reportpdf" works; any other value fails the whole run.
			throw new RuntimeException("Unknown output type requested: " + outputType);
		}
		return output;
	}

	private OutputActiveX getActiveXOutputter(DataContainer data) {
		OutputActiveX activex = new OutputActiveX(data);
		activex.setDefault3D(configDefault3DSetting());
		return activex;
	}

	private OutputTeeChartJava getJavaOutputter(DataContainer data) {
		OutputTeeChartJava teeChart = new OutputTeeChartJava(data);
		teeChart.setDefault3D(configDefault3DSetting());
		return teeChart;
	}

	private boolean configDefault3DSetting() {
		return Uptime.getConfiguration().isDefault3DGraphs();
	}

	private boolean activeXGraphsDisabled() {
		UserByUsernameLoader loader = new UserByUsernameLoader();
		loader.setUsername(parameters.getUsername());
		// The user is looked up by the request's username on every ActiveX request.
		User user = loader.execute();
		return user.isActiveXgraphs();

	}

	/**
	 * Set the top level report parameters
	 * 
	 * @param parameters
	 */
	public void setParameters(DisplayParameters parameters) {
		this.parameters = parameters;
	}

	private void convertEntityGroupsAndViewsToEntities(List<Long> entityList, List<Long> entityGroupList, List<Long> entityViewList) {
		// TreeSet drops duplicates and sorts ascending. For example, entities [5, 2], view
		// entities [2, 9] and group entities [5] give [2, 5, 9].
		Set<Long> entityIdSet = new TreeSet<Long>();
		entityIdSet.addAll(entityList);
		
		EntityListByViewLoader viewLoader = new EntityListByViewLoader();
		viewLoader.setEntityViewIdList(entityViewList);
		entityIdSet.addAll(viewLoader.load());		
		
		// One loader is reused; its group id is reset before each execute().
		EntityIdListByGroupLoader groupLoader = new EntityIdListByGroupLoader();
		for (Long entityGroupId : entityGroupList) {
			groupLoader.setEntityGroupId(entityGroupId);
			Collection<Long> load = (Collection<Long>) groupLoader.execute();
			entityIdSet.addAll(load);
		}

		// Clearing and refilling keeps the same list object, which the caller's parameters still
		// reference.
		entityList.clear();
		for (Long entityId : entityIdSet) {
			entityList.add(entityId);
		}
	}
}
