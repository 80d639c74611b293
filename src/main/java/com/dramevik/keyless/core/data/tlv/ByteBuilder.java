/*
 * Accumulates byte chunks, optionally after an initial array, and concatenates them on build; TLV
 * encoding uses it to join tag, length and value bytes.
 */
package com.dramevik.keyless.core.data.tlv;

import java.util.LinkedList;
import java.util.List;
import app.bytes.ByteUtils;

public class ByteBuilder {

    private List<byte[]> chunks;
    /**
     * Total bytes held, including the initial buffer, so build can allocate the result in one
     * step.
     */
    private int size;
    private byte[] buffer;

    public ByteBuilder(byte... data) {

        if (ByteUtils.isEmpty(data)) {
            return;
        }
        this.buffer = data;
        this.size = this.buffer.length;
    }

    public ByteBuilder() {
    }


    private void lazyInit() {
        if (chunks == null) {
            chunks = new LinkedList<>();
        }
    }


    public ByteBuilder add(byte... chunk) {
        if (ByteUtils.isEmpty(chunk)) {
            return this;
        }

        lazyInit();
        chunks.add(chunk);
        size += chunk.length;
        return this;
    }

    public ByteBuilder addWithLength(byte... value) {
        if (ByteUtils.isEmpty(value)) {
            // An empty value is written as a single zero byte with no value bytes after it.
            return add((byte) 0x0);
        }
        return add(ByteUtils.getTlvLength(value.length)).add(value);
    }

    public byte[] build() {
        if (chunks == null) {
            return buffer == null ? new byte[0] : buffer;
        }

        byte[] data = new byte[size];
        int pos = 0;

        if (buffer != null) {
            System.arraycopy(buffer, 0, data, pos, buffer.length);
            pos += buffer.length;
        }

        for (byte[] chunk : chunks) {
            System.arraycopy(chunk, 0, data, pos, chunk.length);
            pos += chunk.length;
        }

        // The merged bytes become the new buffer and the chunk list is emptied, so later adds
        // append after them and a repeated build returns the same content.
        chunks.clear();
        this.buffer = data;
        return this.buffer.clone();
    }

    public void clear() {
        this.size = 0;
        this.chunks = null;
        this.buffer = null;
    }

    private void dispose() {
        this.chunks = null;
    }

    public ByteBuilder addShort(short data) {
        // Big-endian order: 0x1234 adds 0x12 then 0x34.
        return add((byte) (data >> 8), (byte) (data & 0xFF));
    }

    public int getSize() {
        return size;
    }
}
