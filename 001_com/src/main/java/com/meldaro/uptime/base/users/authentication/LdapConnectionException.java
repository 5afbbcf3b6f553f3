/*
 * Checked exception carrying a ready-to-show directory connection error message.
 */
package com.meldaro.uptime.base.users.authentication;

public class LdapConnectionException extends Exception{
   public LdapConnectionException(String message){
        super(message);
    }
}
