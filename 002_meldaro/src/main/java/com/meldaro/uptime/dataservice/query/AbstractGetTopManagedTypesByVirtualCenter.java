/*
 * Builds a result set of the highest-scoring licensed VMware objects of one type under a given
 * vCenter. The query id is resolved to a vCenter through the VirtualCenterCollection singleton,
 * its inventory yields the licensed objects of the subclass-chosen class, and these are indexed by
 * VMware object id. Each id's latest performance aggregate is loaded, scored by the subclass
 * metric and fed to a top list, and the top entries become rows of id, display name and metric
 * text. Subclasses supply only the object class and the metric extraction.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.util.top10.HigherValueFirstPair;
import com.meldaro.uptime.base.util.top10.TopSizedList;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.performance.LatestVmwareAggregateLoader;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class AbstractGetTopManagedTypesByVirtualCenter<T extends VmwareObject> extends SimpleDataServiceQuery {
	
	/**
	 * Number of rows returned at most; fewer appear when fewer objects have a latest sample.
	 */
	private static final int topLimit = 5;
	
	/**
	 * Called once per object that has a latest sample; the returned number ranks the object and is
	 * shown via toString in the metric_value column.
	 */
	protected abstract Number getMetricValue(VmwarePerformanceAggregate aggregate);
	protected abstract Class<T> getVmwareObjectClass();
	
	@Override
	public DataServiceResultSet getResultSet() {
		// The query id is treated as the vCenter's entity id, not its VMware object id.
		Long vCenterId = getId();
		Map<Long, VmwareObject> vmwareObjects = getVmwareObjects(vCenterId);
		
		Set<Long> vmwareIds = vmwareObjects.keySet();
		
		List<HigherValueFirstPair<Long>> topObjects = getTopManagedObjects(vmwareIds);
		
		BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
		
		for(HigherValueFirstPair<Long> metric : topObjects) {
			rs.makeNewRow();
			
			Long id = metric.key;
			// Always found, because the ranked ids come from this same map's key set.
			VmwareObject vmwareObject = vmwareObjects.get(id);
			
			rs.setValue("vmware_object_id", id);
			rs.setValue("name", vmwareObject.getDisplayName());
			rs.setValue("metric_value", metric.value.toString());
		}
		return rs;
	}
	
	private Map<Long, VmwareObject> getVmwareObjects(Long vCenterVmwareId) {

		VirtualCenterInventory inventory = getInventory(vCenterVmwareId);
		Collection<T> licensedObjects = inventory.getLicensedObjects(getVmwareObjectClass());
		return createLookup(licensedObjects);
	}
	
	private VirtualCenterInventory getInventory(Long vCenterId)	{
		VirtualCenterCollection virtualCenters = VirtualCenterCollection.getInstance();
		VirtualCenter vCenter = virtualCenters.getVirtualCenterByEntityId(vCenterId);
		return vCenter.getInventory();
	}
	
	/**
	 * Keys objects by VMware object id; if two objects share an id, the later one in iteration
	 * order replaces the earlier.
	 */
	private Map<Long, VmwareObject> createLookup(Collection<T> licensedObjects) {
		Map<Long, VmwareObject> lookup = new HashMap<Long, VmwareObject>();
		for(VmwareObject vmwareObject : licensedObjects) {
			Long vmwareId = vmwareObject.getVmwareObjectId();
			lookup.put(vmwareId, vmwareObject);
		}
		return lookup;
	}
	
	private List<HigherValueFirstPair<Long>> getTopManagedObjects(Set<Long> vmwareIds) {
		TopSizedList<Long> topList = new TopSizedList<Long>();
    	
    	for (Long vmwareId : vmwareIds) {
    		VmwarePerformanceAggregate aggregate = getLatestSample(vmwareId);
    		// Objects with no stored sample are left out of the ranking instead of scoring as
    		// zero.
    		if (aggregate == null) {
    			continue;
    		}
    		
    		Number metricValue = getMetricValue(aggregate);
    		topList.add(vmwareId, metricValue);
    	}
    	
    	// Returns at most topLimit pairs, higher metric values first, as the pair type's name
    	// indicates.
    	return topList.getTop(topLimit); 
	}
	
	private VmwarePerformanceAggregate getLatestSample(Long vmawreId) {
		// A new loader per object, so ranking issues one latest-sample load per licensed object.
		LatestVmwareAggregateLoader loader = new LatestVmwareAggregateLoader();
		loader.setVmwareObjectId(vmawreId);
		return loader.load();
	}
	
	/**
	 * Rounds through text with DecimalFormat, e.g. 12.345 formats as "12.3" and parses back to
	 * 12.3; Locale.ROOT keeps '.' as separator so Double.parseDouble can read the result.
	 */
	protected double toOneDecimalPlace(double doubleValue) {
		NumberFormat df = new DecimalFormat(".#", DecimalFormatSymbols.getInstance(Locale.ROOT));
		String format = df.format(doubleValue);
		return Double.parseDouble(format);
	}
}
