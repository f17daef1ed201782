/*
 * Turns the AAR lists in the target directory into inputs that aapt can link, and then into R
 * classes and a config file. Static state ties the steps together and fixes their order.
 * publicAttrs comes from dumping the framework APK, and macros from a first pass over every AAR;
 * both are filled before any resource is rewritten. localAttrs fills up during rewriting and is
 * written out afterwards as generated attrs.xml. A stamp of the two AAR lists decides whether
 * extraction and rewriting run again, while linking, asset folder entries, R classes and the
 * config are redone on every run.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by Maven (generate-sources), JDK only: puts the classes of the AARs that Maven
 * resolved on the class path, rewrites a copy of their resources so that Debian's aapt (v1) links
 * them against API 29, runs aapt for the app's R and resource APK, writes an R class for every
 * library package and the test config that Robolectric reads.
 */
public class AndroidPrepare {
    /**
     * Passed to aapt with -I for linking, and dumped once at the start to learn which framework
     * attributes exist.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Upper bound for -vN folder qualifiers; keepFolder compares against it.
     */
    static final int MAX_API = 29;
    /**
     * Set once at the start of main and only read after that.
     */
    static Path base, target;
    /**
     * Framework attribute names that rewrite keeps; any android: attribute not in this set is
     * dropped or renamed.
     */
    static final Set<String> publicAttrs = new HashSet<>();
    /**
     * Maps a macro name to its body, filled from every AAR before rewriting so that a reference
     * resolves whichever file defines it; a later definition of the same name replaces an earlier
     * one.
     */
    static final Map<String, String> macros = new HashMap<>();
    /**
     * Non-public framework attributes met in declare-styleable blocks, renamed with an android_
     * prefix; the TreeSet keeps generated attrs.xml in name order.
     */
    static final Set<String> localAttrs = new TreeSet<>();

