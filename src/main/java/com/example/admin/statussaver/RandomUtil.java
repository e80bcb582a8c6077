/*
 * Returns a random int from min to max inclusive, building a new Random on each call. It also
 * holds public static counters, count bounds and a flag.
 */
package com.example.admin.statussaver;

import java.util.Random;

public class RandomUtil {
    public static int randomInt(int min, int max) {
        Random rand = new Random();
        int randomNum = rand.nextInt((max - min) + 1) + min;
        return randomNum;
    }

    public static int minCountA = 6, maxCountA = 8, countA = 0;
    public static int minCountB = 5, maxCountB = 8, countB = 0;
    public static boolean enabledFlag = true;
}
