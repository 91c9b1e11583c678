package com.velmeno;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import standin.Launcher;

/**
 * The test game folder (src/test/resources/testgame, the tests' working directory), started as the game does.
 */
public final class TestGame {
    /**
     * The path is relative, so it resolves against the working directory, which is the test game
     * folder.
     */
    public static final Path CONFIG = Paths.get("config/velmeno");

    private TestGame() {}

    /** Removes what an earlier start generated, so this start is a first start. */
    public static void clearGeneratedConfig() throws IOException {
        if (Files.exists(CONFIG)) {
            try (Stream<Path> files = Files.walk(CONFIG)) {
                // Reverse order deletes files before their folders, because Files.delete fails on
                // a folder that is not empty.
                for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
                    Files.delete(file);
                }
            }
        }
    }

    public static Launcher firstStart() throws IOException {
        clearGeneratedConfig();
        return Launcher.start();
    }
}
