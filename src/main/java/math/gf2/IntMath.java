package math.gf2;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * This class consists exclusively of static methods that operate on or return
 * ints.
 */
public final class IntMath {

	private static final BigInteger ZERO = BigInteger.valueOf(0L);

	private static final BigInteger ONE = BigInteger.valueOf(1L);

	private static final BigInteger TWO = BigInteger.valueOf(2L);

	private static final BigInteger FOUR = BigInteger.valueOf(4L);

	private static final int[] SMALL_PRIMES = new int[]{3, 5, 7, 11, 13, 17, 19, 23, 29, 31, 37, 41};

	private static SecureRandom random = null;

	private static final int[] RESIDUE_SIGNS = new int[]{0, 1, 0, -1, 0, -1, 0, 1};

	/**
	 * Returns the number of bytes needed for the absolute value of k, and 1
	 * for zero.
	 */
	public static int bitLength(int k) {
		// Without this, the loop would return 0 for zero.
		if (k == 0) {
			return 1;
		}
		if (k < 0) {
			k = -k;
		}
		int count = 0;
		while (k > 0) {
			// Each shift drops one byte; for example 300 takes two shifts, so the result is 2.
			k >>>= 8;
			count++;
		}
		return count;
	}

}
