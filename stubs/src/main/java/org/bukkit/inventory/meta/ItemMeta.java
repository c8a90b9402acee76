// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

/** Display name, lore, enchantments, flags and persistent data of an item stack. */
public interface ItemMeta extends Cloneable {
    boolean hasDisplayName();

    /** The display name, or "" when there is none. */
    String getDisplayName();

    /** Sets the display name; null or "" removes it. */
    void setDisplayName(String name);

    boolean hasLore();

    /** A new, changeable copy of the lore, or null when there is none. */
    List<String> getLore();

    /** Sets a copy of the lore; null or an empty list removes it. */
    void setLore(List<String> lore);

    boolean hasEnchants();

    Map<Enchantment, Integer> getEnchants();

    /** Adds or changes an enchantment; the stand-in sets any level it is given. */
    boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);

    void addItemFlags(ItemFlag... itemFlags);

    PersistentDataContainer getPersistentDataContainer();

    ItemMeta clone();
}
