/*
 * The Android part of the Maven build, run by exec-maven-plugin in generate-sources as a single-file Java program:
 *   java src/build/AndroidBuild.java <project dir> <target dir>
 * It unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test} (classes into target/classes or
 * target/test-classes, res/ into target/res/<aar>), adapts their resources to Debian's aapt v1, runs aapt over the
 * manifest, the app's res and assets and the AARs' res (writing target/resources.ap_ and the R sources), puts
 * android:lStar back into the generated ColorStateListItem styleables, and writes Robolectric's test_config.properties.
 */

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidBuild {
    static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * The id placed in the ColorStateListItem styleable array for android:lStar; addLStar compares
     * ids unsigned against it to find the slot, after adaptRes has stripped every lStar use from
     * the resources.
     */
    static final int LSTAR = 0x01010647;

    public static void main(String[] args) throws Exception {
        Path project = Paths.get(args[0]), target = Paths.get(args[1]);
        Path resRoot = target.resolve("res"), rDir = target.resolve("generated-sources/r");
        // Both outputs are cleared first so that res and R sources of AARs dropped since the last
        // run do not linger; the class directories are not cleared.
        deleteTree(resRoot);
        deleteTree(rDir);
        Files.createDirectories(rDir);

        List<Path> resDirs = new ArrayList<>();
        Path appRes = resRoot.resolve("app");
        // The app's res is copied rather than used in place because adaptRes rewrites files and
        // deletes directories; it is the first -S directory, and the AARs follow in file-name
        // order.
        copyRes(project.resolve("src/main/res"), appRes);
        resDirs.add(appRes);

        Set<String> packages = new TreeSet<>();
        // Test AARs only add classes to test-classes: their res is not extracted and their
        // packages get no R, because both of those branches check for main.
        for (String kind : List.of("main", "test")) {
            Path classes = target.resolve(kind.equals("main") ? "classes" : "test-classes");
            Files.createDirectories(classes);
            List<Path> aars;
            // Both target/aar/main and target/aar/test must exist, since Files.list throws on a
            // missing directory; sorting keeps the order of res directories and of overwritten
            // classes the same on every run.
            try (Stream<Path> s = Files.list(target.resolve("aar").resolve(kind))) {
                aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
            }
            for (Path aar : aars) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path res = resRoot.resolve(name);
                String pkg;
                boolean ownR = false;
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    pkg = packageOf(zip);
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            // For package a.b the prefix is a/b/R$, the internal-name form
                            // compiled classes use for nested R classes such as R$string; ownR
                            // stays true once any jar of the AAR references it.
                            ownR |= unpackJar(zip.getInputStream(e), classes, pkg.replace('.', '/') + "/R$");
                        } else if (kind.equals("main") && n.startsWith("res/") && !e.isDirectory()) {
                            Path out = res.resolve(n.substring(4));
                            Files.createDirectories(out.getParent());
                            try (InputStream in = zip.getInputStream(e)) {
                                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                            }
                        }
                    }
                }
                if (kind.equals("main") && Files.isDirectory(res)) {
                    adaptRes(res);
                    resDirs.add(res);
                }
                // Only libraries whose own classes reference their R get one generated; the
                // TreeSet keeps the --extra-packages list sorted and free of duplicates.
                if (kind.equals("main") && ownR) packages.add(pkg);
            }
        }
        // The app's own package is dropped from the list, since aapt writes R for the manifest's
        // package anyway.
        packages.remove("com.david.waterreminder");

        // framework-res (API 29) lacks android:dataExtractionRules (API 31): aapt gets a copy without it.
        Path manifest = project.resolve("src/main/AndroidManifest.xml"), aaptManifest = target.resolve("AndroidManifest.xml");
        // The regex also removes the whitespace before the attribute; the source manifest stays
        // untouched, and test_config.properties below points Robolectric at it, not at this copy.
        Files.writeString(aaptManifest, Files.readString(manifest).replaceAll("\\s*android:dataExtractionRules=\"[^\"]*\"", ""));
        Path apk = target.resolve("resources.ap_");
        // -m makes aapt put each R.java under its package path inside the -J directory, which is
        // why the R files are found by walking rDir below.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", aaptManifest.toString(), "-I", FRAMEWORK_RES, "-F", apk.toString(),
                "-J", rDir.toString(), "-A", project.resolve("src/main/assets").toString()));
        for (Path d : resDirs) {
            cmd.add("-S");
            cmd.add(d.toString());
        }
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        // inheritIO sends aapt's messages to the build log; a non-zero exit throws before any R
        // file is patched.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        try (Stream<Path> s = Files.walk(rDir)) {
            for (Path r : s.filter(f -> f.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
                Files.writeString(r, addLStar(Files.readString(r)));
            }
        }

        // Written under test-classes so the file is on the test classpath; the manifest path is
        // the unedited source and the resource APK is the one aapt just built.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
                + "\nandroid_custom_package=com.david.waterreminder\n");
    }

    /** The package that the AAR's manifest names. */
    static String packageOf(ZipFile zip) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(zip, zip.getEntry("AndroidManifest.xml")));
        if (!m.find()) throw new IllegalStateException("no package in " + zip.getName());
        return m.group(1);
    }

    /** Unpacks a jar's classes into dir; true when the jar uses the R of the given package prefix. */
    static boolean unpackJar(InputStream jar, Path dir, String rPrefix) throws IOException {
        boolean ownR = false;
        try (ZipInputStream in = new ZipInputStream(jar)) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                // Kotlin finds top-level functions through META-INF/*.kotlin_module; the rest of META-INF would collide.
                if (e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module")) continue;
                byte[] bytes = in.readAllBytes();
                // ISO-8859-1 maps every byte to one char, so the ASCII prefix is found in binary
                // class files without decoding errors.
                if (new String(bytes, StandardCharsets.ISO_8859_1).contains(rPrefix)) ownR = true;
                Path out = dir.resolve(e.getName());
                Files.createDirectories(out.getParent());
                // Files.write replaces an existing file, so a class present in several jars ends
                // up as the copy from the last jar unpacked.
                Files.write(out, bytes);
            }
        }
        return ownR;
    }

    static void copyRes(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path out = to.resolve(from.relativize(f).toString());
                Files.createDirectories(out.getParent());
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        adaptRes(to);
    }

    /** The changes aapt v1 needs in resources written for aapt2 (see ../shared/build-facts.md). */
    static void adaptRes(Path res) throws IOException {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) {
            dirs = s.collect(Collectors.toList());
        }
        for (Path d : dirs) {
            // Directories qualified for an API level above 29 are removed before any XML is read:
            // values-v31 goes, while values-v29 and values-night stay.
            Matcher m = Pattern.compile("-v(\\d+)$").matcher(d.getFileName().toString());
            if (m.find() && Integer.parseInt(m.group(1)) > 29) deleteTree(d);
        }
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) {
            xmls = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        // Macros are gathered from every file of this res directory first, so a use can sit in a
        // different file than its definition.
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
        for (Path f : xmls) {
            String x = Files.readString(f);
            Matcher m = macro.matcher(x);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Set<String> ids = new TreeSet<>();
        Pattern newId = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
        Pattern styleable = Pattern.compile("(?s)<declare-styleable.*?</declare-styleable>");
        for (Path f : xmls) {
            String x = Files.readString(f), y = x;
            y = macro.matcher(y).replaceAll("");
            for (Map.Entry<String, String> e : macros.entrySet()) {
                // Only uses ending at a tag or an attribute quote are inlined: with m defined as
                // 4dp, <dimen name="d">@macro/m</dimen> becomes <dimen name="d">4dp</dimen>.
                y = y.replace("@macro/" + e.getKey() + "<", e.getValue() + "<")
                        .replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"");
            }
            y = y.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            y = y.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            y = y.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
                    "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            // Inside each declare-styleable block, android: attributes lose their format attribute
            // while other attrs keep it; quoteReplacement stops a $ or backslash in the XML from
            // being read as a group reference.
            Matcher s = styleable.matcher(y);
            StringBuilder sb = new StringBuilder();
            while (s.find()) {
                Matcher attr = Pattern.compile("<attr\\b[^>]*name=\"android:[^>]*>").matcher(s.group());
                StringBuilder block = new StringBuilder();
                while (attr.find()) {
                    attr.appendReplacement(block, Matcher.quoteReplacement(attr.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                }
                attr.appendTail(block);
                s.appendReplacement(sb, Matcher.quoteReplacement(block.toString()));
            }
            s.appendTail(sb);
            y = sb.toString();
            // Every lStar use is removed (the attribute in tags, its styleable declaration and
            // style items); addLStar later restores the styleable slot in the generated R.
            y = y.replaceAll("\\s*android:lStar=\"[^\"]*\"", "");
            y = y.replaceAll("<attr name=\"android:lStar\"\\s*/>\\s*", "");
            y = y.replaceAll("<item name=\"android:lStar\">[^<]*</item>\\s*", "");
            Matcher idm = newId.matcher(y);
            while (idm.find()) ids.add(idm.group(1));
            if (!y.equals(x)) Files.writeString(f, y);
        }
        // Each @+id name collected from the rewritten files gets an id item in a values file; the
        // file is created after the walk, so this run does not rescan it.
        if (!ids.isEmpty()) {
            Path values = res.resolve("values");
            Files.createDirectories(values);
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
            Files.writeString(values.resolve("zz_build_ids.xml"), sb.append("</resources>\n").toString());
        }
    }

    /** Puts android:lStar into the ColorStateListItem styleable and shifts the index fields after it. */
    static String addLStar(String r) {
        Matcher m = Pattern.compile("(int\\[\\] ColorStateListItem\\s*=\\s*\\{)([^}]*)\\}").matcher(r);
        // Group 1 keeps the declaration up to the brace and group 2 the ids; a missing array, or
        // one already holding the id, leaves r unchanged, and because the array is rewritten in
        // the same lowercase 0x%08x form, a second call on its own output returns early.
        if (!m.find() || m.group(2).contains("0x01010647")) return r;
        List<Integer> attrs = new ArrayList<>();
        for (String a : m.group(2).split(",")) if (!a.isBlank()) attrs.add(Integer.decode(a.trim()));
        int at = 0;
        while (at < attrs.size() && Integer.compareUnsigned(attrs.get(at), LSTAR) < 0) at++;
        attrs.add(at, LSTAR);
        String array = attrs.stream().map(a -> String.format("0x%08x", a)).collect(Collectors.joining(", "));
        r = r.substring(0, m.start()) + m.group(1) + array + "}" + r.substring(m.end());
        Matcher f = Pattern.compile("(int ColorStateListItem_\\w+\\s*=\\s*)(\\d+);").matcher(r);
        StringBuilder sb = new StringBuilder();
        String modifier = null;
        while (f.find()) {
            int i = Integer.parseInt(f.group(2));
            // Indexes at or after the insertion point shift by one: with at = 1, index 0 stays 0
            // and index 1 becomes 2.
            f.appendReplacement(sb, f.group(1) + (i >= at ? i + 1 : i) + ";");
            // The modifier is the text before int on the first index field's line (indent and
            // keywords), so the new field matches its neighbours.
            if (modifier == null) modifier = r.substring(r.lastIndexOf('\n', f.start()) + 1, f.start());
        }
        f.appendTail(sb);
        if (modifier == null) return sb.toString();
        int end = sb.indexOf("\n", sb.indexOf("int ColorStateListItem_")) + 1;
        sb.insert(end, modifier + "int ColorStateListItem_android_lStar=" + at + ";\n");
        return sb.toString();
    }

    static String read(ZipFile zip, ZipEntry e) throws IOException {
        try (InputStream in = zip.getInputStream(e)) {
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order puts every child before its parent, so each directory is empty
            // when it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
