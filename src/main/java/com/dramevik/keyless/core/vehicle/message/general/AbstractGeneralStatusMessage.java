package com.dramevik.keyless.core.vehicle.message.general;

import org.immutables.value.Value;

import com.dramevik.keyless.core.data.serialization.AbstractMessageDeserializer;
import com.dramevik.keyless.core.vehicle.message.Command;
import com.dramevik.keyless.core.vehicle.message.Message;

/**
 * Message containing status code of executed command.
 */
@Value.Immutable
public abstract class AbstractGeneralStatusMessage implements Message, Command {

    /**
     * Status code of command execution.
     *
     * @return status code of command execution
     */
    @Value.Parameter
    public abstract StatusCode statusCode();

    /**
     * Method returns true if operation was successful
     *
     * @return is operation successful
     */
    public boolean isSuccess() {
        // StatusCode does not override equals, so this matches only the shared SUCCESS instance.
        // resolve returns that instance for matching bytes, so parsed messages still work.
        return StatusCode.SUCCESS.equals(statusCode());
    }

    /**
     * Method checks status code and throws exception proper for given status code if there is any.
     */
    public void throwExceptionIfError() {
        // Returns normally for SUCCESS, INS_NOT_SUPPORTED and FILE_NOT_FOUND. Every other code
        // throws, including codes that resolve did not recognize.
        statusCode().throwExceptionIfAvailable();
    }

    @Override
    public byte[] toByteArray() {
        // The serialized form is only the two status bytes.
        return statusCode().toByteArray();
    }

    abstract static class GeneralStatusParser implements AbstractMessageDeserializer.ByteArrayDeserializer<GeneralStatusMessage> {

        @Override
        public GeneralStatusMessage fromByteArrayIfSupported(byte[] serializedMessage) {
            // Only two-byte input is a status message. Any other length returns null, meaning the
            // input is not supported here.
            if (serializedMessage.length != 2) {
                return null;
            }
            return GeneralStatusMessage.of(StatusCode.resolve(serializedMessage));
        }
    }

}
