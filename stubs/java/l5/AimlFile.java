// Stand-in for the AIML interpreter's file reader (no AIML library is served here).
package l5;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

public final class AimlFile {

    /** While cleared, AppState matches nothing and gives the default response. */
    public static boolean matchingEnabled = true;

    /** Files every category of the file into each graph. */
    static void load(File file, Graph... graphs) {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
            for (Element category : children(root, "category")) {
                for (Graph graph : graphs) {
                    graph.add(category);
                }
            }
        } catch (Exception e) {
            // A file that does not parse adds nothing from the faulty category on.
            e.printStackTrace();
        }
    }

    static List<Element> children(Node parent, String tag) {
        List<Element> found = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (tag.equals(node.getNodeName())) {
                found.add((Element) node);
            }
        }
        return found;
    }

    static Element child(Node parent, String tag) {
        List<Element> found = children(parent, tag);
        return found.isEmpty() ? null : found.get(0);
    }
}
