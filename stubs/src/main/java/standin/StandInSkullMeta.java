// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package standin;

import java.util.Map;

import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/** The meta of a head: the player whose face it shows. */
public class StandInSkullMeta extends StandInItemMeta implements SkullMeta {
    private OfflinePlayer owner;

    public StandInSkullMeta() {
    }

    public StandInSkullMeta(ItemMeta other) {
        super(other);
        if (other instanceof StandInSkullMeta skull) {
            owner = skull.owner;
        }
    }

    @Override
    public boolean setOwningPlayer(OfflinePlayer owner) {
        this.owner = owner;
        return true;
    }

    @Override
    public StandInSkullMeta clone() {
        return new StandInSkullMeta(this);
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = super.serialize();
        if (owner != null) {
            map.put("skull-owner", owner.getUniqueId().toString());
        }
        return map;
    }
}
