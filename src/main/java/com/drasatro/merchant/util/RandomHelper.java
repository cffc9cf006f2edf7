/*
 * Produces random integers in the closed range [0, max], either one value or several distinct
 * values drawn without replacement.
 */
package com.drasatro.merchant.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomHelper {


    /**
     * 获取[0, max]之间随机整数
     *
     * @param max 最大值
     * @return
     */
    public static int getRandomInInterval(int max) {
        Random random = new Random();
        // nextInt(max + 1) yields 0 to max inclusive; max must be at least 0, because a bound of
        // zero or less makes nextInt throw IllegalArgumentException.
        int num = random.nextInt(max + 1);
        return num;
    }

    /**
     * 获取[0, max]之间的"arrayLength"个随机整数
     *
     * @param arrayLength 需要的随机整数数量
     * @param max         最大值
     * @return
     */
    public static int[] getRandomIntArray(int arrayLength, int max) {
        int[] randomArray = null;
        // Returns null when more values are asked for than max; with max 3, a length of 3 is
        // allowed and a length of 4 gives null.
        if (arrayLength > max) {
            return randomArray;
        }

        Random random = new Random();
        randomArray = new int[arrayLength];
        List<Integer> reserveIntegerList = new ArrayList<Integer>();
        // 1.先初始化预备选数组
        for (int i = 0; i < max + 1; i++) {
            reserveIntegerList.add(i);
        }
        // 2.从预备选数组中随机选取一个数字，并放入随机数组。再将预备数组中选中的数字删除
        for (int i = 0; i < arrayLength; i++) {
            // Picks from the values still left and then removes the one picked, so no value
            // repeats; with pool [0..4], index 2 yields 2 and leaves four values for the next
            // draw.
            int index =random.nextInt(reserveIntegerList.size() );

            randomArray[i] = reserveIntegerList.get(index);
            reserveIntegerList.remove(index);
        }

        return randomArray;
    }
}