    public static void main(String[] args) throws Exception {
        // args[0] is the project directory, args[1] the package aapt gives the app's R, and the
        // optional args[2] the target directory.
        base = Paths.get(args[0]).toAbsolutePath();
        String appPackage = args[1];
        target = args.length > 2 ? Paths.get(args[2]).toAbsolutePath() : base.resolve("target");
        List<Path> aars = list(target.resolve("aars.txt"));
        List<Path> testAars = list(target.resolve("test-aars.txt"));
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Path resRoot = target.resolve("aar-res");
        // Built from the toString of both lists, so any change in which AARs are listed, or in
        // their order, makes the run fresh.
        String stamp = aars + "|" + testAars;
        Path stampFile = target.resolve("aar-stamp.txt");
        // When not fresh, classes, R.txt copies, rewritten resources and attrs.xml are taken as an
        // earlier run left them, and only the steps that read them are repeated.
        boolean fresh = !Files.exists(stampFile) || !Files.readString(stampFile).equals(stamp);
        for (String line : run(List.of("aapt", "dump", "resources", FRAMEWORK)).split("\n")) {
            // Keeps the name of each attr whose spec line shows exactly flags=0x40000000; an attr
            // whose line shows other flags is left out.
            Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/(\\w+): flags=0x40000000").matcher(line);
            if (m.find()) publicAttrs.add(m.group(1));
        }
        List<Path> resDirs = new ArrayList<>();
        Map<String, Path> packageSymbols = new LinkedHashMap<>();
        for (Path aar : aars) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    if (e.getName().startsWith("res/values") && e.getName().endsWith(".xml")) {
                        // Picks up only macros with a plain \w+ name and a body without '<'.
                        Matcher m = Pattern.compile("<macro name=\"(\\w+)\">([^<]*)</macro>").matcher(read(zip, e));
                        while (m.find()) macros.put(m.group(1), m.group(2));
                    }
                }
            }
        }
        for (Path aar : aars) {
            // Each AAR gets its own directory named after its file without .aar; two AARs with the
            // same file name share one.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = resRoot.resolve(name);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                if (fresh) extractClasses(zip, classes);
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("AndroidManifest.xml")) {
                        Matcher m = Pattern.compile("package=\"([\\w.]+)\"").matcher(read(zip, e));
                        // A package is mapped only when its AAR ships an R.txt. The path points at
                        // the copy written below, which on a run that is not fresh must already
                        // exist from an earlier one.
                        if (m.find() && zip.getEntry("R.txt") != null) {
                            Path sym = out.resolve("R.txt");
                            packageSymbols.put(m.group(1), sym);
                        }
                    } else if (fresh && n.equals("R.txt")) {
                        Files.createDirectories(out);
                        Files.writeString(out.resolve("R.txt"), read(zip, e));
                    } else if (fresh && n.startsWith("res/") && !e.isDirectory() && keepFolder(n.split("/")[1])) {
                        // The folder checked by keepFolder is split("/")[1], so
                        // res/values-v31/x.xml gives values-v31, which is skipped. Non-xml files
                        // are copied byte for byte.
                        Path file = out.resolve(n);
                        Files.createDirectories(file.getParent());
                        // values is true for every folder whose name starts with values, qualified
                        // ones included.
                        if (n.endsWith(".xml")) Files.writeString(file, rewrite(read(zip, e), n.startsWith("res/values")));
                        else try (InputStream in = zip.getInputStream(e)) { Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING); }
                    }
                }
            }
            // Added on every run, so resources rewritten by an earlier run still take part in
            // linking.
            if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res"));
        }
        if (fresh) {
            // Test AARs give classes only; their resources are not linked.
            for (Path aar : testAars) try (ZipFile zip = new ZipFile(aar.toFile())) { extractClasses(zip, testClasses); }
            Path attrs = resRoot.resolve("generated/res/values/attrs.xml");
            Files.createDirectories(attrs.getParent());
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            // Each renamed attribute gets a broad format union, so values of any of these kinds
            // are accepted for it.
            for (String a : localAttrs) sb.append("  <attr name=\"").append(a)
                    .append("\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>\n");
            Files.writeString(attrs, sb.append("</resources>\n"));
        }
        // Appended after every AAR directory, and on every run; the file may declare no attr at
        // all.
        resDirs.add(resRoot.resolve("generated/res"));

        Path rOut = target.resolve("generated-sources/r");
        // The app's manifest and res come first; by aapt's usage text, earlier -S directories take
        // precedence over later ones.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Files.createDirectories(rOut);
        // --output-text-symbols makes aapt write target/R.txt with the final ids read below; -F
        // names the resource APK that addAssetFolders and the config use.
        cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString(), "-I", FRAMEWORK, "-J", rOut.toString(),
                "--custom-package", appPackage, "--output-text-symbols", target.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        run(cmd);
        // Runs after aapt so that it rewrites the APK aapt has just written.
        addAssetFolders(target.resolve("resources.ap_"), base.resolve("src/main/assets"));

        Map<String, String> finalIds = new LinkedHashMap<>();
        for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            // The limit of 4 keeps a styleable's brace list, which holds spaces, in one part; int
            // string app_name 0x7f0b0001 gives key string app_name and value int 0x7f0b0001.
            String[] p = line.split(" ", 4);
            if (p.length == 4) finalIds.put(p[1] + " " + p[2], p[0] + " " + p[3]);
        }
        // A null symbol file makes writeR emit every linked id; put also replaces any mapping an
        // AAR manifest gave these two packages.
        packageSymbols.put("com.applovin.sdk", null);
        packageSymbols.put("androidx.core", null);
        for (Map.Entry<String, Path> e : packageSymbols.entrySet()) {
            // aapt already wrote this package's R.java under rOut through --custom-package, and
            // writeR would overwrite it.
            if (e.getKey().equals(appPackage)) continue;
            Set<String> wanted = null;
            // The library's R.txt decides which names its R class gets, while the values always
            // come from finalIds, so they match the linked APK.
            if (e.getValue() != null) {
                wanted = new HashSet<>();
                for (String line : Files.readAllLines(e.getValue())) {
                    String[] p = line.split(" ", 4);
                    if (p.length == 4) wanted.add(p[1] + " " + p[2]);
                }
            }
            writeR(rOut, e.getKey(), finalIds, wanted);
        }
        // Placed under test-classes so that it lands on the test class path.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_") + "\nandroid_custom_package=" + appPackage + "\n");
        // Written only after every step above has succeeded, so a failed run does not record the
        // new AAR lists as done.
        Files.writeString(stampFile, stamp);
    }

    /** Robolectric lists an asset folder's sub-folders only from the APK's directory entries, which aapt leaves out. */
    static void addAssetFolders(Path apk, Path assets) throws IOException {
        // Built beside the APK, and moved over it only after the try has closed both zips.
        Path copy = apk.resolveSibling("resources.tmp");
        try (ZipFile in = new ZipFile(apk.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(copy));
             java.util.stream.Stream<Path> dirs = Files.walk(assets)) {
            for (ZipEntry e : Collections.list(in.entries())) {
                ZipEntry c = new ZipEntry(e.getName());
                // Keeps each entry's method; a deflated entry is compressed again on write.
                c.setMethod(e.getMethod());
                // ZipOutputStream needs size, compressed size and CRC before a STORED entry's
                // data, and a stored entry's compressed size equals its size.
                if (e.getMethod() == ZipEntry.STORED) { c.setSize(e.getSize()); c.setCompressedSize(e.getSize()); c.setCrc(e.getCrc()); }
                out.putNextEntry(c);
                try (InputStream data = in.getInputStream(e)) { data.transferTo(out); }
            }
            // Files.walk also yields assets itself, which is skipped; each nested level gets its
            // own entry, so a/b yields assets/a/ and assets/a/b/.
            for (Path dir : (Iterable<Path>) dirs.filter(d -> Files.isDirectory(d) && !d.equals(assets))::iterator) {
                ZipEntry d = new ZipEntry("assets/" + assets.relativize(dir) + "/");
                // An empty STORED entry has size 0, and 0 is the CRC of no bytes.
                d.setMethod(ZipEntry.STORED); d.setSize(0); d.setCrc(0);
                out.putNextEntry(d);
            }
        }
        Files.move(copy, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    static boolean keepFolder(String folder) {
        // Takes the first -v followed by digits: values-v31 fails, mipmap-anydpi-v26 passes, and
        // values-night, which has no such part, passes.
        Matcher m = Pattern.compile("-v(\\d+)").matcher(folder);
        return !m.find() || Integer.parseInt(m.group(1)) <= MAX_API;
    }

    /**
     * Works on the text with regexes in a fixed order: macros are expanded before their
     * definitions are removed, and style items are filtered before the split between values
     * folders and the others.
     */
    static String rewrite(String xml, boolean values) {
        Matcher mm = Pattern.compile("@macro/(\\w+)").matcher(xml);
        // An unknown macro stays as written; quoteReplacement keeps any $ or \ in a body literal.
        StringBuilder out = new StringBuilder();
        while (mm.find()) mm.appendReplacement(out, Matcher.quoteReplacement(macros.getOrDefault(mm.group(1), mm.group())));
        mm.appendTail(out);
        xml = out.toString().replaceAll("<macro name=\"\\w+\">[^<]*</macro>", "");
        // Both forms of a bare id declaration become an id item, e.g. <id name="x"/> becomes <item
        // type="id" name="x"/>.
        xml = xml.replaceAll("<id name=\"(\\w+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        xml = xml.replaceAll("<id name=\"(\\w+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        // Turns id references in attribute values and element text into @+id, which declares the
        // id if nothing else does.
        xml = xml.replace("\"@id/", "\"@+id/").replace(">@id/", ">@+id/");
        // Only a dimen whose value ends in % becomes a fraction item; 50% keeps its text and gains
        // format="fraction".
        xml = xml.replaceAll("<dimen name=\"(\\w+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
        // styles: drop items of framework attrs that API 29 lacks
        Matcher items = Pattern.compile("<item name=\"android:(\\w+)\"[^>]*>[^<]*</item>").matcher(xml);
        // Runs on every xml file, values or not; a kept item is copied unchanged.
        out = new StringBuilder();
        while (items.find()) items.appendReplacement(out, publicAttrs.contains(items.group(1)) ? Matcher.quoteReplacement(items.group()) : "");
        items.appendTail(out);
        xml = out.toString();
        // Outside values folders, attributes in the android namespace that are not public are
        // removed together with their leading whitespace, and android:id is always kept; the
        // styleable pass below applies to values files only.
        if (!values) {
            Matcher a = Pattern.compile("\\sandroid:(\\w+)=\"[^\"]*\"").matcher(xml);
            out = new StringBuilder();
            while (a.find()) a.appendReplacement(out, publicAttrs.contains(a.group(1)) || a.group(1).equals("id") ? Matcher.quoteReplacement(a.group()) : "");
            a.appendTail(out);
            return out.toString();
        }
        // DOTALL lets a block and its attrs span lines; each block is rewritten with its own seen
        // set.
        Matcher ds = Pattern.compile("(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL).matcher(xml);
        out = new StringBuilder();
        while (ds.find()) {
            Matcher at = Pattern.compile("<attr\\b[^>]*?name=\"([\\w:]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL).matcher(ds.group(2));
            StringBuilder body = new StringBuilder();
            Set<String> seen = new HashSet<>();
            while (at.find()) {
                String n = at.group(1);
                String rep;
                // A name repeated within one block is dropped, and the first one kept.
                if (!seen.add(n)) rep = "";
                else if (n.startsWith("android:")) {
                    // A non-public attr becomes android_X and is declared in generated attrs.xml;
                    // aapt names the styleable index Styleable_android_X for both android:X and
                    // android_X, so code using that field still finds it.
                    String bare = n.substring(8);
                    // A public framework attr is reduced to a bare reference, dropping any format
                    // or enum body it carried.
                    if (publicAttrs.contains(bare)) rep = "<attr name=\"" + n + "\"/>";
                    else { localAttrs.add("android_" + bare); rep = "<attr name=\"android_" + bare + "\"/>"; }
                } else rep = at.group();
                at.appendReplacement(body, Matcher.quoteReplacement(rep));
            }
            at.appendTail(body);
            ds.appendReplacement(out, Matcher.quoteReplacement(ds.group(1) + body + ds.group(3)));
        }
        ds.appendTail(out);
        return out.toString();
    }

    /**
     * With wanted null, every entry of finalIds is emitted; otherwise only keys in wanted. Keys
     * read "type name" and values read "javatype value".
     */
    static void writeR(Path rOut, String pkg, Map<String, String> finalIds, Set<String> wanted) throws IOException {
        // The TreeMap orders the nested classes by type name; a type with no emitted entry gets no
        // class.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (Map.Entry<String, String> e : finalIds.entrySet()) {
            if (wanted != null && !wanted.contains(e.getKey())) continue;
            String[] k = e.getKey().split(" "), v = e.getValue().split(" ", 2);
            String type = v[0].equals("int[]") ? "int[]" : "int";
            // A styleable's value is the brace list from R.txt, so int[] { 0x1, 0x2 } becomes new
            // int[]{ 0x1, 0x2 }.
            String value = type.equals("int[]") ? "new int[]" + v[1] : v[1];
            types.computeIfAbsent(k[0], t -> new StringBuilder())
                    .append("    public static ").append(type).append(' ').append(k[1]).append(" = ").append(value).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        // Package dots become directories under rOut, so a.b gives a/b/R.java.
        Path file = rOut.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, src.append("}\n"));
    }

    static void extractClasses(ZipFile aar, Path dest) throws IOException {
        for (ZipEntry e : Collections.list(aar.entries())) {
            String n = e.getName();
            // Takes classes.jar and any jar under libs/, and nothing else.
            if (!n.equals("classes.jar") && !(n.startsWith("libs/") && n.endsWith(".jar"))) continue;
            try (ZipInputStream jar = new ZipInputStream(aar.getInputStream(e))) {
                for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                    // META-INF is skipped, so manifests and signature files of the jars are not
                    // copied.
                    if (c.isDirectory() || c.getName().startsWith("META-INF/")) continue;
                    Path f = dest.resolve(c.getName());
                    Files.createDirectories(f.getParent());
                    // Copies only the current jar entry, since ZipInputStream reports end of
                    // stream at each entry's end; a class found in several jars ends up as the
                    // last one copied.
                    Files.copy(jar, f, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static List<Path> list(Path file) throws IOException {
        List<Path> out = new ArrayList<>();
        // Paths are split on File.pathSeparator; a missing file, or empty parts, give nothing, so
        // a missing list means no AARs.
        if (Files.exists(file)) for (String p : Files.readString(file).trim().split(File.pathSeparator)) if (!p.isEmpty()) out.add(Paths.get(p));
        return out;
    }

    static String read(ZipFile zip, ZipEntry e) throws IOException {
        try (InputStream in = zip.getInputStream(e)) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    static String run(List<String> cmd) throws Exception {
        // stderr is merged into stdout and read to the end before waitFor, so the failure message
        // holds both streams.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The message names the first two words, e.g. "aapt package failed", so cmd needs at least
        // two elements.
        if (p.waitFor() != 0) throw new IllegalStateException(String.join(" ", cmd.subList(0, 2)) + " failed:\n" + output);
        return output;
    }
}
