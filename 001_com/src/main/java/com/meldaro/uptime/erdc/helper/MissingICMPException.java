package com.meldaro.uptime.erdc.helper;

/**
 * An unchecked exception with no message or fields, so throwing methods need not declare it.
 */
public class MissingICMPException extends RuntimeException {

}
