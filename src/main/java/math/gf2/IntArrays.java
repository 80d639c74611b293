/*
 * Static helpers that copy int arrays and compare them element by element.
 */
package math.gf2;

public final class IntArrays {

	public static int[] copy(int[] a) {
		int[] p = new int[a.length];
		System.arraycopy(a, 0, p, 0, a.length);
		return p;
	}

	public static boolean arraysEqual(int[] a, int[] b) {
		if (a.length != b.length) {
			return false;
		}
		boolean result = true;
		for (int i = a.length - 1; i >= 0; i--) {
			// Every element is checked with no early exit; unequal lengths return false before the
			// loop.
			result &= a[i] == b[i];
		}
		return result;
	}
}
