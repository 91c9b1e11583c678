// Stand-in for the game itself: does the host's part for one player on this machine, with a game folder as the
// working directory. It reads fabric.mod.json, starts the mod's entrypoints, registers the commands, starts the
// server (SERVER_STARTED), connects one player (JOIN), then reads actions from standard input, one a line.
package standin;

import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress;
import com.cobblemon.mod.common.api.pokedex.SpeciesDexRecord;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.pokemon.Species;
import com.mojang.brigadier.CommandDispatcher;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import javax.imageio.ImageIO;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

public final class Launcher {
    public static final int WIDTH = 480;
    public static final int HEIGHT = 270;

    public final class_310 client = new class_310(WIDTH, HEIGHT);
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    public MinecraftServer server;
    public class_3222 player;
    /** The text of the last frame drawn. */
    public List<String> lastFrameText = List.of();
    private int mouseX;
    private int mouseY;

    private Launcher() {}

    /** Starts the mod, the server and the player's connection, as the game does. */
    public static Launcher start() {
        Launcher game = new Launcher();
        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        CommandRegistrationCallback.EVENT.invoker().register(game.dispatcher, new net.minecraft.class_7157() {}, class_2170.class_5364.field_25421);
        game.server = new MinecraftServer();
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(game.server);
        game.player = new class_3222("Player");
        game.client.field_1724 = new class_746("Player");
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(game.player),
                payload -> ServerPlayNetworking.send(game.player, payload), game.server);
        return game;
    }

    /** Runs one action line and answers with the open screen's class and title. */
    public String perform(String line) throws Exception {
        String[] words = line.trim().split(" +");
        class_437 screen = client.field_1755;
        switch (words[0]) {
            case "catch" -> {
                Species species = PokemonSpecies.INSTANCE.getByName(words[1]);
                if (species == null) return "unknown species: " + words[1];
                CobblemonClient.INSTANCE.getClientPokedexData().getSpeciesRecords()
                        .computeIfAbsent(species.getResourceIdentifier(), SpeciesDexRecord::new)
                        .setKnowledge(PokedexEntryProgress.CAUGHT);
            }
            case "click" -> {
                if (moveMouse(words) != null) screen.method_25402(mouseX, mouseY, 0);
            }
            case "release" -> {
                if (moveMouse(words) != null) screen.method_25406(mouseX, mouseY, 0);
            }
            case "drag" -> {
                if (moveMouse(words) != null) screen.method_25403(mouseX, mouseY, 0, Double.parseDouble(words[3]), Double.parseDouble(words[4]));
            }
            case "scroll" -> {
                if (moveMouse(words) != null) screen.method_25401(mouseX, mouseY, 0, Double.parseDouble(words[3]));
            }
            case "type" -> {
                // Each character goes to the screen open when it is typed, as in the game.
                line.trim().substring(4).trim().chars().forEach(c -> {
                    if (client.field_1755 != null) client.field_1755.method_25400((char) c, 0);
                });
            }
            case "key" -> {
                if (screen != null) screen.method_25404(Integer.parseInt(words[1]), 0, 0);
            }
            case "shot" -> {
                if (words.length >= 4) {
                    mouseX = Integer.parseInt(words[2]);
                    mouseY = Integer.parseInt(words[3]);
                }
                ImageIO.write(render(), "png", new File(words[1]));
            }
            default -> {
                if (!words[0].startsWith("/")) return "unknown action: " + words[0];
                dispatcher.execute(line.trim().substring(1), new class_2168(server, player));
            }
        }
        return status();
    }

    /** Moves the mouse to X Y and lets the screen draw a frame there, as the game does between inputs. */
    private class_437 moveMouse(String[] words) {
        mouseX = Integer.parseInt(words[1]);
        mouseY = Integer.parseInt(words[2]);
        if (client.field_1755 == null) return null;
        render();
        return client.field_1755;
    }

    /** Draws the open screen over a plain backdrop, the mouse where the last action left it. */
    public BufferedImage render() {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
        class_332 context = new class_332(client, image);
        lastFrameText = context.drawnText;
        context.method_25294(0, 0, WIDTH, HEIGHT, 0xFF3A5A40);
        if (client.field_1755 != null) client.field_1755.method_25394(context, mouseX, mouseY, 0f);
        return image;
    }

    public String status() {
        class_437 screen = client.field_1755;
        return screen == null ? "screen: none" : "screen: " + screen.getClass().getSimpleName() + " \"" + screen.method_25440().getString() + "\"";
    }

    public static void main(String[] args) throws IOException {
        Launcher game = start();
        System.out.println(game.status());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) continue;
            try {
                System.out.println(game.perform(line));
            } catch (Exception e) {
                System.out.println("error: " + e.getMessage());
            }
        }
    }
}
