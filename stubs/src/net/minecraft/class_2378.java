// Stand-in for Minecraft's Registry (class_2378): ids, values and tags.
package net.minecraft;

import java.util.Map;
import java.util.Set;

public interface class_2378<T> {
    Set<Map.Entry<class_5321<T>, T>> method_29722();

    Set<class_2960> method_10235();

    Iterable<class_6880<T>> method_40286(class_6862<T> tag);

    T method_10223(class_2960 id);

    class_2960 method_10221(T value);
}
