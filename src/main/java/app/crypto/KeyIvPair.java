package app.crypto;

import bytes.Buffer;

public final class KeyIvPair {
    public Buffer keyBytes;

    public Buffer ivBytes;
}
