package random;

import java.security.SecureRandom;

/**
 * Makes the device challenge for requests the device starts itself (signData), where no vehicle
 * request brings one. The challenge is 14 random bytes, the length vehicle messages carry and
 * check (ValueChecks.checkDeviceChallenge14).
 */
public final class ChallengeGenerator {
    public static final int CHALLENGE_LENGTH = 14;

    private static final ChallengeGenerator INSTANCE = new ChallengeGenerator();

    private final SecureRandom random = new SecureRandom();

    private ChallengeGenerator() {
    }

    public static ChallengeGenerator getInstance() {
        return INSTANCE;
    }

    public byte[] generate() {
        byte[] challenge = new byte[CHALLENGE_LENGTH];
        random.nextBytes(challenge);
        return challenge;
    }
}
