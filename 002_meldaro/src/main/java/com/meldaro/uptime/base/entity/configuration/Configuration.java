/*
 * Contract for configuration types that can be saved or updated through a database session.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.Session;

public interface Configuration {
    public void save(Long id, Session session);

    public void update(Long currentNodeId, Session session);
}
