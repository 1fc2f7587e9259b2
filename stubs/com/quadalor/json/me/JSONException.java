/*
 * Stand-in for the J2ME port of JSON.org's classes that the app carries under its own package
 * (com.quadalor.json.me): a checked exception, as the J2ME classes throw it.
 */
package com.quadalor.json.me;

public class JSONException extends Exception {

    public JSONException(String message) {
        super(message);
    }
}
