package androidx.activity;

/** Outlined string helper: a builder started with the given text. */
public final class d_2 {
    public static StringBuilder a(String s) {
        return new StringBuilder(s);
    }
}
