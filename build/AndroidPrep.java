// Run by exec-maven-plugin (generate-sources) as: java build/AndroidPrep.java <basedir> <build dir>
// 1. unpacks the AARs that maven-dependency-plugin copied to <build>/aarfiles/<scope>/ and puts their
//    classes.jar (+ libs/*.jar) contents into <build>/classes (test scope: <build>/test-classes);
// 2. runs Debian's aapt once: R.java for the app and for every AAR package that has resources,
//    plus the binary resources apk <build>/resources.ap_;
// 3. writes com/android/tools/test_config.properties (read by Robolectric) into <build>/test-classes.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Everything runs inside main, and any failure ends the run with an exception. That includes a
 * missing argument, an unreadable AAR, a library manifest without a package attribute, and a
 * non-zero aapt exit.
 */
public class AndroidPrep {
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath(), build = Paths.get(args[1]).toAbsolutePath();
        // Override with -Dframework.res=<path>; the value is passed to aapt as -I.
        String frameworkRes = System.getProperty("framework.res", "/usr/share/android-framework-res/framework-res.apk");
        Path manifest = base.resolve("src/main/AndroidManifest.xml"), assets = base.resolve("src/main/assets");
        Path classes = build.resolve("classes"), testClasses = build.resolve("test-classes");
        Path gen = build.resolve("generated-sources/aapt"), apk = build.resolve("resources.ap_");

        // The app's own res comes first, and aapt gives earlier -S directories precedence, so an
        // app resource overrides a library resource of the same name.
        List<String> resDirs = new ArrayList<>(List.of(base.resolve("src/main/res").toString()));
        // Sorted and without duplicates, so two AARs declaring one package yield one entry and the
        // --extra-packages argument is the same on every run.
        Set<String> libPackages = new TreeSet<>();
        // Depth 2 reaches aarfiles/<scope>/<name>.aar. The list is sorted and unzip replaces
        // existing files, so when several AARs hold the same class, the last in that order wins.
        for (Path aar : files(build.resolve("aarfiles"), 2, ".aar")) {
            boolean test = aar.getParent().getFileName().toString().equals("test");
            Path dir = build.resolve("aar").resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
            unzip(aar, dir);
            List<Path> jars = new ArrayList<>(files(dir.resolve("libs"), 1, ".jar"));
            // classes.jar is added after the libs jars, so its entries overwrite same-named ones
            // from them.
            jars.add(dir.resolve("classes.jar"));
            for (Path jar : jars) if (Files.exists(jar)) unzip(jar, test ? testClasses : classes);
            // utilcode: its classes only (TimeUtils); its resources are AndroidX-based
            if (!test && !aar.getFileName().toString().startsWith("com.blankj") && !files(dir.resolve("res"), 3, "").isEmpty()) {
                // The res check uses an empty suffix, so any regular file up to three levels below
                // res counts. Test-scope AARs never contribute resources.
                resDirs.add(dir.resolve("res").toString());
                libPackages.add(packageOf(dir.resolve("AndroidManifest.xml")));
            }
        }

        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", frameworkRes, "-J", gen.toString(), "-F", apk.toString()));
        for (String res : resDirs) { cmd.add("-S"); cmd.add(res); }
        // Colon-joined, e.g. a.b:c.d, so aapt also writes an R.java for each library package
        // alongside the app's.
        if (!libPackages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", libPackages)); }
        int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed (" + rc + "): " + String.join(" ", cmd));

        // assets go into the apk after aapt: its -A refuses file names such as the Chinese terms page
        if (Files.isDirectory(assets)) {
            // Opens the apk aapt just wrote as a zip file system; closing it at the end of the try
            // writes the copied entries back into the file.
            try (FileSystem zip = FileSystems.newFileSystem(apk, (ClassLoader) null)) {
                for (Path file : files(assets, 8, "")) {
                    Path target = zip.getPath("assets", assets.relativize(file).toString());
                    Files.createDirectories(target.getParent());
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }

        Properties config = new Properties();
        config.setProperty("android_merged_manifest", manifest.toString());
        config.setProperty("android_resource_apk", apk.toString());
        config.setProperty("android_custom_package", packageOf(manifest));
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        try (OutputStream out = Files.newOutputStream(cfg)) { config.store(out, "written by build/AndroidPrep.java"); }
        System.out.println("AndroidPrep: R classes for app + " + libPackages + ", " + apk);
    }

    /**
     * Returns the sorted regular files at most depth levels below dir whose path ends in suffix.
     * An empty suffix matches every file, and a missing dir gives an empty list instead of an
     * exception.
     */
    static List<Path> files(Path dir, int depth, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.walk(dir, depth)) {
            return s.filter(Files::isRegularFile).filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    static String packageOf(Path manifest) throws IOException {
        // A text match rather than an XML parse: the first package="..." in the file wins, e.g.
        // package="com.x.y" gives com.x.y.
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dest.resolve(e.getName()).normalize();
                // Entries that normalize to a path outside dest (e.g. ../x) are skipped, as are
                // jar manifests, so neither is written into the output directories.
                if (!out.startsWith(dest) || e.getName().equalsIgnoreCase("META-INF/MANIFEST.MF")) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
