/*
 * Checked exception that carries only a text reason as its message.
 */
package com.raltara.GWAdSDK.exception;

public class GwAdException extends Exception {

    public GwAdException(String exceptionReason) {
        super(exceptionReason);
    }
}
