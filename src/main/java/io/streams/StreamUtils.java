/*
 * Stream helpers that copy all bytes from an input to an output in fixed-size chunks, read a whole
 * stream into a byte array, and fill part of an array until the length is met or the stream ends.
 */
package io.streams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

    /**
     * Default chunk size used by copy and therefore by readBytes.
     */
    private static int bufferSize = 4096;

    public static void copy(InputStream in, OutputStream out) throws IOException {
        copyWithBuffer(in, out, bufferSize);

    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);

        return out.toByteArray();
    }

    public static void copyWithBuffer(InputStream in, OutputStream out, int bufferSize) throws IOException {
        byte[] buffer = new byte[bufferSize];
        int length;
        // The loop runs until read returns -1; a zero-byte read writes nothing and continues.
        while((length = in.read(buffer, 0, buffer.length)) >= 0) {
            out.write(buffer, 0, length);
        }
    }

    public static int readFully(InputStream in, byte[] buffer, int offset, int length) throws IOException {
        int bytesRead, totalBytesRead;

        for(totalBytesRead = 0; totalBytesRead < length; totalBytesRead += bytesRead) {
            bytesRead = in.read(buffer, offset + totalBytesRead, length - totalBytesRead);
            // At end of stream, the count read so far is returned, e.g. length 10 with 6 bytes
            // left returns 6.
            if (bytesRead < 0) {
                break;
            }
        }

        return totalBytesRead;
    }

}
