// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

/**
 * The stand-in server: players, worlds, plug-ins (from plugins/*.jar or a class path) and the
 * console, whose lines (see execute) stand for what players do. It prints the log, the messages
 * players get and the inventories they open, with colour codes stripped.
 */
public class StandInServer implements Server {
    private static final Pattern ANSI = Pattern.compile("\u001B\\[[;\\d]*m");
    private static final String PLACEHOLDER_API_YML = "name: PlaceholderAPI\nmain: standin.StandInServer\nversion: stand-in\n";

    private final File folder;
    private final PrintStream out;
    private final Logger logger = new Logger("Server", null) {
    };
    private final StandInPluginManager pluginManager;
    private final StandInScheduler scheduler = new StandInScheduler(this);
    private final StandInItemFactory itemFactory = new StandInItemFactory();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    /** Every player who joined, by name, kept while they are offline. */
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private final Map<UUID, StandInPlayer> online = new LinkedHashMap<>();
    /** The names in players.txt: those who joined before, on any run. */
    private final Map<UUID, String> known = new LinkedHashMap<>();
    private final Set<String> ops = new HashSet<>();
    private final Map<String, Set<String>> granted = new HashMap<>();
    private final Map<UUID, Map<String, List<MetadataValue>>> metadata = new HashMap<>();
    /** Items on the ground, the one dropped last at the end. */
    private final List<StandInItem> ground = new ArrayList<>();
    private final CommandSender console = new ConsoleSender();
    private StringBuilder printed = new StringBuilder();

