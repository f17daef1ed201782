// Stand-in for the AIML interpreter's chat session (no AIML library is served here).
package l5;

import e3.DebugFlags;
import e5.Settings;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Templates may hold text, <star index="n"/>, <srai>, <random><li> and <learnf> (with <eval>); other
 * tags give their content.
 */
public final class AppState {

    /** The patterns matched since it was last cleared, one a line, while DebugFlags.enabled. */
    public static String traceText = "";

    public final FileStorage bot;
    public final ContextHolder<String> inputHistory = new ContextHolder<>("input");
    public final ContextHolder<String> responseHistory = new ContextHolder<>("response");
    /** One entry per input: the answers to its sentences. */
    public final ContextHolder<ContextHolder<String>> thatHistory = new ContextHolder<>("that");
    private final Random random = new Random();

    public AppState(FileStorage bot) {
        this.bot = bot;
    }

    /**
     * Answers one sentence and adds the answer to contextThat. <that> is matched against the last
     * sentence of the previous answer: the one in contextThat, else the last of the previous input.
     */
    public String respond(String input, ContextHolder<String> contextThat) {
        String that = contextThat.get(0);
        if (that == null && thatHistory.get(0) != null) {
            that = thatHistory.get(0).get(0);
        }
        String[] sentences = bot.preProcessor.splitSentences(that == null ? "" : that);
        String response = respond(input, sentences.length == 0 ? "" : sentences[sentences.length - 1], 0);
        contextThat.add(response);
        return response;
    }

    private String respond(String input, String that, int depth) {
        if (!AimlFile.matchingEnabled || depth > Settings.instance.maxSraiDepth()) {
            return Settings.instance.defaultResponse();
        }
        List<String> stars = new ArrayList<>();
        Element category = bot.graph.match(Graph.path(input, Graph.words(that).isEmpty() ? "UNKNOWN" : that), 0, stars);
        if (category == null) {
            return Settings.instance.defaultResponse();
        }
        if (DebugFlags.enabled) {
            traceText += AimlFile.child(category, "pattern").getTextContent() + "\n";
        }
        return eval(AimlFile.child(category, "template"), stars, that, depth).replaceAll("\\s+", " ").trim();
    }

    private String eval(Node node, List<String> stars, String that, int depth) {
        if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
            return node.getNodeValue();
        }
        if (node.getNodeType() != Node.ELEMENT_NODE) {
            return "";
        }
        Element element = (Element) node;
        switch (element.getTagName()) {
            case "star":
                int index = element.hasAttribute("index") ? Integer.parseInt(element.getAttribute("index")) : 1;
                return index <= stars.size() ? stars.get(index - 1) : "";
            case "srai":
                return respond(evalChildren(element, stars, that, depth), that, depth + 1);
            case "random":
                List<Element> items = AimlFile.children(element, "li");
                return items.isEmpty() ? "" : evalChildren(items.get(random.nextInt(items.size())), stars, that, depth);
            case "learnf":
                for (Element learnt : AimlFile.children(element, "category")) {
                    Element category = (Element) learnt.cloneNode(true);
                    evalInside(category, stars, that, depth);
                    bot.graph.add(category);
                    bot.learnfGraph.add(category);
                }
                return "";
            default:
                return evalChildren(element, stars, that, depth);
        }
    }

    private String evalChildren(Node parent, List<String> stars, String that, int depth) {
        StringBuilder text = new StringBuilder();
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            text.append(eval(child, stars, that, depth));
        }
        return text.toString();
    }

    /** Replaces each <eval> in a learnt category by its value now. */
    private void evalInside(Node parent, List<String> stars, String that, int depth) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if ("eval".equals(child.getNodeName())) {
                Node text = parent.getOwnerDocument().createTextNode(evalChildren(child, stars, that, depth));
                parent.replaceChild(text, child);
                child = text;
            } else {
                evalInside(child, stars, that, depth);
            }
        }
    }
}
