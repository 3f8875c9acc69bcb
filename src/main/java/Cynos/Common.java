package Cynos;

import java.util.Random;

public class Common {
	static Random s_random = new Random();

	// a random int from 0 to n-1
	public static int getRandom(int n) {
		return s_random.nextInt(n);
	}
}
