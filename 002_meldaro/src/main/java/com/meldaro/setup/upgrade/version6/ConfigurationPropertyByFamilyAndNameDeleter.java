/*
 * Deletes configuration rows that match one family and name through a parameterized statement;
 * both setters must be called before execution, since a null family fails at toString.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Deletes the ConfigurationProperty entry which matches the Family and Name settings
 *
 */
public class ConfigurationPropertyByFamilyAndNameDeleter extends JdbcExecutor<Boolean> {

    private ConfigurationProperty.Family family;
    private String name;

    public void setFamily(ConfigurationProperty.Family family) {
        this.family = family;
    }

    public void setName(String name) {
        this.name = name;
    }
    @Override
    public Boolean doWork(PreparedStatement stmt) throws Exception {
        stmt.setString(1, family.toString());
        stmt.setString(2, name);
        // An SQLException from the update is turned into false; any other outcome, including zero
        // matched rows, returns true.
        try{
            stmt.executeUpdate();
        }catch(SQLException e){
            return false;
        }
        return true;
    }

    @Override
    public String getSql() {
        return "delete from configuration where family = ? and name = ?";
    }
    
}
