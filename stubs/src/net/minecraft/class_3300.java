// Stand-in for Minecraft's ResourceManager (class_3300): finds data files by path.
package net.minecraft;

import java.util.Map;
import java.util.function.Predicate;

public interface class_3300 {
    Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate);
}