    /** Sets Bukkit's server to this one, creates the world "world" and registers a plug-in named PlaceholderAPI. */
    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        logger.setUseParentHandlers(false);
        logger.setLevel(Level.INFO);
        logger.addHandler(new Handler() {
            private final Formatter formatter = new SimpleFormatter();

            @Override
            public void publish(LogRecord record) {
                StringBuilder text = new StringBuilder("[" + record.getLoggerName() + "] " + record.getLevel().getName()
                        + ": " + formatter.formatMessage(record));
                if (record.getThrown() != null) {
                    StringWriter trace = new StringWriter();
                    record.getThrown().printStackTrace(new PrintWriter(trace));
                    text.append('\n').append(trace.toString().stripTrailing());
                }
                print(text.toString());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        pluginManager = new StandInPluginManager(this);
        Bukkit.setServer(this);
        worlds.put("world", new StandInWorld("world"));
        File list = new File(folder, "players.txt");
        try {
            if (list.exists()) {
                for (String name : Files.readAllLines(list.toPath(), StandardCharsets.UTF_8)) {
                    if (!name.isBlank()) {
                        known.put(offlineUUID(name.strip()), name.strip());
                    }
                }
            }
            pluginManager.load(PLACEHOLDER_API_YML, null, null);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Loads every plugins/*.jar, each through its plugin.yml. */
    public void loadPlugins() {
        File[] jars = pluginsFolder().listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars == null) {
            return;
        }
        Arrays.sort(jars);
        for (File jar : jars) {
            try {
                URLClassLoader classLoader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
                URL yml = classLoader.findResource("plugin.yml");
                if (yml == null) {
                    throw new IllegalArgumentException("it holds no plugin.yml");
                }
                pluginManager.load(read(yml), classLoader, jar);
            } catch (Exception ex) {
                logger.log(Level.SEVERE, "plugins/" + jar.getName() + " was left out", ex);
            }
        }
    }

    /** Loads the plug-in whose plugin.yml and classes that class loader has (the tests' class path). */
    public Plugin loadPlugin(ClassLoader loader) {
        try {
            URL yml = loader.getResource("plugin.yml");
            if (yml == null) {
                throw new IllegalArgumentException("No plugin.yml on that class path");
            }
            return pluginManager.load(read(yml), loader, loader);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** onEnable of each loaded plug-in not yet enabled. */
    public void enablePlugins() {
        for (Plugin plugin : List.copyOf(pluginManager.plugins.keySet())) {
            pluginManager.enable(plugin);
        }
    }

    /** onDisable of each plug-in (last loaded first); drops its handlers, commands, tasks and metadata. */
    public void disablePlugins() {
        List<Plugin> plugins = new ArrayList<>(pluginManager.plugins.keySet());
        Collections.reverse(plugins);
        for (Plugin plugin : plugins) {
            pluginManager.disable(plugin);
        }
    }

    private static String read(URL url) throws IOException {
        URLConnection connection = url.openConnection();
        connection.setUseCaches(false);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Runs one console line and returns all that was printed meanwhile (also written to out):
     * join NAME, quit NAME, op NAME, perm NAME NODE, NAME /command args, console /command args,
     * tab NAME /command args, click NAME SLOT, close NAME, chat NAME text, give NAME MATERIAL
     * [AMOUNT] [ENCHANTMENT:LEVEL]..., drop NAME SLOT, pickup NAME, kill KILLER VICTIM,
     * tp NAME WORLD X Y Z, wait SECONDS, papi NAME text, reload, stop.
     */
    public String execute(String line) {
        synchronized (this) {
            printed = new StringBuilder();
        }
        try {
            run(line);
        } catch (IllegalArgumentException | IndexOutOfBoundsException | IOException ex) {
            logger.warning("Cannot run '" + line.strip() + "': " + ex.getMessage());
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
        synchronized (this) {
            return printed.toString();
        }
    }

    private void run(String line) throws IOException, InterruptedException {
        String[] w = line.strip().split(" +");
        switch (w[0]) {
            case "join" -> join(w[1]);
            case "quit" -> quit(online(w[1]));
            case "op" -> ops.add(w[1].toLowerCase(Locale.ROOT));
            case "perm" -> granted.computeIfAbsent(w[1].toLowerCase(Locale.ROOT), k -> new HashSet<>())
                    .add(w[2].toLowerCase(Locale.ROOT));
            case "console" -> dispatch(console, rest(line, 1));
            case "tab" -> tab(online(w[1]), rest(line, 2));
            case "click" -> click(online(w[1]), Integer.parseInt(w[2]));
            case "close" -> online(w[1]).closeInventory();
            case "chat" -> chat(online(w[1]), rest(line, 2));
            case "give" -> give(online(w[1]), Arrays.copyOfRange(w, 2, w.length));
            case "drop" -> drop(online(w[1]), Integer.parseInt(w[2]));
            case "pickup" -> pickup(online(w[1]));
            case "kill" -> kill(online(w[1]), online(w[2]));
            // The tp line creates a world of that name if there is none, which Bukkit never does
            // on a teleport; getWorld still gives null for a name not yet used.
            case "tp" -> online(w[1]).teleport(new Location(worlds.computeIfAbsent(w[2], StandInWorld::new),
                    Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5])));
            case "wait" -> scheduler.waitFor(Double.parseDouble(w[1]));
            case "papi" -> print(PlaceholderAPI.setPlaceholders(getOfflinePlayer(w[1]), rest(line, 2)));
            case "reload" -> reload();
            case "stop" -> disablePlugins();
            default -> {
                if (w.length < 2 || !w[1].startsWith("/")) {
                    throw new IllegalArgumentException("unknown console line");
                }
                dispatch(online(w[0]), rest(line, 1));
            }
        }
    }

    /** What follows the first words of the line, spaces kept. */
    private static String rest(String line, int words) {
        return line.stripLeading().split(" +", words + 1)[words];
    }

    private StandInPlayer online(String name) {
        Player player = getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return (StandInPlayer) player;
    }

    private void join(String name) throws IOException {
        if (getPlayerExact(name) != null) {
            throw new IllegalArgumentException(name + " is already online");
        }
        StandInPlayer player = players.computeIfAbsent(name, n -> new StandInPlayer(this, n, spawn()));
        player.playedBefore = known.containsKey(player.getUniqueId());
        if (!player.playedBefore) {
            known.put(player.getUniqueId(), name);
            Files.writeString(new File(folder, "players.txt").toPath(), name + "\n", StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        online.put(player.getUniqueId(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    private void quit(StandInPlayer player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        player.closeInventory();
        online.remove(player.getUniqueId());
    }

    /** Runs "/label args" for the sender; an exception is logged and the sender told. */
    private void dispatch(CommandSender sender, String commandLine) {
        if (!commandLine.startsWith("/")) {
            throw new IllegalArgumentException("a command starts with /");
        }
        String[] args = commandLine.substring(1).split(" ");
        PluginCommand command = pluginManager.command(args[0]);
        if (command == null) {
            print("/" + args[0] + ": no plug-in has this command");
            return;
        }
        String label = args[0].toLowerCase(Locale.ROOT);
        try {
            command.execute(sender, label, Arrays.copyOfRange(args, 1, args.length));
        } catch (Throwable ex) {
            // The sender gets this message in place of Bukkit's "An internal error occurred while
            // attempting to perform this command".
            sender.sendMessage(ChatColor.RED + "/" + label + " failed; the server log tells why.");
            logger.log(Level.SEVERE, "/" + label + " of " + command.getPlugin().getName() + " threw", ex);
        }
    }

    private void tab(StandInPlayer player, String commandLine) {
        if (!commandLine.startsWith("/")) {
            throw new IllegalArgumentException("a command starts with /");
        }
        String[] args = commandLine.substring(1).split(" ", -1);
        PluginCommand command = pluginManager.command(args[0]);
        List<String> completions = List.of();
        if (command != null) {
            try {
                completions = command.tabComplete(player, args[0].toLowerCase(Locale.ROOT),
                        Arrays.copyOfRange(args, 1, args.length));
            } catch (Throwable ex) {
                logger.log(Level.SEVERE, "Completing '" + commandLine + "' in " + command.getPlugin().getName() + " threw", ex);
            }
        }
        print("[tab] " + String.join(", ", completions));
    }

    private void click(StandInPlayer player, int rawSlot) {
        if (player.view == null) {
            throw new IllegalArgumentException(player.getName() + " has no inventory open");
        }
        // Only the event is called here: the item in the clicked slot never moves, whatever the
        // handlers do, while on Bukkit a click that is not cancelled picks up or places items.
        pluginManager.callEvent(new InventoryClickEvent(player.view, player, player.getInventory(), rawSlot));
    }

    private void chat(StandInPlayer player, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        pluginManager.callEvent(event);
        // The line is printed even when a handler cancels the event, and the event's format and
        // recipients are not used; on Bukkit a cancelled chat event is sent to no one.
        print("<" + player.getDisplayName() + "> " + event.getMessage());
    }

    /** args: MATERIAL [AMOUNT] [ENCHANTMENT:LEVEL]... */
    private void give(StandInPlayer player, String[] args) {
        Material material = Material.matchMaterial(args[0]);
        if (material == null || material == Material.AIR) {
            throw new IllegalArgumentException("no material " + args[0]);
        }
        ItemStack stack = new ItemStack(material, args.length > 1 && !args[1].contains(":") ? Integer.parseInt(args[1]) : 1);
        for (int i = 1; i < args.length; i++) {
            int colon = args[i].lastIndexOf(':');
            if (colon >= 0) {
                String key = args[i].substring(0, colon).toLowerCase(Locale.ROOT).replace("minecraft:", "");
                Enchantment enchantment = Enchantment.getByKey(NamespacedKey.minecraft(key));
                if (enchantment == null) {
                    throw new IllegalArgumentException("no enchantment " + key);
                }
                stack.addUnsafeEnchantment(enchantment, Integer.parseInt(args[i].substring(colon + 1)));
            }
        }
        StandInPlayerInventory inventory = (StandInPlayerInventory) player.getInventory();
        int slot = inventory.firstEmpty();
        if (slot < 0) {
            throw new IllegalArgumentException(player.getName() + "'s inventory is full");
        }
        inventory.setItem(slot, stack);
    }

    private void drop(StandInPlayer player, int slot) {
        ItemStack stack = player.getInventory().getItem(slot);
        if (stack == null) {
            throw new IllegalArgumentException("slot " + slot + " of " + player.getName() + "'s inventory is empty");
        }
        player.getInventory().setItem(slot, null);
        StandInItem item = new StandInItem(stack);
        ground.add(item);
        // The event's cancellation is not checked, so the stack stays on the ground; on Bukkit a
        // cancelled drop puts the item back into the player's inventory.
        pluginManager.callEvent(new PlayerDropItemEvent(player, item));
    }

    private void pickup(StandInPlayer player) {
        if (ground.isEmpty()) {
            throw new IllegalArgumentException("no item on the ground");
        }
        StandInItem item = ground.get(ground.size() - 1);
        StandInPlayerInventory inventory = (StandInPlayerInventory) player.getInventory();
        int slot = inventory.firstEmpty();
        if (slot < 0) {
            throw new IllegalArgumentException(player.getName() + "'s inventory is full");
        }
        // The item is always taken even if a handler cancels the event; on Bukkit a cancelled
        // pickup leaves the item on the ground.
        pluginManager.callEvent(new PlayerPickupItemEvent(player, item));
        ground.remove(item);
        inventory.setItem(slot, item.getItemStack());
    }

    private void kill(StandInPlayer killer, StandInPlayer victim) {
        victim.killer = killer;
        pluginManager.callEvent(new PlayerDeathEvent(victim));
    }

    /** Disables every plug-in, then loads and enables them again (new instances); players stay online. */
    private void reload() throws IOException {
        disablePlugins();
        List<Map.Entry<Plugin, Object>> loaded = new ArrayList<>(pluginManager.plugins.entrySet());
        for (Map.Entry<Plugin, Object> entry : loaded) {
            pluginManager.forget(entry.getKey());
            if (entry.getValue() instanceof File && entry.getKey().getClass().getClassLoader() instanceof URLClassLoader l) {
                l.close();
            }
        }
        for (Map.Entry<Plugin, Object> entry : loaded) {
            if (entry.getValue() == null) {
                try {
                    pluginManager.load(PLACEHOLDER_API_YML, null, null);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex);
                }
            } else if (entry.getValue() instanceof ClassLoader classLoader) {
                loadPlugin(classLoader);
            }
        }
        loadPlugins();
        enablePlugins();
    }

    /** Prints the text (colour codes stripped) to out and to what execute returns. */
    synchronized void print(String text) {
        String clean = ANSI.matcher(ChatColor.stripColor(text)).replaceAll("");
        out.println(clean);
        printed.append(clean).append('\n');
    }

    /** "  slot N: MATERIAL xAMOUNT name="..." lore=["a", "b"] ench={unbreaking=1}" (absent parts left out). */
    static String describe(int slot, ItemStack stack) {
        StringBuilder text = new StringBuilder("  slot " + slot + ": " + stack.getType() + " x" + stack.getAmount());
        ItemMeta meta = stack.getItemMeta();
        if (meta != null && meta.hasDisplayName()) {
            text.append(" name=\"").append(meta.getDisplayName()).append('"');
        }
        if (meta != null && meta.hasLore()) {
            text.append(" lore=[").append(meta.getLore().stream().map(l -> "\"" + l + "\"").collect(Collectors.joining(", ")))
                    .append(']');
        }
        if (!stack.getEnchantments().isEmpty()) {
            text.append(" ench={").append(stack.getEnchantments().entrySet().stream()
                    .map(e -> e.getKey().getKey().getKey() + "=" + e.getValue()).collect(Collectors.joining(", "))).append('}');
        }
        return text.toString();
    }

    static UUID offlineUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    File pluginsFolder() {
        return new File(folder, "plugins");
    }

    private Location spawn() {
        return new Location(worlds.get("world"), 0.5, 64, 0.5);
    }

    String knownName(UUID id) {
        return known.get(id);
    }

    boolean isOp(String name) {
        return ops.contains(name.toLowerCase(Locale.ROOT));
    }

    /** Granted by perm; else the node's default in a plugin.yml (true, false or op); else whether the sender is an operator. */
    boolean hasPermission(String name, boolean op, String node) {
        String lower = node.toLowerCase(Locale.ROOT);
        if (granted.getOrDefault(name.toLowerCase(Locale.ROOT), Set.of()).contains(lower)) {
            return true;
        }
        String defaultValue = pluginManager.permissionDefault(lower);
        if (defaultValue == null) {
            return op;
        }
        // Bukkit also accepts a "not op" default (written as "notop", "!op" and the like), which
        // grants the node to those who are not operators; this stub reads any value other than
        // "true" or "op" as false, so such a node is denied to everyone not granted it by perm.
        return defaultValue.equals("true") || defaultValue.equals("op") && op;
    }

    Map<String, List<MetadataValue>> metadata(UUID id) {
        return metadata.computeIfAbsent(id, k -> new HashMap<>());
    }

    void removeMetadata(Plugin plugin) {
        for (Map<String, List<MetadataValue>> values : metadata.values()) {
            values.values().forEach(list -> list.removeIf(v -> v.getOwningPlugin() == plugin));
        }
    }

    @Override
    public StandInPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public StandInScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return List.copyOf(online.values());
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player player = getPlayer(id);
        return player != null ? player : new StandInOfflinePlayer(this, known.get(id), id);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = getPlayerExact(name);
        return player != null ? player : new StandInOfflinePlayer(this, name, offlineUUID(name));
    }

    @Override
    public Player getPlayer(String name) {
        Player found = getPlayerExact(name);
        int delta = Integer.MAX_VALUE;
        for (Player player : found == null ? online.values() : List.<Player>of()) {
            if (player.getName().toLowerCase(Locale.ROOT).startsWith(name.toLowerCase(Locale.ROOT))
                    && player.getName().length() - name.length() < delta) {
                found = player;
                delta = player.getName().length() - name.length();
            }
        }
        return found;
    }

    @Override
    public Player getPlayer(UUID id) {
        return online.get(id);
    }

    @Override
    public Player getPlayerExact(String name) {
        for (Player player : online.values()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size < 9 || size > 54 || size % 9 != 0) {
            throw new IllegalArgumentException("A menu has 1 to 6 rows of 9 slots, not " + size + " slots");
        }
        return new StandInInventory(owner, InventoryType.CHEST, size, title);
    }

    @Override
    public StandInItemFactory getItemFactory() {
        return itemFactory;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public World getWorld(String name) {
        return worlds.get(name);
    }

    @Override
    public List<World> getWorlds() {
        return List.copyOf(worlds.values());
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return pluginManager.command(name);
    }

    /** The console as a command sender: an operator; the messages it gets are printed "[to CONSOLE] ...". */
    private final class ConsoleSender implements CommandSender {
        @Override
        public void sendMessage(String message) {
            print("[to CONSOLE] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return StandInServer.this.hasPermission(getName(), true, name);
        }

        @Override
        public boolean isOp() {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    }

    /** java -jar: the current directory is the server folder; reads console lines from standard input until stop. */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(new File("").getAbsoluteFile(),
                new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        server.loadPlugins();
        server.enablePlugins();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.strip().equals("stop")) {
            if (!line.isBlank()) {
                server.execute(line);
            }
        }
        server.execute("stop");
        System.exit(0);
    }
}
