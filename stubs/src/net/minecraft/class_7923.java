// Stand-in for Minecraft's Registries (class_7923): the item registry, built from the loaded en_us lang keys.
package net.minecraft;

import java.util.AbstractMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class class_7923 {
    public static final class_2378<class_1792> field_41178 = new ItemRegistry();

    private class_7923() {}

    // An id is an item when the lang holds its "item.<ns>.<path>" key, or a block's item when it holds
    // "block.<ns>.<path>"; one Item instance per id.
    private static final class ItemRegistry implements class_2378<class_1792> {
        private final Map<class_2960, class_1792> items = new ConcurrentHashMap<>();

        ItemRegistry() {
            items.put(class_1802.field_8162.id(), class_1802.field_8162);
        }

        @Override
        public class_1792 method_10223(class_2960 id) {
            if (id == null) return class_1802.field_8162;
            class_1792 known = items.get(id);
            if (known != null) return known;
            class_1792 candidate = new class_1792(id);
            if (!class_2561.hasTranslation(candidate.method_7876())) candidate = new class_1792(id, "block");
            if (!class_2561.hasTranslation(candidate.method_7876())) return class_1802.field_8162;
            class_1792 previous = items.putIfAbsent(id, candidate);
            return previous != null ? previous : candidate;
        }

        @Override
        public class_2960 method_10221(class_1792 item) {
            // An unknown item gives null here; Minecraft's defaulted item registry gives the
            // default id.
            return item != null && items.get(item.id()) == item ? item.id() : null;
        }

        @Override
        public Set<class_2960> method_10235() {
            // Only air and ids looked up so far, unlike Minecraft's full set.
            return new LinkedHashSet<>(items.keySet());
        }

        @Override
        public Set<Map.Entry<class_5321<class_1792>, class_1792>> method_29722() {
            Set<Map.Entry<class_5321<class_1792>, class_1792>> entries = new LinkedHashSet<>();
            items.forEach((id, item) -> entries.add(new AbstractMap.SimpleImmutableEntry<>(class_5321.method_29179(class_7924.field_41197, id), item)));
            return entries;
        }

        @Override
        public Iterable<class_6880<class_1792>> method_40286(class_6862<class_1792> tag) {
            // Always empty here, where Minecraft yields the tag's entries.
            return List.of();
        }
    }
}
