/*
 * Builds the Network Bandwidth report: process fills the entity list, reads the packets-to-bytes
 * ratio from the report options, loads one NetworkBandwidthEntity per system, sorts them by
 * lower-cased name and wraps the report in a ReportDataContainer. getXML hands this same object to
 * ReportNetworkBandwidthXmlFormatter, which reads the data list and ratio back through the
 * getters, so process must run before XML is requested. The container is pointed at the HTML and
 * FO stylesheets that render that XML.
 */
package com.meldaro.uptime.base.display.report.networkbandwidth;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.ReportValuedParameterFinder;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.SystemWithPerfDataHostFilter;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A report that displays the Network Bandwidth used by systems.
 *
 */
public class ReportNetworkBandwidth extends ReportGenerator {

    private Integer packetsToBytesRatio;
    /**
     * Null until process or setData runs; the formatter calls isEmpty on it.
     */
    private List<NetworkBandwidthEntity> data;

    @Override
	public void configureContainer(ReportDataContainer container) {
        container.setHtmlXSLT("NetworkBandwidth-html.xslt");
    	container.setFoXSLT("NetworkBandwidth-fo.xslt");
    	container.setReportName(getTitle());
    }

    @Override
	public String getXML() {
    	ReportNetworkBandwidthXmlFormatter formatter = new ReportNetworkBandwidthXmlFormatter();
    	formatter.setReport(this);
    	formatter.setParams(getParameters());
    	return formatter.getXml();
    }

    public List<NetworkBandwidthEntity> getData() {
		return data;
	}

	@Override
	public String getTitle() {
        return "Network Bandwidth Report";
    }

    @Override
    public DataContainer process() {
    	DisplayParameters parameters = getParameters();
        parameters.setEntityList(getEntitiesForReport());
        
        List<String> reportOptions = parameters.getReportOptions();
        ReportValuedParameterFinder valueFinder = new ReportValuedParameterFinder(reportOptions);
        // Read before collectData because every loader is given this ratio.
        packetsToBytesRatio = valueFinder.getPacketsToBytesRatio();
        
        data = collectData();
        sortData(data);

        return createContainer();
    }

    private void sortData(List<NetworkBandwidthEntity> data) {
        // The comparator keys on the lower-cased entity name, so letter case does not change the
        // order.
        Collections.sort(data, new NetworkBandwidthComparator());
        
    }

    private List<NetworkBandwidthEntity> collectData() {
        List<NetworkBandwidthEntity> results = new ArrayList<NetworkBandwidthEntity>();
        
        DisplayParameters parameters = getParameters();
        UptimeHostNameMapLoader nameMapLoader = new UptimeHostNameMapLoader();
        // The id-to-name map is loaded once and shared by every system in the loop.
        Map<Long, String> nameMap = nameMapLoader.execute();
        
        for (long entityId : parameters.getEntityList()) {
            // Each system gets a fresh loader, since a loader accumulates all its rows into a
            // single result.
            NetworkBandwidthLoader loader = new NetworkBandwidthLoader();
            parameters.getStartDailyHours();
            loader.setStart(parameters.getStart());
            loader.setEnd(parameters.getEnd());
            loader.setEntityId(entityId);
            loader.setDailyHours(parameters.getDailyHours());
            loader.setPacketsToBytesRatio(packetsToBytesRatio);
            NetworkBandwidthEntity entity = loader.execute();
            // A system missing from the map gets a null name.
            String name = nameMap.get(entityId);
            entity.setName(name);
            // Systems with no rows inside the range and daily hours have no interfaces and are
            // left out of the report.
            if (!entity.getInterfaces().isEmpty()) {
                results.add(entity);
            }
        }
        
        return results;
    }

    private ReportDataContainer createContainer() {
        ReportDataContainer container = new ReportDataContainer();
        container.addReportEntity(this);
        configureContainer(container);
        return container;
    }

    public void setPacketsToBytesRatio(Integer packetsToBytesRatio) {
        this.packetsToBytesRatio = packetsToBytesRatio;
    }

    @Override
    public HostFilter getHostFilter() {
        return new SystemWithPerfDataHostFilter();
    }

	public void setData(List<NetworkBandwidthEntity> data) {
		this.data = data;
	}

	public Integer getPacketsToBytesRatio() {
		return packetsToBytesRatio;
	}
}
