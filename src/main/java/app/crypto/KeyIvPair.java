package app.crypto;

import app.buffer.Buffer;

public final class KeyIvPair {
    public Buffer keyBytes;

    public Buffer ivBytes;
}
