/*
 * Sends the server's whole spawn-data map to one player and rebuilds it on the client. write
 * GZIP-compresses a binary form: the entry count, then each key and its PokemonSpawnData through
 * writeCompactSpawnData. It then puts the compressed length and the bytes into the buffer. read
 * checks that length, decompresses, and builds a new HashMap through readCompactSpawnData, which
 * must consume fields in exactly the order writeCompactSpawnData emits them. Any IOException on
 * either side is logged and rethrown as a RuntimeException.
 */
package com.velmeno.network;

import com.velmeno.VelmeNo;
import com.velmeno.data.PokemonSpawnData;
import com.velmeno.data.SpawnDataCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

public class SyncSpawnDataPacket implements class_8710 {
    
    public static final class_8710.class_9154<SyncSpawnDataPacket> ID = new class_8710.class_9154<>(NetworkHandler.SYNC_SPAWN_DATA);
    
    public static final class_9139<class_2540, SyncSpawnDataPacket> CODEC = class_9139.method_56438(
        SyncSpawnDataPacket::write, SyncSpawnDataPacket::read);
    
    /**
     * The constructor stores the given map without copying, so on the sending side the packet
     * serializes whatever the map holds when write runs.
     */
    private final Map<String, PokemonSpawnData> data;
    
    public SyncSpawnDataPacket(Map<String, PokemonSpawnData> data) {
        this.data = data;
    }
    
    /**
     * Only the given player receives the map; reaching several players takes one call per player.
     */
    public static void sendToClient(class_3222 player, MinecraftServer server) {
        // Get spawn data from server cache
        Map<String, PokemonSpawnData> cache = SpawnDataCache.getServerCache();
        
        SyncSpawnDataPacket packet = new SyncSpawnDataPacket(cache);
        ServerPlayNetworking.send(player, packet);
    }
    
    private void write(class_2540 buf) {
        try {
            // Compress the entire data payload
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            // Everything written to dataOut passes through the GZIP stream. writeUTF throws an
            // IOException for a string longer than 65535 encoded bytes, and that lands in the
            // catch below.
            DataOutputStream dataOut = new DataOutputStream(new GZIPOutputStream(byteOut));
            
            // Write data map size
            dataOut.writeInt(data.size());
            
            for (Map.Entry<String, PokemonSpawnData> entry : data.entrySet()) {
                dataOut.writeUTF(entry.getKey());
                
                // Compact serialization for each Pokemon
                PokemonSpawnData spawnData = entry.getValue();
                writeCompactSpawnData(dataOut, spawnData);
            }
            
            // Closing finishes the GZIP stream and writes its trailer; taking byteOut's bytes
            // before this would give a truncated stream that read cannot decompress.
            dataOut.close();
            // Wire layout is an int length prefix followed by exactly that many compressed bytes,
            // which read checks before copying.
            byte[] compressed = byteOut.toByteArray();
            
            // Write compressed data to buffer
            buf.method_53002(compressed.length);
            buf.method_52983(compressed);
            
        } catch (IOException e) {
            // Every IOException here is thrown before anything is put into buf, so the buffer
            // stays untouched and the error surfaces unchecked.
            VelmeNo.LOGGER.error("Failed to compress spawn data", e);
            throw new RuntimeException("Failed to compress spawn data", e);
        }
    }
    
