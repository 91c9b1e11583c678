// Stand-in for Minecraft's ItemStack (class_1799): one item, no count or data.
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162);

    private final class_1792 item;

    public class_1799(class_1792 item) {
        this.item = item == null ? class_1802.field_8162 : item;
    }

    public class_1792 method_7909() {
        return item;
    }

    public boolean method_7960() {
        return item == class_1802.field_8162;
    }

    public class_2561 method_7964() {
        return class_2561.method_43471(item.method_7876());
    }
}
