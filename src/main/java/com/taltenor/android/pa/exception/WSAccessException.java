package com.taltenor.android.pa.exception;

public class WSAccessException extends Exception {

    private static final long serialVersionUID = 8604738708101596529L;

    private String exception;

    /**
     * Without a message, getErrorMessage returns "Unknown" while the inherited getMessage stays
     * null.
     */
    public WSAccessException(){
        super();
        exception = "Unknown";
    }

    /**
     * Metoda kostruktora sa parametrom poruke - message
     *
     * @param message
     */
    public WSAccessException(String message) {
        // The message is kept both as the Exception message and for getErrorMessage.
        super(message);
        exception = message;
    }

    /**
     * Metoda vraca poruku izuzetka
     *
     * @return sadrzaj poruke
     */
    public String getErrorMessage(){
        return exception;
    }

}
