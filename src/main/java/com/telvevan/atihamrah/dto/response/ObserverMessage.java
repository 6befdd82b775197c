/*
 * Holds one message with a numeric id, sender, receiver, receiver name, type, time and text, and
 * defines value equality over the six fields other than messageId. equals and hashCode use the
 * same fields, so equal messages hash alike. Messages whose ids differ but whose other fields
 * match therefore collapse into one entry in hash-based collections.
 */
package com.telvevan.atihamrah.dto.response;

public class ObserverMessage {

    /**
     * A primitive long, so it defaults to 0 rather than null; it is left out of toString, equals
     * and hashCode.
     */
    private long messageId;

    private Integer sender;
    private Long receiver;
    private String receiverName;
    private String messageType;
    private String messageTime;
    private String messageText;

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public Integer getSender() {
        return sender;
    }

    public void setSender(Integer sender) {
        this.sender = sender;
    }

    public Long getReceiver() {
        return receiver;
    }

    public void setReceiver(Long receiver) {
        this.receiver = receiver;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    @Override
    public String toString() {
        return "ObserverMessage{" +
                "sender=" + sender +
                ", receiver=" + receiver +
                ", receiverName='" + receiverName + '\'' +
                ", messageType='" + messageType + '\'' +
                ", messageTime=" + messageTime +
                ", messageText='" + messageText + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof ObserverMessage))
            return false;

        ObserverMessage message = (ObserverMessage) o;

        // Each field is compared through this object's equals, so all six must be non-null on this
        // side or a NullPointerException is thrown; a null field on the other side just yields
        // false.
        return (this.messageText.equals(message.messageText)) && (this.messageTime.equals(message.messageTime))
                && (this.messageType.equals(message.messageType)) && (this.receiver.equals(message.receiver))
                && (this.receiverName.equals(message.receiverName)) && (this.sender.equals(message.sender));
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier chain over the same six fields as equals. For example, sender 1
        // and receiver 2L give 31 * 1 + 2 = 33 before the strings are folded in; every field must
        // be non-null.
        int result = sender.hashCode();
        result = 31 * result + receiver.hashCode();
        result = 31 * result + receiverName.hashCode();
        result = 31 * result + messageType.hashCode();
        result = 31 * result + messageTime.hashCode();
        result = 31 * result + messageText.hashCode();

        return result;
    }
}
