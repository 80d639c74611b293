/*
 * Defines the version-1 handshake command, which a device sends as an APDU with instruction byte
 * 10. Its payload is a TLV list holding the protocol version, a device challenge, a subject id and
 * an expiry date. The nested parser accepts only raw bytes whose APDU header matches that
 * instruction with zero P1 and P2. It decodes the payload back into the fields and refuses any
 * payload that carries an unknown tag.
 */
package com.dramevik.keyless.core.vehicle.message.handshake;

import com.dramevik.keyless.core.data.tlv.Functions.ValueHolder;

import com.dramevik.keyless.core.data.tlv.Tlv;
import com.dramevik.keyless.core.data.tlv.TlvDispatchParser;
import com.dramevik.keyless.core.vehicle.message.Command;
import com.dramevik.keyless.core.vehicle.message.VersionedParser;
import com.dramevik.keyless.core.vehicle.message.Versioned;
import com.dramevik.keyless.core.vehicle.message.structure.ValueChecks;
import com.dramevik.keyless.core.vehicle.message.structure.VehicleTlvTags;

import java.util.Date;

import org.immutables.value.Value;

import apdu.Apdu;

@Value.Immutable
public abstract class AbstractHandshakeRequest implements Versioned, Command, Apdu {
    abstract static class HandshakeRequestParser implements VersionedParser.DefaultVersionedParser<HandshakeRequestV1> {
        @Override
        public boolean isSupportedData(byte[] data) {
            // The length check comes first so that the header bytes at indexes 1 to 3 can be read
            // safely.
            return data.length >= 5 && isProcessable(data);
        }

        private boolean isProcessable(byte[] data) {
            // Matches an ISO 7816 header in which INS is 10, the same as ins(), and P1 and P2 are
            // both 0, for example 80 0A 00 00.
            return data[1] == 10 && data[2] == 0 && data[3] == 0;
        }

        @Override
        public HandshakeRequestV1 parse(byte[] data) {
            HandshakeRequestV1.Builder b = HandshakeRequestV1.builder();
            Apdu apdu = Apdu.parse(data, true);
            TlvDispatchParser tlvParser = Tlv.parser(VehicleTlvTags.resolver())
                    .when(VehicleTlvTags.DATA_DEVICE_CHALLENGE, t -> b.deviceChallenge(t.getValue()))
                    .when(VehicleTlvTags.DATA_SUBJECT_ID, t -> b.subjectId(t.getValue()))
                    .when(VehicleTlvTags.DATA_EXP_MIN, t -> b.expMin((Date) t.getObjectValue()))
                    .when(VehicleTlvTags.DATA_PROTOCOL_VERSION, t -> {
                    });
            ValueHolder<Boolean> unknownTagFound = new ValueHolder<>(Boolean.FALSE);
            tlvParser.unknownTagConsumer(t -> unknownTagFound.setValue(Boolean.TRUE));
            tlvParser.parse(apdu.payload());

            // A payload carrying any unexpected tag is rejected
            return unknownTagFound.getValue() ? null : b.build();
        }
    }

    @Override
    public byte ins() {
        return 10;
    }

    @Override
    public Byte le() {
        return 0;
    }

    public abstract byte[] deviceChallenge();

    public abstract byte[] subjectId();

    public abstract Date expMin();

    @Value.Check
    public void validate() {
        // The generated builder and every with-method run this, so no instance can exist with a
        // challenge that fails the check.
        ValueChecks.checkDeviceChallenge14(deviceChallenge());
    }

    @Override
    public byte version() {
        return 1;
    }

    @Override
    public byte[] payload() {
        return Tlv.builder().add(VehicleTlvTags.DATA_PROTOCOL_VERSION, version())
                .add(VehicleTlvTags.DATA_DEVICE_CHALLENGE, deviceChallenge())
                .add(VehicleTlvTags.DATA_SUBJECT_ID, subjectId())
                .add(VehicleTlvTags.DATA_EXP_MIN, expMin()).asByteArray();
    }

    @Override
    public byte[] toByteArray() {
        return Apdu.super.toByteArray();
    }
}
