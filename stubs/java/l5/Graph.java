// Stand-in for the AIML interpreter's pattern graph (no AIML library is served here).
package l5;

import org.w3c.dom.Element;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** A word tree of categories: each path is the pattern's words, <THAT>, then the that's words. */
public final class Graph {

    static final String THAT = "<THAT>";

    private final Map<String, Graph> next = new HashMap<>();
    private Element category;

    /** Files a category under its pattern and <that> (* when it has none); it replaces one with the same path. */
    public void add(Element category) {
        Element that = AimlFile.child(category, "that");
        Graph node = this;
        for (String word : path(AimlFile.child(category, "pattern").getTextContent(), that == null ? "*" : that.getTextContent())) {
            node = node.next.computeIfAbsent(word.toUpperCase(Locale.ROOT), key -> new Graph());
        }
        node.category = category;
    }

    static String[] path(String input, String that) {
        return (words(input) + " " + THAT + " " + words(that)).trim().split(" ");
    }

    /** Letters, digits and the wildcards * and _ are kept; anything else separates words. */
    static String words(String text) {
        return text.replaceAll("[^\\p{L}\\p{N}*_]+", " ").trim();
    }

    /**
     * The category for path[i..], trying _ before the exact word (any case) before *; stars gets the
     * words each wildcard took, in order.
     */
    Element match(String[] path, int i, List<String> stars) {
        if (i == path.length) {
            return category;
        }
        Graph node;
        Element found;
        if ((node = next.get("_")) != null && (found = node.afterWildcard(path, i, stars)) != null) {
            return found;
        }
        if ((node = next.get(path[i].toUpperCase(Locale.ROOT))) != null && (found = node.match(path, i + 1, stars)) != null) {
            return found;
        }
        if ((node = next.get("*")) != null && (found = node.afterWildcard(path, i, stars)) != null) {
            return found;
        }
        return null;
    }

    /** A wildcard takes one or more words from path[i], never the <THAT> mark; this node matches the rest. */
    private Element afterWildcard(String[] path, int i, List<String> stars) {
        for (int end = i + 1; end <= path.length && !path[end - 1].equals(THAT); end++) {
            stars.add(String.join(" ", Arrays.asList(path).subList(i, end)));
            Element found = match(path, end, stars);
            if (found != null) {
                return found;
            }
            stars.remove(stars.size() - 1);
        }
        return null;
    }

    void collect(List<Element> categories) {
        if (category != null) {
            categories.add(category);
        }
        for (Graph node : next.values()) {
            node.collect(categories);
        }
    }
}
