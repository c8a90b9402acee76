// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit;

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
    APPLE,
    BREAD,
    COBBLESTONE,
    DIAMOND,
    DIAMOND_PICKAXE,
    DIRT,
    GOLD_INGOT,
    IRON_INGOT,
    IRON_SWORD,
    OAK_LOG,
    STICK,
    TORCH;

    /** The material of exactly that name, or null. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }

    /** Like getMaterial, but takes "minecraft:" keys, any case, and spaces for underscores. */
    public static Material matchMaterial(String name) {
        String filtered = name;
        if (filtered.startsWith(NamespacedKey.MINECRAFT + ":")) {
            filtered = filtered.substring((NamespacedKey.MINECRAFT + ":").length());
        }
        filtered = filtered.toUpperCase(Locale.ROOT).replaceAll("\\s+", "_").replaceAll("\\W", "");
        return getMaterial(filtered);
    }
}
