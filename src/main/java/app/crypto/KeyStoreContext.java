package app.crypto;

import java.util.List;

import bytes.Buffer;
import tlv.TlvEntry;
import tlv.TlvException;
import tlv.TlvParser;

/**
 * Where and how to get a card's crypto module, from the card-init data (tag -43): a TLV list whose
 * first value is the module archive's URL (text) and whose second is the module key, encrypted to
 * the device RSA key. CryptoModuleLoader downloads from url and destroys payload once decrypted.
 */
public final class KeyStoreContext {
    public final String url;
    public final Buffer payload;

    public KeyStoreContext(Buffer moduleData) throws TlvException {
        List<TlvEntry> entries = TlvParser.parseEntries(moduleData);
        if (entries.size() < 2) {
            throw new TlvException();
        }
        this.url = entries.get(0).value.asString();
        this.payload = entries.get(1).value;
    }
}
