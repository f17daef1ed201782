package com.bumptech.glide;

/** Outlined enum helper: a call state (1-based, 0 is none) to its ordinal. */
public final class f_2 {
    public static int b(int state) {
        return state - 1;
    }
}
