package com.cymera.announcer.util;

import java.util.Random;

public final class Key {

    private static final String CHARACTERS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random RANDOM = new Random();

    /**
     * Six lowercase letters and digits, short enough to type back after /announcer remove.
     */
    public static String randomKey() {
        StringBuilder key = new StringBuilder();
        for(int i = 0; i < 6; i++) {
            key.append(CHARACTERS.charAt(RANDOM.nextInt(CHARACTERS.length())));
        }
        return key.toString();
    }

}
