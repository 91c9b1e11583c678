// Stand-in for Minecraft's TextRenderer (class_327): fixed 6 px advance, 9 px line.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text == null ? 0 : visibleChars(text) * 6;
    }

    public int method_27525(class_2561 text) {
        return text == null ? 0 : method_1727(text.getString());
    }

    // Code points that are not part of a "§x" formatting pair.
    static int visibleChars(String text) {
        int count = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            if (cp == '§') {
                if (i < text.length()) i += Character.charCount(text.codePointAt(i));
            } else {
                count++;
            }
        }
        return count;
    }
}