    /**
     * The write order here is the wire format. Only the form, the two translated names, the
     * non-natural spawn text and the evolved form are guarded by a presence flag. The others go
     * straight to writeUTF, which throws NullPointerException on null, so they must be non-null.
     */
    private static void writeCompactSpawnData(DataOutputStream out, PokemonSpawnData data) throws IOException {
        // Species
        out.writeUTF(data.getSpecies());
        
        // Form and translated names
        out.writeBoolean(data.getForm() != null);
        // A null form costs a single false byte. A present form writes true, then a 2-byte length
        // and the string's bytes, which the reader mirrors with readBoolean then readUTF.
        if (data.getForm() != null) out.writeUTF(data.getForm());
        out.writeBoolean(data.getTranslatedNameFr() != null);
        if (data.getTranslatedNameFr() != null) out.writeUTF(data.getTranslatedNameFr());
        out.writeBoolean(data.getTranslatedNameEn() != null);
        if (data.getTranslatedNameEn() != null) out.writeUTF(data.getTranslatedNameEn());
        
        // Biomes list
        out.writeInt(data.getBiomes().size());
        for (String biome : data.getBiomes()) {
            out.writeUTF(biome);
        }
        
        // Egg groups
        out.writeInt(data.getEggGroups().size());
        for (String eggGroup : data.getEggGroups()) {
            out.writeUTF(eggGroup);
        }
        
        // Abilities
        out.writeInt(data.getAbilities().size());
        // Each ability is name, description, then the hidden flag, read back in the same order.
        for (PokemonSpawnData.AbilityData ability : data.getAbilities()) {
            out.writeUTF(ability.getName());
            out.writeUTF(ability.getDescription());
            out.writeBoolean(ability.isHidden());
        }
        
        // Types
        out.writeInt(data.getTypes().size());
        for (String type : data.getTypes()) {
            out.writeUTF(type);
        }
        
        // Dex number and non-natural spawn description
        out.writeInt(data.getDexNumber());
        out.writeBoolean(data.getDescriptionSpawnNonNaturel() != null);
        if (data.getDescriptionSpawnNonNaturel() != null) {
            out.writeUTF(data.getDescriptionSpawnNonNaturel());
        }
        
        // Real biomes by category
        Map<String, List<String>> realBiomes = data.getRealBiomesByCategory();
        // The category map is flattened into a count, then each category's key, list size and
        // biomes. The reader fills a HashMap, so category order on the client need not match the
        // server's iteration order.
        out.writeInt(realBiomes.size());
        for (Map.Entry<String, List<String>> entry : realBiomes.entrySet()) {
            out.writeUTF(entry.getKey());
            out.writeInt(entry.getValue().size());
            for (String biome : entry.getValue()) {
                out.writeUTF(biome);
            }
        }
        
        // Moves
        out.writeInt(data.getMoves().size());
        // Eight fields per move: name, type, damage category, power, accuracy, PP, learn method
        // and level. The reader passes them by position to the MoveData constructor in this order.
        for (PokemonSpawnData.MoveData move : data.getMoves()) {
            out.writeUTF(move.getName());
            out.writeUTF(move.getType());
            out.writeUTF(move.getDamageCategory());
            out.writeInt(move.getPower());
            out.writeInt(move.getAccuracy());
            out.writeInt(move.getPp());
            out.writeUTF(move.getLearnMethod());
            out.writeInt(move.getLevel());
        }
        
        // Drops
        out.writeInt(data.getDrops().size());
        // The drop percentage is written as a double, so it keeps full precision rather than being
        // rounded to an int.
        for (PokemonSpawnData.DropData drop : data.getDrops()) {
            out.writeUTF(drop.getItemId());
            out.writeInt(drop.getMinQuantity());
            out.writeInt(drop.getMaxQuantity());
            out.writeDouble(drop.getPercentage());
            out.writeUTF(drop.getSource());
        }
        
        // Evolutions
        out.writeInt(data.getEvolutions().size());
        for (PokemonSpawnData.EvolutionData evo : data.getEvolutions()) {
            out.writeUTF(evo.getEvolvedSpecies());
            // The evolved form is optional and uses the same flag-then-string scheme as the
            // top-level form.
            out.writeBoolean(evo.getEvolvedForm() != null);
            if (evo.getEvolvedForm() != null) out.writeUTF(evo.getEvolvedForm());
            out.writeUTF(evo.getCondition());
        }
        
        // Time ranges
        out.writeInt(data.getTimeRanges().size());
        for (String timeRange : data.getTimeRanges()) {
            out.writeUTF(timeRange);
        }
    }
    
    private static SyncSpawnDataPacket read(class_2540 buf) {
        try {
            // Read compressed data
            int compressedLength = buf.readInt();
            // Rejects a negative length or one larger than what remains. For example, a prefix of
            // 5000 with 4000 readable bytes fails before the array is allocated.
            if (compressedLength < 0 || compressedLength > buf.readableBytes()) {
                throw new IOException("Invalid compressed data length: " + compressedLength);
            }
            byte[] compressed = new byte[compressedLength];
            buf.method_52979(compressed);
            
            // Decompress data
            ByteArrayInputStream byteIn = new ByteArrayInputStream(compressed);
            // GZIPInputStream reads the GZIP header when constructed, so a payload that is not
            // valid GZIP fails here with an IOException.
            DataInputStream dataIn = new DataInputStream(new GZIPInputStream(byteIn));
            
            // Read data map size
            int size = dataIn.readInt();
            Map<String, PokemonSpawnData> map = new HashMap<>();
            
            for (int i = 0; i < size; i++) {
                String key = dataIn.readUTF();
                PokemonSpawnData spawnData = readCompactSpawnData(dataIn);
                // A repeated key would overwrite the earlier entry, but the writer iterates a Map,
                // whose keys are unique.
                map.put(key, spawnData);
            }
            
            dataIn.close();
            return new SyncSpawnDataPacket(map);
            
        } catch (IOException e) {
            VelmeNo.LOGGER.error("Failed to decompress spawn data", e);
            throw new RuntimeException("Failed to decompress spawn data", e);
        }
    }
    
