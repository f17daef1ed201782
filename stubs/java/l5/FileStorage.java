// Stand-in for the AIML interpreter's bot (its files and graphs) (no AIML library is served here).
package l5;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public final class FileStorage {

    /** The bot's folder: basePath/bots/darkbot, one sub-folder per kind of file. */
    public final String path;
    public final PreProcessor preProcessor = new PreProcessor();
    public final Graph graph = new Graph();
    /** The categories learnt with <learnf>; they are kept in aiml/learnf.aiml. */
    public final Graph learnfGraph = new Graph();

    /** Loads every *.aiml file in the bot's sub-folders, in name order, so a later file wins. */
    public FileStorage(String basePath) {
        path = basePath + "/bots/darkbot";
        File[] folders = new File(path).listFiles(File::isDirectory);
        if (folders == null) {
            return;
        }
        Arrays.sort(folders);
        for (File folder : folders) {
            File[] files = folder.listFiles((dir, name) -> name.endsWith(".aiml"));
            Arrays.sort(files);
            for (File file : files) {
                if (file.getName().equals("learnf.aiml")) {
                    AimlFile.load(file, graph, learnfGraph);
                } else {
                    AimlFile.load(file, graph);
                }
            }
        }
    }

    /** Writes the graph's categories to the file name in the bot's aiml folder. */
    public void writeAimlFile(Graph source, String name) {
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = document.createElement("aiml");
            document.appendChild(root);
            List<Element> categories = new ArrayList<>();
            source.collect(categories);
            for (Element category : categories) {
                root.appendChild(document.importNode(category, true));
            }
            File file = new File(path + "/aiml", name);
            file.getParentFile().mkdirs();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final class PreProcessor {

        /** Collapses white space; the punctuation stays for splitSentences. */
        public String normalize(String input) {
            return input.replaceAll("\\s+", " ").trim();
        }

        /** Splits at . ! and ?, dropping empty sentences. */
        public String[] splitSentences(String text) {
            List<String> sentences = new ArrayList<>();
            for (String sentence : text.split("[.!?]+")) {
                if (!sentence.trim().isEmpty()) {
                    sentences.add(sentence.trim());
                }
            }
            return sentences.toArray(new String[0]);
        }
    }
}
