// Stand-in for Minecraft's Resource (class_3298): a data file that can be opened.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

public class class_3298 {
    private final Path file;

    public class_3298(Path file) {
        this.file = file;
    }

    public InputStream method_14482() throws IOException {
        return Files.newInputStream(file);
    }
}
