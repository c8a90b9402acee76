package fr.obrolia.plugin;

import org.bukkit.Material;

/**
 * One entry of the game rule menu, built by Main.Init_Gamerule_List: the menu slot, the rule
 * name, the display name (with '&' colour codes), the "true"/"false" status and the icon.
 */
public class CustomObject {
    /**
     * The inventory slot. Init_Gamerule_List numbers the entries from 9 upward.
     */
    private final int index;
    private final String name;
    private final String displayName;
    /**
     * The only field that can change after construction.
     */
    private String status;
    private final Material material;

    public CustomObject(int index, String name, String displayName, String status, Material material) {
        this.index = index;
        this.name = name;
        this.displayName = displayName;
        this.status = status;
        this.material = material;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Material getMaterial() {
        return material;
    }
}
