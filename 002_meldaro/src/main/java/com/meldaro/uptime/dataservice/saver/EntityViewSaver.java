/*
 * Turns a save or delete request for an entity view into an EntityView and passes it to
 * EntityViewSaverDeleter. populate must run first: it reads the id for every command but builds
 * the view only when the command type is save.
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
    public void populate(Parameters commandElements) {
        String commandType = commandElements.getCommandType();
        
        // Read before createView, which copies it onto the view.
        id = getId(commandElements);
        
        if ("save".equals(commandType)) {
            view = createView(commandElements);
        }
    }
    
    @Override
    public void save(Session session) {
        EntityViewSaverDeleter saver = new EntityViewSaverDeleter();
        saver.setSession(session);
        saver.save(view);
        
        // A new view gets its id from the save, and copying it back lets getIdForResult report it.
        if (id == null) {
            id = view.getId();
        }
    }

    @Override
    public void delete(Session session) {
        EntityViewSaverDeleter deleter = new EntityViewSaverDeleter();
        deleter.setSession(session);
        deleter.delete(id);
    }
    
    @Override
    protected Long getIdForResult() {
        return id;
    }

    /**
     * Each id list is taken whole from the request under its own key, so the view holds exactly
     * the entities, groups, users, user groups and child views that were sent.
     */
    private EntityView createView(Parameters commandElements) {
        EntityView view = new EntityView();
        
        view.setId(id);
        view.setParentId(commandElements.getLong("parentId"));
        view.setName(commandElements.getString("name"));
        view.setDescription(commandElements.getString("description"));
        
        view.setEntityIds(getIds(commandElements, "entities"));
        view.setGroupIds(getIds(commandElements, "groups"));
        view.setUserIds(getIds(commandElements, "users"));
        view.setUserGroupIds(getIds(commandElements, "usergroups"));
        view.setChildViewIds(getIds(commandElements, "childViews"));
        
        return view;
    }

    private List<Long> getIds(Parameters commandElements, String key) {
        return commandElements.getListOfLongs(key);
    }

    public String getName() {
        return "SAVE_ENTITY_VIEW";
    }
}
