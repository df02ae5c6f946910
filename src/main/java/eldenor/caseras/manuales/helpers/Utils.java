package eldenor.caseras.manuales.helpers;

import java.util.Random;

public class Utils {
	/**
	 * Returns a random int from min to max, both included.
	 */
	public static int randInt(int min, int max) {
		// For example, 1 and 3 give nextInt(3) + 1, which is 1 to 3. A max below min throws
		// IllegalArgumentException.
		return new Random().nextInt((max - min) + 1) + min;
	}
}
