// Stand-in host helper (not a Minecraft class): a ResourceManager over the classpath's
// directories and jars.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

/**
 * Reads text resources from the classpath: listFiles walks each directory or jar that holds the
 * root folder and keys files by namespace and path below the folder, and read loads one file. When
 * two classpath entries share an id, the first found is kept, whereas Minecraft's resource manager
 * lets the last-loaded pack win. Files are read eagerly as UTF-8 text, not as lazy resources.
 */
final class ClasspathResources implements ResourceManager {
    private final String root;

    ClasspathResources(String root) {
        this.root = root;
    }

    private static ClassLoader loader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : ClasspathResources.class.getClassLoader();
    }

    @Override
    public Map<ResourceLocation, String> listFiles(String folder, String suffix) {
        Map<ResourceLocation, String> out = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        try {
            Enumeration<URL> roots = loader().getResources(root);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("file")) scanDir(Paths.get(url.toURI()), folder, suffix, out);
                else if (url.getProtocol().equals("jar")) scanJar(((JarURLConnection) url.openConnection()).getJarFile(), folder, suffix, out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    private void scanDir(Path base, String folder, String suffix, Map<ResourceLocation, String> out) throws IOException {
        if (!Files.isDirectory(base)) return;
        try (Stream<Path> namespaces = Files.list(base)) {
            for (Path ns : (Iterable<Path>) namespaces::iterator) {
                Path dir = ns.resolve(folder);
                if (!Files.isDirectory(dir)) continue;
                try (Stream<Path> files = Files.walk(dir)) {
                    for (Path f : (Iterable<Path>) files::iterator) {
                        String rel = dir.relativize(f).toString().replace('\\', '/');
                        if (Files.isRegularFile(f) && rel.endsWith(suffix))
                            out.putIfAbsent(id(ns.getFileName().toString(), rel, suffix), Files.readString(f));
                    }
                }
            }
        }
    }

    private void scanJar(JarFile jar, String folder, String suffix, Map<ResourceLocation, String> out) throws IOException {
        Enumeration<JarEntry> entries = jar.entries();
        while (entries.hasMoreElements()) {
            JarEntry e = entries.nextElement();
            String[] parts = e.getName().split("/", 4); // root, ns, folder..., file
            if (e.isDirectory() || parts.length < 4 || !parts[0].equals(root)) continue;
            String prefix = root + "/" + parts[1] + "/" + folder + "/";
            if (!e.getName().startsWith(prefix) || !e.getName().endsWith(suffix)) continue;
            try (InputStream in = jar.getInputStream(e)) {
                out.putIfAbsent(id(parts[1], e.getName().substring(prefix.length()), suffix),
                        new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
    }

    private static ResourceLocation id(String ns, String rel, String suffix) {
        return new ResourceLocation(ns, rel.substring(0, rel.length() - suffix.length()));
    }

    @Override
    public Optional<String> read(ResourceLocation location) {
        String path = root + "/" + location.m_135827_() + "/" + location.m_135815_();
        try (InputStream in = loader().getResourceAsStream(path)) {
            return in == null ? Optional.empty() : Optional.of(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return Optional.empty();
        }
    }
}
