// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.inventory;

import java.io.Serializable;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

import standin.StandInItemMeta;

/** A stack of items: material, amount, durability and meta. It is written to a stream as any Serializable. */
public class ItemStack implements Cloneable, Serializable {
    /**
     * Bukkit's ItemStack is not Serializable but ConfigurationSerializable.
     */
    private static final long serialVersionUID = 1L;

    private final Material type;
    private final int amount;
    private final short durability;
    /** A StandInItemMeta, or null while nothing was set. */
    private ItemMeta meta;

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public short getDurability() {
        return durability;
    }

    /** A copy of the stack's meta (changing it changes nothing until setItemMeta), or null for AIR. */
    public ItemMeta getItemMeta() {
        return meta == null ? Bukkit.getItemFactory().getItemMeta(type) : meta.clone();
    }

    /** Whether the meta holds anything at all. */
    public boolean hasItemMeta() {
        return meta != null && !((StandInItemMeta) meta).isEmpty();
    }

    /** Keeps a copy of the meta; null removes it. */
    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : itemMeta.clone();
        // Always true; Bukkit gives false for a meta that does not fit the material.
        return true;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return meta == null ? Map.of() : meta.getEnchants();
    }

    /** Adds the enchantment at any level, whatever the material (AIR excepted: it has no meta). */
    public void addUnsafeEnchantment(Enchantment ench, int level) {
        if (meta == null) {
            meta = Bukkit.getItemFactory().getItemMeta(type);
        }
        if (meta != null) {
            meta.addEnchant(ench, level, true);
        }
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta == null ? null : meta.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
