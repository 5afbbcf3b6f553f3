/*
 * Serves search-box suggestions for a typed term. It first keeps the fixed "add" actions whose
 * label contains the term, ignoring case. It then asks the host search loader for systems matching
 * the term for the current user, keeps up to resultLimit distinct hosts, and returns both kinds of
 * item in one array under "menuitems", with actions first. Action items open as popups, and system
 * items link to a profile page. The term is held in a field that addItem and getMatchingSystems
 * both read, so getJsonData must set it before building either list.
 */
package com.meldaro.uptime.dataservice.json;

import com.google.common.collect.Sets;
import com.meldaro.uptime.base.entity.searching.UptimeHostInfo;
import com.meldaro.uptime.base.entity.searching.UptimeHostSearchLoader;
import com.meldaro.uptime.base.util.UrlEncoder;
import com.meldaro.uptime.gui.html.EntityIconLookup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSearchBoxItems extends JsonQuery {
	private String filter;
	/**
	 * Caps system suggestions only; action items are not limited by it.
	 */
	private static final int resultLimit = 10;
	private final EntityIconLookup lookup = new EntityIconLookup();
	
	@Override
	public JsonResultData getJsonData() throws JSONException {
		filter = getStringParameter("term");
		
		JSONArray result = new JSONArray();
		addToResult(result, getActionItems());
		addToResult(result, getSystemsItems());
		
		JSONObject root = new JSONObject();
		root.put("menuitems", result);
		
		return new JsonResultData(root);
	}

	private void addToResult(JSONArray result, Collection<JSONObject> menuItems) {
		for (JSONObject menuItem : menuItems){
			result.put(menuItem); 
		}
	}

	private Collection<JSONObject> getSystemsItems() {
		Collection<UptimeHostInfo> systems = getMatchingSystems();
		Collection<UptimeHostInfo> limitedSystemsList = getLimitedSystemsList(systems);
		return convertToJson(limitedSystemsList);
	}

	// keeps at most resultLimit systems, skipping duplicate hosts
	private Collection<UptimeHostInfo> getLimitedSystemsList(Collection<UptimeHostInfo> systems) {
		Collection<UptimeHostInfo> shortenedList = new ArrayList<UptimeHostInfo>();
		Set<Long> processedEntities = Sets.newHashSet();
		
		for (UptimeHostInfo uptimeHostInfo : systems){
			Long hostId = uptimeHostInfo.getHostId();
			// A host id seen before is skipped ahead of the limit check, so duplicates never take
			// a slot and the first entry for each host wins.
			if (processedEntities.contains(hostId)) continue;
			
			processedEntities.add(hostId);
			// The size is tested before adding, so the list stops at exactly resultLimit. With 15
			// distinct hosts, the eleventh finds size 10 and the method returns.
			if (shortenedList.size() == resultLimit) return shortenedList;
			shortenedList.add(uptimeHostInfo);
		}
		
		return shortenedList;
	}

	private Collection<JSONObject> convertToJson(
			Collection<UptimeHostInfo> systems) {
		ArrayList<JSONObject> systemItems = new ArrayList<JSONObject>();
		for (UptimeHostInfo info : systems) systemItems.add(createSystemItem(info));
		return systemItems;
	}

	private Collection<UptimeHostInfo> getMatchingSystems() {
		UptimeHostSearchLoader loader = new UptimeHostSearchLoader();
		loader.setUserId(getUserId());
		loader.setQuery(filter);
		// Raw cast lets the loader's result be returned as a collection of UptimeHostInfo.
		return (Collection) loader.load();
	}

	private JSONObject createSystemItem(UptimeHostInfo info) {
		long entityId = info.getHostId();
		JSONObject json = new JSONObject();
		String nameToDisplay = info.getNameToDisplay();
		json.put("label", nameToDisplay);
		json.put("category", "Systems");
		json.put("icon", lookup.lookupIconGraphic(info));
		json.put("description", info.getDescription());
		// The link carries both the host id and the URL-encoded display name, for example host 42
		// gives section=Profile&id=42&name=<encoded name>&displaytab=3.
		json.put("url", getProfileUrl(entityId, nameToDisplay));
		json.put("isPopup", false);
		return json;
	}

	private String getProfileUrl(long entityId, String nameToDisplay) {
		String encoded = UrlEncoder.encode(nameToDisplay);
		return "/main.php?section=Profile&id=" + entityId + "&name=" + encoded + "&displaytab=3";
	}

	private List<JSONObject> getActionItems() {
		List<JSONObject> actionItems = new ArrayList<JSONObject>();
		addItem(actionItems, "Add Action Profile",			"ActionProfile");
		addItem(actionItems, "Add Alert Profile",			"AlertProfile");
		addItem(actionItems, "Add Service Monitor",			"ERDCInstance");
		addItem(actionItems, "Add Service Group",			"ServiceGroup");
		addItem(actionItems, "Add Group",					"EntityGroup");
		addItem(actionItems, "Add View",					"EntityView");
		addItem(actionItems, "Add System/Network Device",	"System");
		addItem(actionItems, "Auto Discovery",				"AutoDiscovery");
		return actionItems;
	}

	private void addItem(List<JSONObject> actionItems, String label, String section) {
		// Case-insensitive substring match: the term "grou" keeps "Add Service Group" and "Add
		// Group" and drops the other six.
		if (!label.toLowerCase().contains(filter.toLowerCase())) return;
		
		JSONObject actionItem = createActionItem(label, section);
		actionItems.add(actionItem);
	}

	private JSONObject createActionItem(String label, String section) {
		String url = "/main.php?section="+ section + "&subsection=add";
		JSONObject json = new JSONObject();
		json.put("category", "What do you want to do?");
		json.put("label", label);
		json.put("url", url);
		// Action items open as popups, unlike system items, which set isPopup to false.
		json.put("isPopup", true);
		return json;
	}

	@Override
	public String getName() {
		return "GET_SEARCH_BOX_ITEMS";
	}

}
