/*
 * A Volley error that holds the server's status code and message, both set after construction.
 */
package com.telmeno.core.base.net;

import com.android.volley.VolleyError;

/** A reply whose status is not the success code: the status and the server's message. */
public class StarbabaServerError extends VolleyError {
    /**
     * Stays 0 until setErrorCode runs.
     */
    private int errorCode;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns only the stored message, which is null until setMessage runs; the superclass message
     * is never used.
     */
    @Override
    public String getMessage() {
        return message;
    }
}
