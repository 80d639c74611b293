package com.dramevik.acs.push.data;

/**
 * ACS server message delivered through the push channel (IoTC) and handed to the engine's
 * onMessage as JSON: a message id and a payload whose value carries the wrapped ACS message bytes.
 */
public final class IoTCMessageDTO {
    private String messageId;
    private Payload payload;

    public String getMessageId() {
        return messageId;
    }

    public Payload getPayload() {
        return payload;
    }

    public static final class Payload {
        private String type;
        private Value value;

        public String getType() {
            return type;
        }

        public Value getValue() {
            return value;
        }
    }

    public static final class Value {
        private byte[] data;

        public byte[] getData() {
            return data;
        }
    }
}
