package com.bumptech.glide;

/** The "not computed yet" sentinel that SynchronizedLazy compares against by reference. */
public final class h_2 {
    public static final h_2 c = new h_2();
}
