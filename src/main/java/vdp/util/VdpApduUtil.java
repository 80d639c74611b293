/*
 * Decodes an encoded vehicle message with BytesCodec and Message.fromByteArray, either to read its
 * ATC or to tell whether it is an MvkRecoveryDataPackage2. Any failure is rethrown wrapped in a
 * RuntimeException.
 */
package vdp.util;

import codec.BytesCodec;

import com.dramevik.keyless.core.vehicle.message.Message;
import com.dramevik.keyless.core.vehicle.message.handshake.vdp.MvkRecoveryDataPackage2;
import com.dramevik.keyless.core.vehicle.message.handshake.vdp.VehicleDataPackage;

public class VdpApduUtil {
    public static byte[] getAtc(String encodedMessage) {
        try {
            Message message = Message.fromByteArray(BytesCodec.decode(encodedMessage));
            // Recovery packages are rejected here, and the catch below wraps the resulting
            // IllegalArgumentException as well.
            if (message instanceof MvkRecoveryDataPackage2) {
                throw new IllegalArgumentException();
            } else {
                // Any other message must be a VehicleDataPackage; if it is not, the failed cast is
                // wrapped likewise.
                return ((VehicleDataPackage)message).atc();
            }
        } catch (Exception e) {
            e.getMessage();
            throw new RuntimeException(e);
        }
    }

    public static boolean isTcsMessage(String vehicleMsgBase64) {
        try {
            Message message = Message.fromByteArray(BytesCodec.decode(vehicleMsgBase64));
            return message instanceof MvkRecoveryDataPackage2;
        } catch (Exception e) {
            e.getMessage();
            throw new RuntimeException(e);
        }
    }

    private static byte[] shortToBytes(int self) {
        // Keeps only the low 16 bits in big-endian order, so 0x12345 gives bytes 0x23, 0x45.
        byte[] bytes = new byte[]{(byte)(self >>> 8), (byte)self};
        return bytes;
    }


    public static byte[] intToBytes(int intMvkVersion) {
        return shortToBytes(intMvkVersion);
    }
}
