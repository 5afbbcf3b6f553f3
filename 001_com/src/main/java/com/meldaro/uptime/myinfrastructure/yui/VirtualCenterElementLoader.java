/*
 * Answers tree-expansion requests for VMware inventory. Without a folderId it lists every
 * VirtualCenter together with its sync setting. With a folderId it lists that object's children,
 * sorted by VirtualInfrastructureElementsComparator. The parentType request parameter, the icon
 * CSS class of the node being expanded, is kept in a field: it decides whether hosts are removed
 * under a compute resource and which children count as leaves. Each node's icon class comes from
 * EntityIconLookup.
 */
package com.meldaro.uptime.myinfrastructure.yui;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.util.UrlEncoder;
import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultSet;
import com.meldaro.uptime.myinfrastructure.EntityIconLookup;
import com.meldaro.uptime.myinfrastructure.VmwareObjectHierarchyChildrenListLoader;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterListLoader;
import com.meldaro.uptime.vmware.VirtualCenterSettings;
import com.meldaro.uptime.vmware.VirtualCenterSettingsByEntityIdLoader;
import com.meldaro.uptime.vmware.globalscan.VmwareTypeToSubtypeIdRelationship;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VirtualCenterElementLoader extends JsonQuery {

	/**
	 * Icon class of the expanded node, such as "icon-cluster". The checks compare the constant
	 * with this value, so a null parentType simply matches nothing.
	 */
	private String parentType;

	@Override
	public JsonResultSet getJasonResultSet() throws JSONException {
		// Read first, because loadChildren and isLeaf both depend on it.
		parentType = getParameters().getString("parentType");
		// Get the UrlParameters
		// If the folder is not null, look for children
		// IF the folder IS null, look for VirtualCenters
		Long folderId = getParameters().getLong("folderId");
		if (folderId == null) {
			return loadVirtualCenters();
		} else {
			JSONArray childList = new JSONArray();
			List<UptimeHost> children = loadChildren(folderId);
			// The sort runs after loadChildren has done any filtering, so only the kept children
			// are ordered.
			Collections.sort(children, new VirtualInfrastructureElementsComparator());
			for (UptimeHost child : children) {
				childList.put(buildChild(child));
			}
			JSONObject root = new JSONObject();
			root.put("children", childList);
			return buildResults(root);
		}
	}

	private JsonResultSet loadVirtualCenters() {
		JSONObject root = new JSONObject();
		root.put("children", buildVirtualCenterJsonList());
		return buildResults(root);
	}

	private JSONArray buildVirtualCenterJsonList() {
		JSONArray list = new JSONArray();

		List<VirtualCenter> virtualCenters = loadVirtualCenterList();
		for (VirtualCenter vc : virtualCenters) {
			list.put(buildVirtualCenterJson(vc));
		}
        return list;
	}

	/**
	 * Each VirtualCenter needs its own settings load, so the number of lookups grows with the
	 * number of VirtualCenters.
	 */
	private VirtualCenterSettings loadSettings(VirtualCenter vc) {
		VirtualCenterSettingsByEntityIdLoader loader = new VirtualCenterSettingsByEntityIdLoader();
		loader.setVirtualCenterId(vc.getHostId());
		return loader.load(session);
	}

	private List<VirtualCenter> loadVirtualCenterList() {
		VirtualCenterListLoader loader = new VirtualCenterListLoader();
		return loader.load(session);
	}

	private JSONObject buildVirtualCenterJson(VirtualCenter vc) {
		VirtualCenterSettings settings = loadSettings(vc);

		JSONObject virtualCenter = new JSONObject();
		virtualCenter.put("id", vc.getHostId());
		virtualCenter.put("name", vc.getDisplayName());
		// showdelete is sent as the string "true", not as a JSON boolean.
		virtualCenter.put("showdelete", "true");
		virtualCenter.put("expandType", "viNode");
		virtualCenter.put("encodedName", UrlEncoder.encode(vc.getDisplayName()));
		virtualCenter.put("elementType", "VirtualCenter");
		virtualCenter.put("description", vc.getDescription());
		virtualCenter.put("systemIcon", getStyleFor(vc));
		virtualCenter.put("syncEnabled", settings.isSyncronized());

		return virtualCenter;
	}

	private JSONObject buildChild(UptimeHost child) {
		JSONObject c = new JSONObject();
		Long hostId = child.getHostId();
		c.put("id", hostId);
		c.put("name", child.getDisplayName());
		c.put("expandType", "viNode");
		c.put("encodedName", UrlEncoder.encode(child.getDisplayName()));
		// Leaf children are sent with isLeaf true, so the tree does not offer to expand them.
		c.put("isLeaf", isLeaf(child));
		c.put("elementType", getTypeName(child.getHostSubtypeId()));
		c.put("systemIcon", getStyleFor(child));

		return c;
	}

	private String getTypeName(long subTypeId) {
		return VmwareTypeToSubtypeIdRelationship.getTypeName(subTypeId);
	}

	/**
	 * A host counts as a leaf only directly under a cluster; elsewhere it stays expandable. For
	 * example, parentType "icon-cluster" and a child whose icon class is "icon-host" gives true.
	 */
	private boolean isLeaf(UptimeHost child) {
		if(child.getHostSubtypeId()==18){ // virtual machine
			return true;
		}
		
		if (parentIsCluster() && elementIsHostType(child)) {
			return true;
		}else{
			return false;
		}
	}

	@Override
	public String getName() {
		return "VIRTUAL_CENTER_ELEMENT_LOADER";
	}

    private String getStyleFor(UptimeHost host) {
        // A new lookup is made on each call, and elementIsHostType also goes through here, so
        // filtering does one lookup per child.
        EntityIconLookup lookup = new EntityIconLookup();
        return lookup.lookupIconCssClass(host);
	}

    private List<UptimeHost> loadChildren(Long folderId) {
        VmwareObjectHierarchyChildrenListLoader loader = new VmwareObjectHierarchyChildrenListLoader();
        loader.setConnectorFromSession(session);
        loader.setParentId(folderId);
        List<UptimeHost> results = (List) loader.execute();
        if (!parentIsComputeResource()) {
        	return results; // hosts are only filtered out below a ComputeResource
        }
        // Keeps only the children that are not hosts. For example, under "icon-computeresource"
        // the children [host, resource pool] become [resource pool].
        List<UptimeHost> tempList = new ArrayList<UptimeHost>();
        for (UptimeHost loadedElement : results) {
        	if (!elementIsHostType(loadedElement)) {
        		tempList.add(loadedElement);
        	}
        }
		return tempList;
	}

	/**
	 * Host detection relies on the icon class, so it works only while EntityIconLookup returns
	 * exactly "icon-host" for hosts.
	 */
	private boolean elementIsHostType(UptimeHost loadedElement) {
		return "icon-host".equals(getStyleFor(loadedElement));
	}

	private boolean parentIsComputeResource() {
		return "icon-computeresource".equals(parentType);
	}
	
	private boolean parentIsCluster() {
		return "icon-cluster".equals(parentType);
	}
    
    
}
