// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit;

import java.util.Arrays;
import java.util.Locale;

/** Item and block types. */
public enum Material {
    AIR,
    ARMOR_STAND,
    ARROW,
    BARRIER,
    BLUE_BED,
    BONE,
    BOOK,
    CHAIN_COMMAND_BLOCK,
    CHEST,
    CLOCK,
    COMMAND_BLOCK,
    COMPASS,
    CRAFTING_TABLE,
    CROSSBOW,
    DAYLIGHT_DETECTOR,
    DIAMOND_SWORD,
    EGG,
    ELYTRA,
    EMERALD,
    FEATHER,
    FLINT_AND_STEEL,
    GOLDEN_APPLE,
    IRON_AXE,
    LAVA_BUCKET,
    LEVER,
    NETHER_STAR,
    OAK_SIGN,
    PAPER,
    PLAYER_HEAD,
    PURPLE_STAINED_GLASS_PANE,
    REPEATING_COMMAND_BLOCK,
    ROTTEN_FLESH,
    SHIELD,
    SNOWBALL,
    SPAWNER,
    STONE,
    SUNFLOWER,
    TNT,
    TOTEM_OF_UNDYING,
    WARPED_NYLIUM,
    WATER_BUCKET,
    WHITE_BED,
    WRITABLE_BOOK,
    WRITTEN_BOOK,
    ZOMBIE_HEAD,
    DIRT;

    /** The material of exactly that name, or null. */
    public static Material getMaterial(String name) {
        return Arrays.stream(values()).filter(material -> material.name().equals(name)).findFirst().orElse(null);
    }

    /** The material of that name in any case, with or without "minecraft:" before it, or null. */
    public static Material matchMaterial(String name) {
        // Bukkit also turns spaces into underscores; here "diamond sword" gives null.
        String upper = name.toUpperCase(Locale.ROOT);
        return getMaterial(upper.startsWith("MINECRAFT:") ? upper.substring("MINECRAFT:".length()) : upper);
    }
}
