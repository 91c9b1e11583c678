// Stand-in for Minecraft's TagKey (class_6862): a registry and a tag id.
package net.minecraft;

public final class class_6862<T> {
    private final class_5321<? extends class_2378<T>> registry;
    private final class_2960 id;

    private class_6862(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        this.registry = registry;
        this.id = id;
    }

    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        // Builds a new key each call; Minecraft interns tag keys, reusing one instance.
        return new class_6862<>(registry, id);
    }

    public class_2960 comp_327() {
        return id;
    }

    @Override
    public String toString() {
        return "TagKey[" + registry.method_29177() + " / " + id + "]";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_6862<?> other && other.registry.equals(registry) && other.id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
