// Stand-in for the host's view of the game folder: the working directory, the mods in it and the classpath.
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class GameDir {
    private GameDir() {}

    public static Path root() {
        return Paths.get("").toAbsolutePath();
    }

    /** The game folder, each folder under mods/, then each classpath folder. */
    public static List<Path> roots() {
        List<Path> roots = new ArrayList<>();
        roots.add(root());
        try (Stream<Path> mods = Files.list(root().resolve("mods"))) {
            mods.filter(Files::isDirectory).sorted().forEach(roots::add);
        } catch (IOException e) {
            // no mods folder
        }
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            Path path = Paths.get(entry).toAbsolutePath();
            if (!entry.isEmpty() && Files.isDirectory(path) && !roots.contains(path)) roots.add(path);
        }
        return roots;
    }

    /** Every file under dir (one "*" segment matches any folder) in every root whose name ends with suffix. */
    public static List<Path> files(String dir, String suffix) {
        List<Path> found = new ArrayList<>();
        for (Path root : roots()) {
            for (Path base : expand(root, dir)) {
                try (Stream<Path> walk = Files.walk(base)) {
                    found.addAll(walk.filter(Files::isRegularFile)
                            .filter(p -> p.getFileName().toString().endsWith(suffix))
                            .sorted().collect(Collectors.toList()));
                } catch (IOException e) {
                    // unreadable folder
                }
            }
        }
        return found;
    }

    private static List<Path> expand(Path root, String dir) {
        List<Path> bases = List.of(root);
        for (String segment : dir.split("/")) {
            List<Path> next = new ArrayList<>();
            for (Path base : bases) {
                if (segment.equals("*")) {
                    try (Stream<Path> children = Files.list(base)) {
                        children.filter(Files::isDirectory).sorted().forEach(next::add);
                    } catch (IOException e) {
                        // missing folder
                    }
                } else if (Files.isDirectory(base.resolve(segment))) {
                    next.add(base.resolve(segment));
                }
            }
            bases = next;
        }
        return bases;
    }

    /** The file's path below the deepest root that holds it, e.g. data/cobblemon/species/x.json. */
    public static Path relative(Path file) {
        Path best = null;
        for (Path root : roots()) {
            if (file.startsWith(root) && (best == null || root.getNameCount() > best.getNameCount())) best = root;
        }
        return best == null ? file : best.relativize(file);
    }

    public static Optional<Path> find(String relative) {
        return roots().stream().map(r -> r.resolve(relative)).filter(Files::exists).findFirst();
    }
}
