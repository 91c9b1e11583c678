// Stand-in for the server's resource manager: every data/<ns>/<path> file of the game folder, its mods and the classpath.
package standin;

import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

public class GameResources implements class_3300 {
    @Override
    public Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate) {
        Map<class_2960, class_3298> found = new TreeMap<>();
        for (Path file : GameDir.files("data/*/" + startingPath, "")) {
            Path rel = GameDir.relative(file);
            String path = rel.subpath(2, rel.getNameCount()).toString().replace('\\', '/');
            class_2960 id = class_2960.method_12829(rel.getName(1) + ":" + path);
            if (id != null && allowedPathPredicate.test(id)) found.put(id, new class_3298(file));
        }
        return found;
    }
}
