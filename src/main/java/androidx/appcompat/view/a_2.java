package androidx.appcompat.view;

/** Outlined string helper: the two texts joined. */
public final class a_2 {
    public static String a(String first, String second) {
        return first + second;
    }
}
