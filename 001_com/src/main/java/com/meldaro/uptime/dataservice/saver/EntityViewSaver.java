/*
 * Saves or deletes an entity view. populate always reads the id but builds the EntityView only
 * when the command type is "save". A save therefore needs a populate with that command, or view
 * stays null. delete hands only the id to EntityViewSaverDeleter.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.entity.EntityViewSaverDeleter;
import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class EntityViewSaver extends DataServiceSaver {

	private Long id;
	private EntityView view;
	
	@Override
	public void populate( Parameters commandElements ) {
		String commandType = commandElements.getCommandType();
		id = getId( commandElements );
		
		if( "save".equals( commandType ) ) {
			view = createView( commandElements );
		}
	}
	
	@Override
	public void save( Session session ) {
		EntityViewSaverDeleter saver = new EntityViewSaverDeleter();
		saver.setSession(session);
        saver.save( view );
	}

	@Override
	public void delete( Session session ) {
		EntityViewSaverDeleter deleter = new EntityViewSaverDeleter();
		deleter.setSession( session );
		deleter.delete( id );
	}
	
	private EntityView createView( Parameters commandElements ) {

		EntityView view = new EntityView();

		view.setId( id );
		view.setParentId( commandElements.getLong( "parentId" ) );
		view.setName( commandElements.getString( "name" ) );
		view.setDescription( commandElements.getString( "description" ) );
		// The four id lists are read as lists of longs under the keys "entities", "users",
		// "usergroups" and "childViews".
		view.setEntityIds( getIds( commandElements, "entities" ) );
		view.setUserIds( getIds( commandElements, "users" ) );
		view.setUserGroupIds( getIds( commandElements, "usergroups" ) );
		view.setChildViewIds( getIds( commandElements, "childViews" ) );
		
		return view;
	}
	
	private List<Long> getIds( Parameters commandElements, String key ) {
		return commandElements.getListOfLongs( key );
	}

}
