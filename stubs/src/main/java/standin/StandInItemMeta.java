// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;

/** The meta of an item that is not a head. */
public class StandInItemMeta implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private final StandInDataContainer data = new StandInDataContainer();

    public StandInItemMeta() {
    }

    /** A copy of what other holds (of any kind). */
    public StandInItemMeta(ItemMeta other) {
        StandInItemMeta meta = (StandInItemMeta) other;
        displayName = meta.displayName;
        lore = meta.lore == null ? null : new ArrayList<>(meta.lore);
        enchants.putAll(meta.enchants);
        flags.addAll(meta.flags);
        data.values.putAll(meta.data.values);
    }

    @Override
    public boolean hasDisplayName() {
        return displayName != null;
    }

    @Override
    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name == null || name.isEmpty() ? null : name;
    }

    @Override
    public boolean hasLore() {
        return lore != null;
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
    }

    @Override
    public boolean hasEnchants() {
        return !enchants.isEmpty();
    }

    @Override
    public Map<Enchantment, Integer> getEnchants() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(enchants));
    }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        if (ignoreLevelRestriction || level >= 1 && level <= ench.getMaxLevel()) {
            Integer old = enchants.put(ench, level);
            return old == null || old != level;
        }
        return false;
    }

    @Override
    public void addItemFlags(ItemFlag... itemFlags) {
        Collections.addAll(flags, itemFlags);
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    @Override
    public StandInItemMeta clone() {
        return new StandInItemMeta(this);
    }

    /** What the meta holds, keyed by name; an empty meta gives only "meta-type". */
    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("meta-type", this instanceof StandInSkullMeta ? "SKULL" : "UNSPECIFIC");
        if (displayName != null) {
            map.put("display-name", displayName);
        }
        if (lore != null) {
            map.put("lore", new ArrayList<>(lore));
        }
        if (!enchants.isEmpty()) {
            LinkedHashMap<String, Integer> e = new LinkedHashMap<>();
            enchants.forEach((ench, level) -> e.put(ench.getKey().getKey(), level));
            map.put("enchants", e);
        }
        if (!flags.isEmpty()) {
            ArrayList<String> f = new ArrayList<>();
            flags.forEach(flag -> f.add(flag.name()));
            map.put("ItemFlags", f);
        }
        if (!data.values.isEmpty()) {
            LinkedHashMap<String, Object> d = new LinkedHashMap<>();
            data.values.forEach((key, value) -> d.put(key.toString(), value));
            map.put("PublicBukkitValues", d);
        }
        return map;
    }

    /** The meta that serialize() described. */
    @SuppressWarnings("unchecked")
    public static ItemMeta deserialize(Map<String, Object> map) {
        StandInItemMeta meta = "SKULL".equals(map.get("meta-type")) ? new StandInSkullMeta() : new StandInItemMeta();
        meta.displayName = (String) map.get("display-name");
        if (map.get("lore") != null) {
            meta.lore = new ArrayList<>((List<String>) map.get("lore"));
        }
        ((Map<String, Integer>) map.getOrDefault("enchants", Map.of())).forEach((key, level) ->
                meta.enchants.put(Enchantment.getByKey(NamespacedKey.minecraft(key)), level));
        ((List<String>) map.getOrDefault("ItemFlags", List.of())).forEach(flag -> meta.flags.add(ItemFlag.valueOf(flag)));
        ((Map<String, Object>) map.getOrDefault("PublicBukkitValues", Map.of())).forEach((key, value) -> {
            String[] parts = key.split(":", 2);
            meta.data.values.put(new NamespacedKey(parts[0], parts[1]), value);
        });
        if (meta instanceof StandInSkullMeta skull && map.get("skull-owner") != null) {
            skull.setOwningPlayer(Bukkit.getOfflinePlayer(UUID.fromString((String) map.get("skull-owner"))));
        }
        return meta;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StandInItemMeta other && serialize().equals(other.serialize());
    }

    @Override
    public int hashCode() {
        return serialize().hashCode();
    }
}
