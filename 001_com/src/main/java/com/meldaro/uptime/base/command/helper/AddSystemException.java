/*
 * Checked exception that carries a message explaining why adding a system failed.
 */
package com.meldaro.uptime.base.command.helper;

public class AddSystemException extends Exception {

    public AddSystemException(String string) {
        super(string);
    }

}
