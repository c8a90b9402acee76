// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.metadata.MetadataValue;

/**
 * A player. One object per name for the server's life: it keeps its inventory, place and game mode
 * between sessions, and prints the messages it gets only while online.
 */
public class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    private final UUID id;
    private final StandInPlayerInventory inventory = new StandInPlayerInventory(this);
    private Location location;
    private GameMode gameMode = GameMode.SURVIVAL;
    private int totalExperience;
    StandInView view;
    Player killer;
    boolean playedBefore;

    public StandInPlayer(StandInServer server, String name, Location spawn) {
        this.server = server;
        this.name = name;
        this.id = StandInServer.offlineUUID(name);
        this.location = spawn;
    }

    @Override
    public void sendMessage(String message) {
        if (isOnline()) {
            server.print("[to " + name + "] " + message);
        }
    }

    @Override
    public boolean hasPermission(String node) {
        return server.hasPermission(name, isOp(), node);
    }

    @Override
    public boolean isOp() {
        return server.isOp(name);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public Player getPlayer() {
        return this;
    }

    /** False during the first session of this name, true from the next on. */
    @Override
    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    @Override
    public boolean isOnline() {
        return server.getPlayer(id) == this;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    /** Moves the player there, closing the inventory open on the screen. */
    @Override
    public boolean teleport(Location location) {
        // No PlayerTeleportEvent fires and the result is always true, unlike Bukkit, where a
        // cancelled teleport returns false.
        closeInventory();
        this.location = location;
        return true;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    /** Opens the inventory (printing its title and filled slots) in place of the one open before. */
    @Override
    public InventoryView openInventory(Inventory inventory) {
        String title = inventory instanceof StandInInventory s ? s.title : inventory.getType().name();
        view = new StandInView(inventory, title);
        server.print("[" + name + " opens] " + title);
        for (int i = 0; i < inventory.getSize(); i++) {
            if (inventory.getItem(i) != null) {
                server.print(StandInServer.describe(i, inventory.getItem(i)));
            }
        }
        return view;
    }

    @Override
    public void closeInventory() {
        // Fires no InventoryCloseEvent, unlike Bukkit.
        view = null;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    @Override
    public int getTotalExperience() {
        // Always 0 here, since nothing sets it; Bukkit gives the player's experience.
        return totalExperience;
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    @Override
    public void setMetadata(String metadataKey, MetadataValue newMetadataValue) {
        List<MetadataValue> values = server.metadata(id).computeIfAbsent(metadataKey, k -> new ArrayList<>());
        values.removeIf(v -> v.getOwningPlugin() == newMetadataValue.getOwningPlugin());
        values.add(newMetadataValue);
    }

    @Override
    public List<MetadataValue> getMetadata(String metadataKey) {
        return List.copyOf(server.metadata(id).getOrDefault(metadataKey, List.of()));
    }

    @Override
    public boolean hasMetadata(String metadataKey) {
        return !server.metadata(id).getOrDefault(metadataKey, List.of()).isEmpty();
    }
}
