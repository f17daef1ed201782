package androidx.appcompat.widget;

/** Outlined string helper: the text followed by the number. */
public final class b_2 {
    public static String e(String s, long value) {
        return s + value;
    }
}