    /**
     * If a field is added, removed or reordered on one side only, every later read is shifted, and
     * the whole packet decodes wrongly or throws.
     */
    private static PokemonSpawnData readCompactSpawnData(DataInputStream in) throws IOException {
        String species = in.readUTF();
        String form = in.readBoolean() ? in.readUTF() : null;
        String translatedNameFr = in.readBoolean() ? in.readUTF() : null;
        String translatedNameEn = in.readBoolean() ? in.readUTF() : null;
        
        // Read biomes
        int biomeCount = in.readInt();
        List<String> biomes = new ArrayList<>();
        for (int i = 0; i < biomeCount; i++) {
            biomes.add(in.readUTF());
        }
        
        // Read egg groups
        int eggCount = in.readInt();
        List<String> eggGroups = new ArrayList<>();
        for (int i = 0; i < eggCount; i++) {
            eggGroups.add(in.readUTF());
        }
        
        // Read abilities
        int abilityCount = in.readInt();
        List<PokemonSpawnData.AbilityData> abilities = new ArrayList<>();
        for (int i = 0; i < abilityCount; i++) {
            String name = in.readUTF();
            String desc = in.readUTF();
            boolean hidden = in.readBoolean();
            abilities.add(new PokemonSpawnData.AbilityData(name, desc, hidden));
        }
        
        // Read types
        int typeCount = in.readInt();
        List<String> types = new ArrayList<>();
        for (int i = 0; i < typeCount; i++) {
            types.add(in.readUTF());
        }
        
        int dexNumber = in.readInt();
        String descSpawnNonNaturel = in.readBoolean() ? in.readUTF() : null;
        
        // Read real biomes by category
        int categoryCount = in.readInt();
        Map<String, List<String>> realBiomesByCategory = new HashMap<>();
        for (int i = 0; i < categoryCount; i++) {
            String category = in.readUTF();
            int biomeListCount = in.readInt();
            List<String> biomeList = new ArrayList<>();
            for (int j = 0; j < biomeListCount; j++) {
                biomeList.add(in.readUTF());
            }
            realBiomesByCategory.put(category, biomeList);
        }
        
        // Read moves
        int moveCount = in.readInt();
        List<PokemonSpawnData.MoveData> moves = new ArrayList<>();
        for (int i = 0; i < moveCount; i++) {
            // Java evaluates constructor arguments left to right, so these inline reads consume
            // the stream in parameter order.
            moves.add(new PokemonSpawnData.MoveData(
                in.readUTF(), in.readUTF(), in.readUTF(),
                in.readInt(), in.readInt(), in.readInt(),
                in.readUTF(), in.readInt()
            ));
        }
        
        // Read drops
        int dropCount = in.readInt();
        List<PokemonSpawnData.DropData> drops = new ArrayList<>();
        for (int i = 0; i < dropCount; i++) {
            // Same left-to-right rule: item ID, minimum, maximum, percentage and source, matching
            // the writer.
            drops.add(new PokemonSpawnData.DropData(
                in.readUTF(), in.readInt(), in.readInt(), in.readDouble(), in.readUTF()
            ));
        }
        
        // Read evolutions
        int evoCount = in.readInt();
        List<PokemonSpawnData.EvolutionData> evolutions = new ArrayList<>();
        for (int i = 0; i < evoCount; i++) {
            String evolvedSpecies = in.readUTF();
            String evolvedForm = in.readBoolean() ? in.readUTF() : null;
            String conditionStr = in.readUTF();
            evolutions.add(new PokemonSpawnData.EvolutionData(evolvedSpecies, evolvedForm, conditionStr));
        }
        
        // Read time ranges
        int timeRangeCount = in.readInt();
        List<String> timeRanges = new ArrayList<>();
        for (int i = 0; i < timeRangeCount; i++) {
            timeRanges.add(in.readUTF());
        }
        
        return new PokemonSpawnData(species, form, translatedNameFr, translatedNameEn, biomes, eggGroups,
                                  abilities, types, dexNumber, descSpawnNonNaturel, realBiomesByCategory,
                                  moves, drops, evolutions, timeRanges);
    }
    
    /**
     * On the client, NetworkHandler hands this decoded map to SpawnDataCache.setClientCache.
     */
    public Map<String, PokemonSpawnData> getData() {
        return data;
    }
    
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
