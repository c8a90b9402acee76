// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package standin;

import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.meta.SkullMeta;

/** The meta of a head: the UUID of the player whose face it shows. */
public class StandInSkullMeta extends StandInItemMeta implements SkullMeta {
    private static final long serialVersionUID = 1L;

    private UUID owner;

    public StandInSkullMeta() {
    }

    private StandInSkullMeta(StandInSkullMeta other) {
        super(other);
        owner = other.owner;
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && owner == null;
    }

    @Override
    public boolean setOwningPlayer(OfflinePlayer player) {
        // Keeps only the UUID, unlike Bukkit, which also keeps the player's name.
        owner = player == null ? null : player.getUniqueId();
        return true;
    }

    @Override
    public StandInSkullMeta clone() {
        return new StandInSkullMeta(this);
    }
}
