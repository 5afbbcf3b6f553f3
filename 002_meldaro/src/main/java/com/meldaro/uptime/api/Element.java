/*
 * Exposes hosts as a JSON resource at /element, with GET to read, POST to create, PUT to rename
 * and DELETE to remove. GET and PUT open a session from SessionManager, load the host by id with
 * UptimeHostLoader and close the session in finally. POST and DELETE go through UptimeHostSaver
 * and UptimeHostDeleter without opening a session of their own. An id left out of a request
 * defaults to 1.
 */
package com.meldaro.uptime.api;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostDeleter;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;

import java.sql.SQLException;

import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

@Path("/element")
public class Element {
	
	@GET
	@Produces("application/json")
	public  JSONObject getResult(@DefaultValue("1")@QueryParam("id") Long elementId
			) throws JSONException {
		Session session = SessionManager.getSession();
		try {
			UptimeHost entity = getEntity(elementId, session);
			JSONObject result = new JSONObject();
			result.put("name", entity.getHostname());
			result.put("display_name",entity.getDisplayName() );
			result.put("entity_id", entity.getHostId());
			// group_id is returned as a link to the group list resource rather than as the bare
			// number, e.g. group 4 becomes "/jersey/group/list?id=4".
			result.put("group_id", "/jersey/group/list?id="+entity.getEntityGroupId());
			return result;
		} finally {
			session.close();
		}

	}

	@POST
	@Produces("application/json")
	public JSONObject post(
			@DefaultValue("new-element") @FormParam("name") 	String displayName) 
					throws JSONException {
		UptimeHost entity = saveNewHost(displayName);
		JSONObject result = new JSONObject();
        result.put("result", "posted");
        result.put("id", entity.getHostId());
        result.put("name", entity.getDisplayName());

        return result;
	}

	/**
	 * New hosts always use the ERDCNetworkDevice base, group 1 and the NetworkDevice subtype, and
	 * the given name serves as both hostname and display name.
	 */
	private UptimeHost saveNewHost(String displayName) {
		Long nodeDefiningBase = getNodeDefiningBase();
		UptimeHost newEntity = new UptimeHost();
		newEntity.setHostname(displayName);
		newEntity.setErdcBaseId(nodeDefiningBase);
		newEntity.setEntityGroupId(1L);
		newEntity.setSystemSubType(EntitySubTypes.SubType.NetworkDevice);
		newEntity.setDisplayName(displayName);
		UptimeHostSaver saver = new UptimeHostSaver();
		saver.save(newEntity);
		return newEntity;
	}

	private Long getNodeDefiningBase() {
		ErdcBaseByNameLoader loader = new ErdcBaseByNameLoader();
		// The base is looked up by its name on every POST rather than by a fixed id.
		loader.setName("ERDCNetworkDevice");
		ErdcBase base = loader.load();
		return base.getErdcBaseId();
	}
	

	@PUT
	@Produces("application/json")
	public JSONObject put(
			@DefaultValue("1") @FormParam("id")  Long entityId,
			@DefaultValue("renamed-element") @FormParam("name")	String newName) throws JSONException {
		Session session = SessionManager.getSession();
		try {
			UptimeHost entity = getEntity(entityId, session);
			entity.setDisplayName(newName);
			InstanceSaverCollection.save(entity, session);
			JSONObject result = new JSONObject();
			result.put("updated-name", entity.getDisplayName());
			return result;
		} finally {
			// The commit runs in finally, so it is attempted even when loading or saving threw. A
			// commit failure is rethrown as WebApplicationException, and the inner finally still
			// closes the session.
			try {
				session.commit();
			} catch (SQLException e) {
				throw new WebApplicationException(e);
			} finally {
				session.close();
			}
		}

	}

	private UptimeHost getEntity(Long entityId, Session session) {
		UptimeHostLoader loader = new UptimeHostLoader();
		loader.setId(entityId);
		UptimeHost entity = loader.load(session);
		return entity;
	}

	@DELETE
	@Produces("application/json")
	public JSONObject delete(@DefaultValue("1") @FormParam("id")  Long entityId) throws JSONException {
		UptimeHostDeleter deleter = new UptimeHostDeleter();
		deleter.setHostId(entityId);
		deleter.delete();
		// The response echoes the requested id as deleted.
		JSONObject result = new JSONObject();
        result.put("deleted", entityId);
		return result;
	}

}
