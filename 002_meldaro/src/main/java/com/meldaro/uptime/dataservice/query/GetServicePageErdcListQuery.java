/*
 * Answers a paged table request for the ERDC list on the service page with a JSON object. The
 * object holds the requested rows, the filtered count, the unfiltered count and the echoed sEcho
 * value. Request parameters are parsed once into a UserInputForServicePageErdcList, which drives
 * both the filtered load and the start and size of the rows sent back. The current user's role is
 * handed to the row builder, and the unfiltered count comes from a separate load of the ERDCs
 * visible to the user.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.erdc.instance.VisibleErdcInstanceIdByUserListLoader;
import com.meldaro.uptime.base.servicegroup.MasterErdcIdSetLoader;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserLoader;
import com.meldaro.uptime.base.users.UserRole;
import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultData;
import com.meldaro.uptime.dataservice.query.datatable.ErdcInfoForServicePage;
import com.meldaro.uptime.dataservice.query.datatable.JsonBuilderForServicePageErdcs;
import com.meldaro.uptime.dataservice.query.datatable.ServicePageErdcListLoader;
import com.meldaro.uptime.dataservice.query.datatable.UserInputForServicePageErdcList;

import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetServicePageErdcListQuery extends JsonQuery {

	@Override
	public String getName() {
		return "GET_SERVICE_PAGE_ERDC_LIST";
	}

	@Override
	public JsonResultData getJsonData() throws JSONException {
		UserInputForServicePageErdcList userInput = new UserInputForServicePageErdcList(getParameters());
		List<ErdcInfoForServicePage> allErdcInfo = getAllErdcInfo(userInput);	
		JSONObject result = new JSONObject();
		result.put("aaData", convertErdcListToJson(allErdcInfo, userInput));
		// The display count is the size of the whole filtered list, not of the rows sent, because
		// the start index and row count are applied only when building aaData.
		result.put("iTotalDisplayRecords", allErdcInfo.size());
		result.put("iTotalRecords", getUnfilteredNumberOfRecords());
		// sEcho is returned unchanged so a response can be paired with its request.
		result.put("sEcho", getStringParameter("sEcho"));
		return new JsonResultData(result);
	}

	private JSONArray convertErdcListToJson(List<ErdcInfoForServicePage> allErdcInfo, UserInputForServicePageErdcList userInput) {
		JsonBuilderForServicePageErdcs builder = new JsonBuilderForServicePageErdcs();
		builder.setCurrentUserRole(getUserRole());
		// The full filtered list goes to the builder together with the start index and the number
		// of required rows taken from the user input.
		return builder.buildJsonResult(allErdcInfo, userInput.getStartElements(), userInput.getRequiredElements());
	}

	private List<ErdcInfoForServicePage> getAllErdcInfo(UserInputForServicePageErdcList userInput) {
		ServicePageErdcListLoader servicePageErdcListLoader = new ServicePageErdcListLoader();
		servicePageErdcListLoader.setParameters(userInput);
		return servicePageErdcListLoader.execute(session);
	}

	// we need the number of lines in the dataservice query before we apply any filtering. 
	//  So this method should return the same value regardless of any filtering applied to the UI.
	private int getUnfilteredNumberOfRecords() {
		VisibleErdcInstanceIdByUserListLoader allVisibleErdcsByUserLoader = new VisibleErdcInstanceIdByUserListLoader();
		// Both this count and getUserRole read the userId parameter, so both depend on it being
		// present.
		allVisibleErdcsByUserLoader.setUserId(getLongParameter("userId"));
		Set<Long> visibleErdcs = allVisibleErdcsByUserLoader.execute(session);
		removeServiceGroupMasters(visibleErdcs);
		return visibleErdcs.size();
	}

	private UserRole getUserRole() {
		UserLoader loader = new UserLoader();
		loader.setId(getLongParameter("userId"));
		User currentUser = loader.execute(session);
		return currentUser.getRole();
	}

	/**
	 * The master ERDCs of service groups are not counted.
	 */
	private void removeServiceGroupMasters(Set<Long> unassignedErdcs) {
		MasterErdcIdSetLoader loader = new MasterErdcIdSetLoader();
		Set<Long> allMasterErdcs = loader.execute(session);
		// removeAll changes the set passed in, which is the fresh set from the visible-ERDC
		// loader. For example, visible {1, 2, 3} with masters {2, 7} leaves {1, 3}, giving a count
		// of 2.
		unassignedErdcs.removeAll(allMasterErdcs);
	}

}
