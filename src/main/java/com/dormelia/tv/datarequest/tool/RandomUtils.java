/*
 * Returns one character picked uniformly from 62 letters and digits.
 */
package com.dormelia.tv.datarequest.tool;

import java.util.Random;

/**
 * 随机字符
 */
public class RandomUtils {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random RANDOM = new Random();

    /**
     * 随机返回一个字母或数字
     */
    public static char getRandomChar() {
        // nextInt(62) gives 0 to 61, each a valid index into CHARS.
        return CHARS.charAt(RANDOM.nextInt(CHARS.length()));
    }
}
