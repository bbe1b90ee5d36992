/*
 * Checked exception with no message or fields, told apart only by its type.
 */
package com.taltenor.android.pa.exception;

/**
 * Korisnicka izuzetna klasa
 */
public class UnpredictableException extends Exception {

    private static final long serialVersionUID = 6388279704543096667L;

}
