// Stand-in for the game's registries: ids mapped to values, with tags that list ids or other tags.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_6880;

public class SimpleRegistry<T> implements class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final T defaultValue;
    private final Map<class_2960, T> values = new LinkedHashMap<>();
    private final Map<class_2960, List<String>> tags = new LinkedHashMap<>();

    public SimpleRegistry(class_5321<? extends class_2378<T>> key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public T register(class_2960 id, T value) {
        values.put(id, value);
        return value;
    }

    /** Adds entries to a tag: "ns:path" names a value, "#ns:path" another tag. */
    public void tag(class_2960 tagId, List<String> members) {
        tags.computeIfAbsent(tagId, k -> new ArrayList<>()).addAll(members);
    }

    @Override
    public Set<Map.Entry<class_5321<T>, T>> method_29722() {
        Set<Map.Entry<class_5321<T>, T>> entries = new LinkedHashSet<>();
        values.forEach((id, value) -> entries.add(Map.entry(class_5321.method_29179(key, id), value)));
        return entries;
    }

    @Override
    public Set<class_2960> method_10235() {
        return new LinkedHashSet<>(values.keySet());
    }

    @Override
    public Iterable<class_6880<T>> method_40286(class_6862<T> tag) {
        Set<class_2960> ids = new LinkedHashSet<>();
        collect(tag.comp_327(), ids, new LinkedHashSet<>());
        List<class_6880<T>> entries = new ArrayList<>();
        for (class_2960 id : ids) {
            T value = values.get(id);
            if (value != null) entries.add(entry(id, value));
        }
        return entries;
    }

    private void collect(class_2960 tagId, Set<class_2960> ids, Set<class_2960> seen) {
        if (!seen.add(tagId)) return;
        for (String member : tags.getOrDefault(tagId, List.of())) {
            if (member.startsWith("#")) {
                collect(class_2960.method_60654(member.substring(1)), ids, seen);
            } else {
                ids.add(class_2960.method_60654(member));
            }
        }
    }

    private class_6880<T> entry(class_2960 id, T value) {
        class_5321<T> entryKey = class_5321.method_29179(key, id);
        return new class_6880<T>() {
            @Override
            public Optional<class_5321<T>> method_40230() {
                return Optional.of(entryKey);
            }

            @Override
            public T comp_349() {
                return value;
            }
        };
    }

    @Override
    public T method_10223(class_2960 id) {
        return id == null ? defaultValue : values.getOrDefault(id, defaultValue);
    }

    @Override
    public class_2960 method_10221(T value) {
        for (Map.Entry<class_2960, T> entry : values.entrySet()) {
            if (entry.getValue() == value) return entry.getKey();
        }
        return null;
    }
}
