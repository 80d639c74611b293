package security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.Provider;

/**
 * The JCA provider the SDK computes its MACs and key derivations with (Bouncy Castle).
 */
public final class MacKey {
    public final Provider provider = new BouncyCastleProvider();
}
