/*
 * Generic envelope bean shared by replies; ObserverMessagesSubscriber checks isSuccessful before
 * it reads getResponse.
 */
package com.telvevan.atihamrah.dto.response;

/**
 * Envelope of every reply: successful tells whether response holds the result, otherwise
 * errorCode and errorDescription say why.
 */
public class Response<T> {

    /**
     * A primitive, so an envelope whose flag was never set counts as unsuccessful.
     */
    private boolean successful;
    /**
     * Typed by T, so each caller gets its own result type without a cast.
     */
    private T response;
    private String errorCode;
    private String errorDescription;

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public T getResponse() {
        return response;
    }

    public void setResponse(T response) {
        this.response = response;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
