/*
 * Mutable bean for a contact message, holding the sender email, a subject, the body text and a
 * free-form extraData string; all four stay null until set.
 */
package com.telvevan.atihamrah.dto.request;

public class ContactUsRequest {

    private String email;
    private String subject;
    private String text;
    /**
     * extraData is an unstructured string whose content is left entirely to the caller.
     */
    private String extraData;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
