/*
 * Bootstraps the plugin on a Bukkit server. On enable it checks config.yml against a minimum
 * layout version, copies bundled resource files into the data folder, loads language messages and
 * settings into the static fields of Variables, registers commands and listeners, opens a SQLite
 * database and creates its tables, and can compare the plugin version with the latest one reported
 * by Check_Version. Most state is shared through Variables and the static connection, so the
 * enable order matters: settings must be read before the emoji list, the coin file and the version
 * check use them. Settings fall back key by key from the files in the data folder to the copies
 * bundled in the jar. Public reload methods re-read the configuration, the drop-log player list or
 * coin entries without a restart, and onDisable closes the database and clears the UUID list.
 */
package fr.obrolia.plugin;

import fr.obrolia.addons.ObroLiaPlaceholder;
import fr.obrolia.command.Coins_CMD;
import fr.obrolia.command.Report_CMD;
import fr.obrolia.command.SM_CMD;
import fr.obrolia.command.gui.ListPlayerGUI;
import fr.obrolia.command.report.ReportManagement;
import fr.obrolia.enabling.Check_Version;
import fr.obrolia.event.ChatControl;
import fr.obrolia.event.ClickInventory;
import fr.obrolia.event.PlayerDropItem;
import fr.obrolia.event.PlayerKillPlayer;
import fr.obrolia.event.PlayerLogin;
import fr.obrolia.event.PlayerLogout;
import fr.obrolia.event.PlayerPickupItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameRule;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The running instance is kept in a static field so other classes can reach it through
 * getInstance, and the SQLite connection is public and static, so any class can use it directly.
 */
public class Main extends JavaPlugin{
    /**
     * Set at the very start of onEnable, before any other step, so code called during enabling can
     * already reach the plugin through getInstance.
     */
    private static Main instance;
    /**
     * Opened in onEnable and closed in onDisable only if it is still open.
     */
    public static Connection connection;

    /**
     * Runs once when the server enables the plugin. Its steps depend on each other: the config
     * check may replace config.yml before anything reads it, FileInitialisation copies emojy.yml
     * before Init_Emojy_List reads it, init_var sets emojy_active, COINS_enable and
     * check_version_active before the steps that test them, and the database must be open before
     * MaJ_SQL and OnRestartorLoad run.
     */
    public void onEnable() {
        instance = this;

        // Reset on each enable and set to true further down only if an ex_config.yml is present,
        // whether it was renamed during this start or left by an earlier one.
        Variables.var_SM_exconfigfile = false;
        // SQLite JDBC URL of the form jdbc:sqlite:<data folder>/database.db, so the database lives
        // next to the plugin's other files.
        String url = "jdbc:sqlite:" + getDataFolder() + "/database.db";

        // The \033[..m sequences are ANSI terminal color codes; each message ends with \033[0m so
        // the color does not spill into later console lines.
        getLogger().info("\033[34mInitialisation of ObroLia\033[0m");
        PluginDescriptionFile pdf = getDescription();
        getLogger().info("\033[36mVersion : \033[0m\033[35m" + pdf.getVersion() + "\033[0m");

        // Writes the bundled config.yml only when no config.yml exists yet, so a first start has a
        // file to check below; an existing file is left untouched.
        saveDefaultConfig();

        File configFile = new File(getDataFolder(), "config.yml");
        // Read straight from disk rather than through getConfig, so the check sees the file
        // exactly as it is now.
        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);

        // A config with no version_config key at all is treated as outdated in the else branch.
        if(config.contains("version_config")){
            // Only the strict three-number form such as 1.4.0 passes; forms like 1.4 or 1.4.0-b
            // are treated as outdated. Passing the match also means every part given to parseInt
            // below is made of digits.
            if(!config.getString("version_config").matches("^\\d+\\.\\d+\\.\\d+$") ){
                getLogger().info("\033[31mOld version of the 'config.yml' file, updating and saving the old one.\033[0m");
                // After the rename there is no config.yml, so saveDefaultConfig writes a fresh
                // bundled copy while the old settings stay readable in ex_config.yml.
                configFile.renameTo(new File(getDataFolder(), "ex_config.yml"));
                saveDefaultConfig();
            }else{
                String versionConfig = config.getString("version_config");
                // Minimum accepted config layout; any file below it is set aside and replaced.
                String version_minimale = "1.4.0";
                String[] versionConfigParts = versionConfig.split("\\.");
                String[] serverVersionParts = version_minimale.split("\\.");

                // Compares part by part from the first number. Traced: config 1.3.9 against 1.4.0
                // has equal first parts, then 4 > 3 at the second, so the file is replaced; 1.5.0
                // stops at the second part as newer and is kept; 1.4.0 runs through every part
                // without a difference and is kept.
                for (int i = 0; i < Math.min(versionConfigParts.length, serverVersionParts.length); i++) {
                    int configPart = Integer.parseInt(versionConfigParts[i]);
                    int serverPart = Integer.parseInt(serverVersionParts[i]);

                    // The config is already newer at this part, so the remaining parts cannot make
                    // it older.
                    if (serverPart < configPart) {
                        break;
                    }
                    if (serverPart > configPart) {
                        getLogger().info("\033[31mOld version of the 'config.yml' file, updating and saving the old one.\033[0m");
                        configFile.renameTo(new File(getDataFolder(), "ex_config.yml"));
                        saveDefaultConfig();
                        break;
                    }
                }
            }
        }else{
            getLogger().info("\033[31mOld version of the 'config.yml' file, updating and saving the old one.\033[0m");
            configFile.renameTo(new File(getDataFolder(), "ex_config.yml"));
            saveDefaultConfig();
        }

        File exconfigFile = new File(getDataFolder(), "ex_config.yml");
        if (exconfigFile.exists()){
            Variables.var_SM_exconfigfile = true;
        }

        PluginManager pluginManager = getServer().getPluginManager();

        // PlaceholderAPI is optional: registration is tried only when that plugin is loaded, and
        // any exception is logged as a warning so enabling carries on.
        Plugin softdepend_placeholderapi = pluginManager.getPlugin("PlaceholderAPI");
        if (softdepend_placeholderapi != null) {
            try {
                new ObroLiaPlaceholder().register();
                getLogger().info("PlaceholderAPI successfully registered");
            } catch (Exception e) {
                getLogger().warning("Could not load Placeholders");
            }
        }

        // Fresh lists are created here, before the steps below fill them.
        Variables.uuidList = new ArrayList<UUID>();
        Variables.gamerule_list = new ArrayList<CustomObject>();
        Variables.emojy_list = new ArrayList<String>();
        // Reset here; only the version comparison at the end of onEnable can set it to true.
        Variables.check_version_old = false;

        FileInitialisation();
        FileLang();
        // Runs after FileLang so the language files just copied into lang/ can be found.
        init_lang();
        // Needs at least one loaded world, because rule values are read from the first world in
        // Bukkit.getWorlds.
        Init_Gamerule_List();
        registerCommands();
        registerEvents();
        init_var();
        Init_Emojy_List();

        // COINS_enable was read from the config by init_var just above; when on, every player
        // already online gets a coins.yml entry.
        if(Variables.COINS_enable){
            reloadCoinsPlayer();
        }

        // If the connection fails, connection stays null (or keeps an earlier value), and the
        // table creation and metadata lookups below are skipped.
        try {
            connection = DriverManager.getConnection(url);
            if(connection != null) {
                getLogger().info("\033[36mDataBase : \033[0m\033[35m\033[1mOK\033[0m");
            }
        } catch (SQLException e) {
            e.printStackTrace();
            getLogger().info("\033[31mError when connect to data base\033[0m");
        }

        if (connection != null) {
            // Tables are created before OnRestartorLoad queries first_time_played.
            MaJ_SQL();

            // Covers players who are already online when the plugin enables, since no join event
            // is raised for them at this point.
            OnRestartorLoad();
        }

        // A null result from Check_Version means no comparison is made, and the early return also
        // skips the final ready message.
        if(Variables.check_version_active){
            String latestVersion = Check_Version.check_version();
            if(latestVersion == null) return;
            String pluginVersion = pdf.getVersion();
            String[] pluginVersionParts = pluginVersion.split("\\.");
            String[] latestVersionParts = latestVersion.split("\\.");

            // Same part-by-part rule as the config check. Plugin 1.4.2 against latest 1.5.0
            // differs at the second part with 5 > 4, so check_version_old becomes true; against
            // 1.4.1 the third part is lower and the flag stays false. Only the shorter length is
            // compared, so 1.4 against 1.4.1 counts as current.
            for (int i = 0; i < Math.min(pluginVersionParts.length, latestVersionParts.length); i++) {
                int pluginPart = Integer.parseInt(pluginVersionParts[i]);
                int latestPart = Integer.parseInt(latestVersionParts[i]);

                if (latestPart < pluginPart) {
                    break;
                }
                if (latestPart > pluginPart) {
                    Variables.check_version_old = true;
                    break;
                }
            }
        }

        getLogger().info("\033[34mObroLia is Ready to Go !\033[0m");
    }

    /**
     * Copies the bundled fr_FR and en_US language files into lang/ inside the data folder,
     * creating the folder first. A file already present is never overwritten, so edited
     * translations survive restarts, and a copy failure is printed while the method continues with
     * the other file.
     */
    private void FileLang(){
        InputStream file_lang_fr = getClass().getClassLoader().getResourceAsStream("fr/obrolia/lang/fr_FR.yml");
        InputStream file_lang_en = getClass().getClassLoader().getResourceAsStream("fr/obrolia/lang/en_US.yml");

        File file_fr = new File(getDataFolder() + "/lang/fr_FR.yml");
        File file_en = new File(getDataFolder() + "/lang/en_US.yml");

        file_fr.getParentFile().mkdirs();
        file_en.getParentFile().mkdirs();

        if (!file_fr.exists()) {
            try {
                assert file_lang_fr != null;
                Files.copy(file_lang_fr, file_fr.toPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (!file_en.exists()) {
            try {
                assert file_lang_en != null;
                Files.copy(file_lang_en, file_en.toPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Both bundled streams are closed whether or not they were copied.
        try {
            file_lang_fr.close();
            file_lang_en.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * One ListPlayerGUI and one ReportManagement are shared by the obrolia and report commands.
     * registerEvents builds separate instances for the inventory listener.
     */
    private void registerCommands() {

        ListPlayerGUI listPlayerGUI = new ListPlayerGUI();
        ReportManagement reportManagement = new ReportManagement();

        getCommand("obrolia").setExecutor(new SM_CMD(listPlayerGUI, this));
        getCommand("report").setExecutor(new Report_CMD(reportManagement));
        getCommand("coins").setExecutor(new Coins_CMD(this));
    }

    /**
     * True only when the UUID is in Variables.uuidList, which init_var and reloadUUID fill from
     * the log_drop.player_to_check entries that parse as UUIDs; the check is a linear scan of that
     * list.
     */
    public boolean joueurEstAutorise(UUID uuid) {
        return Variables.uuidList.contains(uuid);
    }

    /**
     * Builds one CustomObject per game rule for a menu. Rule names are sorted alphabetically and
     * each gets a slot index counting up from 9, a display name, its current value in the first
     * world as "true" or "false", and an icon material. Entries are appended without clearing
     * Variables.gamerule_list, so the method relies on onEnable creating a fresh list before
     * calling it.
     */
    private void Init_Gamerule_List(){
        // The first rule in sorted order gets index 9, the next 10, and so on.
        int index = 9;

        List<String> gamerules = new ArrayList<>();
        for (GameRule gameRule : GameRule.values()) {
            String gameRuleName = gameRule.getName();
            gamerules.add(gameRuleName);
        }

        // Sorting fixes the order and therefore the indexes, independent of the order
        // GameRule.values returns.
        Collections.sort(gamerules);

        for (String gamerule : gamerules) {
            GameRule rule = GameRule.getByName(gamerule);
            if (rule == null) throw new IllegalArgumentException("Invalid game rule name: " + gamerule);
            // Only a rule whose value is Boolean.TRUE counts as true; integer rules such as
            // randomTickSpeed always show "false" here.
            boolean value = Boolean.TRUE.equals(Bukkit.getWorlds().get(0).getGameRuleValue(rule));
            String status = value ? "true" : "false";

            // Build the display name from the camelCase rule name
            String[] gamerulesplit = gamerule.split("(?=\\p{Upper})");
            // Splitting before each capital letter turns doFireTick into do, Fire, Tick, joined as
            // "do Fire Tick"; the next line capitalises the first letter and prefixes it, giving
            // "&dDo Fire Tick".
            String gamerulejoin = String.join(" ", gamerulesplit);
            gamerulejoin = "&d"+gamerulejoin.substring(0, 1).toUpperCase() + gamerulejoin.substring(1);

            Material material;
            // Any rule name not matched by a case below falls to the default icon, a lever.
            switch (gamerule) {
                case "announceAdvancements":
                    material = Material.WRITABLE_BOOK;
                    break;
                case "commandBlockOutput":
                    material = Material.COMMAND_BLOCK;
                    break;
                case "disableElytraMovementCheck":
                    material = Material.ELYTRA;
                    break;
                case "disableRaids":
                    material = Material.CROSSBOW;
                    break;
                case "doDaylightCycle":
                    material = Material.DAYLIGHT_DETECTOR;
                    break;
                case "doEntityDrops":
                    material = Material.ROTTEN_FLESH;
                    break;
                case "doFireTick":
                    material = Material.FLINT_AND_STEEL;
                    break;
                case "doInsomnia":
                    material = Material.BLUE_BED;
                    break;
                case "doImmediateRespawn":
                    material = Material.NETHER_STAR;
                    break;
                case "doLimitedCrafting":
                    material = Material.CRAFTING_TABLE;
                    break;
                case "doMobLoot":
                    material = Material.ZOMBIE_HEAD;
                    break;
                case "doMobSpawning":
                    material = Material.SPAWNER;
                    break;
                case "doPatrolSpawning":
                    material = Material.SHIELD;
                    break;
                case "doTileDrops":
                    material = Material.STONE;
                    break;
                case "doTraderSpawning":
                    material = Material.EMERALD;
                    break;
                case "doWardenSpawning":
                    material = Material.WARPED_NYLIUM;
                    break;
                case "doWeatherCycle":
                    material = Material.SUNFLOWER;
                    break;
                case "drowningDamage":
                    material = Material.WATER_BUCKET;
                    break;
                case "fallDamage":
                    material = Material.FEATHER;
                    break;
                case "fireDamage":
                    material = Material.LAVA_BUCKET;
                    break;
                case "forgiveDeadPlayers":
                    material = Material.TOTEM_OF_UNDYING;
                    break;
                case "freezeDamage":
                    material = Material.SNOWBALL;
                    break;
                case "keepInventory":
                    material = Material.CHEST;
                    break;
                case "logAdminCommands":
                    material = Material.REPEATING_COMMAND_BLOCK;
                    break;
                case "maxCommandChainLength":
                    material = Material.CHAIN_COMMAND_BLOCK;
                    break;
                case "maxEntityCramming":
                    material = Material.ARMOR_STAND;
                    break;
                case "mobGriefing":
                    material = Material.TNT;
                    break;
                case "naturalRegeneration":
                    material = Material.GOLDEN_APPLE;
                    break;
                case "playersSleepingPercentage":
                    material = Material.WHITE_BED;
                    break;
                case "randomTickSpeed":
                    material = Material.CLOCK;
                    break;
                case "reducedDebugInfo":
                    material = Material.OAK_SIGN;
                    break;
                case "sendCommandFeedback":
                    material = Material.PAPER;
                    break;
                case "showDeathMessages":
                    material = Material.BONE;
                    break;
                case "spawnRadius":
                    material = Material.EGG;
                    break;
                case "spectatorsGenerateChunks":
                    material = Material.COMPASS;
                    break;
                case "universalAnger":
                    material = Material.IRON_AXE;
                    break;
                default:
                    material = Material.LEVER;
                    break;
            }

            Variables.gamerule_list.add(new CustomObject(index, gamerule, gamerulejoin, status, material));
            index++;

        }
    }

    /**
     * Does nothing unless emojy.active was true when init_var ran. Otherwise it normalises the
     * emoji symbol to exactly two characters and loads the top-level keys of emojy.yml into
     * Variables.emojy_list.
     */
    private void Init_Emojy_List(){
        if(Variables.emojy_active){
            File emojyFile = new File(getDataFolder(), "emojy.yml");
            YamlConfiguration emojyconf = YamlConfiguration.loadConfiguration(emojyFile);

            // Two characters are kept as they are; a single character is doubled, so ":" becomes
            // "::"; an empty or longer symbol is replaced by "<>" and an error is logged.
            if(Variables.emojy_symbol.length() != 2){
                if(Variables.emojy_symbol.length() == 1){
                    Variables.emojy_symbol = Variables.emojy_symbol + Variables.emojy_symbol;
                }else{
                    Variables.emojy_symbol = "<>";
                    getLogger().info("\033[31mError when initialize symbol for emojy, default symbol used '<>'\033[0m");
                }

            }

            // Only top-level keys are read; nested keys are ignored. The list is emptied first, so
            // a reload does not add the same keys again.
            Variables.emojy_list.clear();
            for (String key : emojyconf.getKeys(false)) {
                if(key != null){
                    Variables.emojy_list.add(key);
                }
            }
        }
    }

    /**
     * Listeners that need the plugin receive this instance in their constructor; PlayerLogin and
     * PlayerDropItem are built without it.
     */
    private void registerEvents() {
        PluginManager pm = Bukkit.getPluginManager();

        pm.registerEvents(new PlayerLogin(), this);
        pm.registerEvents(new PlayerLogout(this), this);
        pm.registerEvents(new ClickInventory(new ListPlayerGUI(), new ReportManagement()), this);
        pm.registerEvents(new PlayerKillPlayer(this), this);
        pm.registerEvents(new ChatControl(this), this);
        pm.registerEvents(new PlayerDropItem(), this);
        pm.registerEvents(new PlayerPickupItem(this), this);
    }

    /**
     * Creates the tables the plugin uses if they do not exist yet. Each statement has its own try
     * block, so a failing CREATE is printed and the remaining ones still run. IF NOT EXISTS leaves
     * an existing table exactly as it is, with its current columns.
     */
    private void MaJ_SQL() {
        try {
            // death_time takes SQLite's CURRENT_TIMESTAMP default when an insert leaves it out;
            // coordinates are stored as text columns.
            String query = "CREATE TABLE IF NOT EXISTS log_kill_player (" +
                    "  `id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "  `killer_username` VARCHAR(100) NOT NULL," +
                    "  `killer_uuid` VARCHAR(45) NOT NULL," +
                    "  `player_username` VARCHAR(100) NOT NULL," +
                    "  `player_uuid` VARCHAR(45) NOT NULL," +
                    "  `death_time` DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP," +
                    "  `world` VARCHAR(45) NOT NULL," +
                    "  `world_x` VARCHAR(45) NOT NULL," +
                    "  `world_y` VARCHAR(45) NOT NULL," +
                    "  `world_z` VARCHAR(45) NOT NULL," +
                    "  `killer_items` TEXT NOT NULL," +
                    "  `player_items` TEXT NOT NULL)";
            Statement stmt = connection.createStatement();
            stmt.executeUpdate(query);
            stmt.close();
        } catch(SQLException e) {
            e.printStackTrace();
        }
        try {
            // SQLite does not enforce these VARCHAR lengths; the time columns here and below hold
            // text such as the 19-character strings that getdate returns.
            String query = "CREATE TABLE IF NOT EXISTS player_data_mc (" +
                    "  `id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "  `uuid` VARCHAR(45) NOT NULL," +
                    "  `username` VARCHAR(45) NOT NULL," +
                    "  `connect_time` VARCHAR(25) NOT NULL," +
                    "  `disconnect_time` VARCHAR(25) NULL)";
            Statement stmt = connection.createStatement();
            stmt.executeUpdate(query);
            stmt.close();
        } catch(SQLException e) {
            e.printStackTrace();
        }
        try {
            String query = "CREATE TABLE IF NOT EXISTS player_time_played (" +
                    "  `id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "  `uuid` VARCHAR(45) NOT NULL," +
                    "  `time_played` INTEGER(8) NOT NULL," +
                    "  `update_time` VARCHAR(25) NULL)";
            Statement stmt = connection.createStatement();
            stmt.executeUpdate(query);
            stmt.close();
        } catch(SQLException e) {
            e.printStackTrace();
        }
        try {
            String query = "CREATE TABLE IF NOT EXISTS player_kill_count (" +
                    "  `id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "  `uuid` VARCHAR(45) NOT NULL," +
                    "  `count_kill` INTEGER(8) NOT NULL," +
                    "  `update_time` VARCHAR(25) NULL)";
            Statement stmt = connection.createStatement();
            stmt.executeUpdate(query);
            stmt.close();
        } catch(SQLException e) {
            e.printStackTrace();
        }
        try {
            String query = "CREATE TABLE IF NOT EXISTS player_death_count (" +
                    "  `id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "  `uuid` VARCHAR(45) NOT NULL," +
                    "  `count_death` INTEGER(8) NOT NULL," +
                    "  `update_time` VARCHAR(25) NULL)";
            Statement stmt = connection.createStatement();
            stmt.executeUpdate(query);
            stmt.close();
        } catch(SQLException e) {
            e.printStackTrace();
        }
        try {
            String query = "CREATE TABLE IF NOT EXISTS player_report_count (" +
                    "  `id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "  `uuid` VARCHAR(45) NOT NULL," +
                    "  `count_report` INTEGER(8) NOT NULL," +
                    "  `update_time` VARCHAR(25) NULL)";
            Statement stmt = connection.createStatement();
            stmt.executeUpdate(query);
            stmt.close();
        } catch(SQLException e) {
            e.printStackTrace();
        }
        try {
            // first_time_join is the value OnRestartorLoad reads back into player metadata.
            String query = "CREATE TABLE IF NOT EXISTS first_time_played (" +
                    "  `id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "  `uuid` VARCHAR(45) NOT NULL," +
                    "  `first_time_join` VARCHAR(25) NOT NULL)";
            Statement stmt = connection.createStatement();
            stmt.executeUpdate(query);
            stmt.close();
        } catch(SQLException e) {
            e.printStackTrace();
        }
        try {
            // uuid_checker and check_time may be NULL, unlike every other column of this table.
            String query = "CREATE TABLE IF NOT EXISTS player_report (" +
                    "  `id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "  `uuid_player` VARCHAR(45) NOT NULL," +
                    "  `uuid_reported` VARCHAR(45) NOT NULL," +
                    "  `creation_time` VARCHAR(25) NOT NULL," +
                    "  `reason` VARCHAR(25) NOT NULL," +
                    "  `etat` VARCHAR(10) NOT NULL," +
                    "  `uuid_checker` VARCHAR(45) NULL," +
                    "  `check_time` VARCHAR(25) NULL)";
            Statement stmt = connection.createStatement();
            stmt.executeUpdate(query);
            stmt.close();
        } catch(SQLException e) {
            e.printStackTrace();
        }
        try {
            String query = "CREATE TABLE IF NOT EXISTS player_bad_words (" +
                    "  `id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "  `uuid_player` VARCHAR(45) NOT NULL," +
                    "  `words` VARCHAR(100) NOT NULL," +
                    "  `texte` VARCHAR(100) NOT NULL," +
                    "  `creation_time` VARCHAR(25) NOT NULL," +
                    "  `etat` VARCHAR(10) NOT NULL," +
                    "  `uuid_checker` VARCHAR(45) NULL," +
                    "  `check_time` VARCHAR(25) NULL)";
            Statement stmt = connection.createStatement();
            stmt.executeUpdate(query);
            stmt.close();
        } catch(SQLException e) {
            e.printStackTrace();
        }
        try {
            // pickup_username and pickup_uuid may be NULL, and pickup_time also defaults to
            // CURRENT_TIMESTAMP, so an insert that omits it gets the insert time rather than NULL.
            String query = "CREATE TABLE IF NOT EXISTS log_drop_player (" +
                    "  `id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "  `drop_username` VARCHAR(100) NOT NULL," +
                    "  `drop_uuid` VARCHAR(45) NOT NULL," +
                    "  `action` VARCHAR(20) NOT NULL," +
                    "  `pickup_username` VARCHAR(100) NULL," +
                    "  `pickup_uuid` VARCHAR(45) NULL," +
                    "  `drop_time` DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP," +
                    "  `pickup_time` DATETIME NULL DEFAULT CURRENT_TIMESTAMP," +
                    "  `world` VARCHAR(45) NOT NULL," +
                    "  `world_x` VARCHAR(20) NOT NULL," +
                    "  `world_y` VARCHAR(20) NOT NULL," +
                    "  `world_z` VARCHAR(20) NOT NULL," +
                    "  `itemID` VARCHAR(35) NULL," +
                    "  `item_data` TEXT NOT NULL)";
            Statement stmt = connection.createStatement();
            stmt.executeUpdate(query);
            stmt.close();
        } catch(SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns local time as yyyy-MM-dd HH:mm:ss with zero padding. Calendar.MONTH counts from 0,
     * hence the +1, so the third month prints as 03. The fixed-width text sorts in time order as a
     * plain string.
     */
    public static String getdate(){
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        return String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
    }

    /**
     * Picks the language and loads every message into Variables. The name comes from the language
     * key, which is added as en_US and saved when missing; lang/<name>.yml in the data folder is
     * used if it exists and parses, otherwise the en_US file bundled in the jar.
     */
    private void init_lang(){
        File configFile = new File(getDataFolder(), "config.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);

        // The bundled en_US file is always loaded, as the fallback both for the whole file and for
        // single keys.
        InputStream file_lang_local_en = getClass().getClassLoader().getResourceAsStream("fr/obrolia/lang/en_US.yml");
        YamlConfiguration config_local_en = YamlConfiguration.loadConfiguration(new InputStreamReader(file_lang_local_en, StandardCharsets.UTF_8));

        String lang;

        // Presence is tested on the file just read from disk, while set, saveConfig and getString
        // act on the plugin's cached getConfig copy.
        if (!config.contains("language")) {
            getConfig().set("language", "en_US");
            saveConfig();
            lang = "en_US";
        } else{
            lang = getConfig().getString("language");
        }

        YamlConfiguration config_lang = new YamlConfiguration();

        // 0 means the data-folder file was loaded; 1 means the bundled en_US is in use, and then
        // every getter returns the bundled value and logs a missing-key warning for each key.
        Integer uselocalfile = 0;
        try {
            // The language name is used as the file name, so language fr_FR loads lang/fr_FR.yml.
            File configFile_lang = new File(getDataFolder(), "lang/" + lang + ".yml");
            if (configFile_lang.exists()) {
                config_lang.load(configFile_lang);
                uselocalfile = 0;
                getLogger().info("\033[36mLanguage : \033[0m\033[35m\033[1m" + lang + "\033[0m");

            } else {
                // No file exists for the chosen name, for example language de_DE without a
                // lang/de_DE.yml, so the bundled en_US is used instead.
                config_lang = config_local_en;
                uselocalfile = 1;
                getLogger().info("\033[31mNo language found, default used en_US\033[0m");
            }
        } catch (IOException | InvalidConfigurationException e) {
            config_lang = config_local_en;
            uselocalfile = 1;
            getLogger().info("\033[31mError lang file is corrupted, default used en_US\033[0m");
        }

        // Each key is looked up in the chosen language first and in the bundled en_US otherwise; a
        // key missing from both gives null, which is what the Variables field then holds.
        Variables.var_SM_CMD_DEFAULT_MESSAGE_CMD_ERROR = getKeyStringConfigMessage("ObroLia_Command.error", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_CMD_DEFAULT_MESSAGE_NO_PERMISSION = getKeyStringConfigMessage("ObroLia_Command.no_perm", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_CMD_DEFAULT_MESSAGE_RELOAD = getKeyStringConfigMessage("ObroLia_Command.reload", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_CMD_DEFAULT_MESSAGE_VERSION = getKeyStringConfigMessage("ObroLia_Command.version", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_CMD_DEFAULT_Error_BePlayer = getKeyStringConfigMessage("ObroLia_Command.be_player", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_CMD_SPECMOD_FALSE_ERROR = getKeyStringConfigMessage("ObroLia_Spec.false_error", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_CMD_SPECMOD_TRUE_ERROR = getKeyStringConfigMessage("ObroLia_Spec.true_error", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_CMD_SPECMOD_TRUE = getKeyStringConfigMessage("ObroLia_Spec.true", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_CMD_SPECMOD_FALSE = getKeyStringConfigMessage("ObroLia_Spec.false", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_CMD_SPECMOD_ERROR = getKeyStringConfigMessage("ObroLia_Spec.error", config_lang, config_local_en, uselocalfile);

        Variables.var_Report_CMD_NO_PLAYER_FOUND = getKeyStringConfigMessage("Report.player_not_found", config_lang, config_local_en, uselocalfile);
        Variables.var_Report_CMD_AUTO_REPORT = getKeyStringConfigMessage("Report.player_auto_report", config_lang, config_local_en, uselocalfile);
        Variables.var_Report_CMD_ITEM_ERROR = getKeyStringConfigMessage("Report.item_error", config_lang, config_local_en, uselocalfile);
        Variables.var_Report_CMD_REPORT_SENT = getKeyStringConfigMessage("Report.report_sent", config_lang, config_local_en, uselocalfile);
        Variables.var_Report_CMD_REPORT_SENT_ADMIN = getKeyStringConfigMessage("Report.report_sent_admin", config_lang, config_local_en, uselocalfile);
        Variables.var_Report_CMD_PREVENT_WHEN_REPORTED_MESSAGE = getKeyStringConfigMessage("Report.message_to_player_when_get_reported", config_lang, config_local_en, uselocalfile);

        Variables.var_SM_GUI_next_page = getKeyStringConfigMessage("ObroLia_GUI.next_page", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_GUI_previous_page = getKeyStringConfigMessage("ObroLia_GUI.previous_page", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_GUI_return = getKeyStringConfigMessage("ObroLia_GUI.return", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_GUI_TITLE_gui_drop_player = getKeyStringConfigMessage("ObroLia_GUI.title.gui_drop_player", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_GUI_TITLE_gui_report_player = getKeyStringConfigMessage("ObroLia_GUI.title.gui_report_player", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_GUI_TITLE_gui_report_of = getKeyStringConfigMessage("ObroLia_GUI.title.gui_report_of", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_GUI_TITLE_gui_chatcontrol_of = getKeyStringConfigMessage("ObroLia_GUI.title.gui_chatcontrol_of", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_GUI_TITLE_gui_inv_killer = getKeyStringConfigMessage("ObroLia_GUI.title.gui_inv_killer", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_GUI_TITLE_gui_inv_death_player = getKeyStringConfigMessage("ObroLia_GUI.title.gui_inv_death_player", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_GUI_TITLE_gui_inv_of = getKeyStringConfigMessage("ObroLia_GUI.title.gui_inv_of", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_GUI_TITLE_gui_death_of = getKeyStringConfigMessage("ObroLia_GUI.title.gui_death_of", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_GUI_TITLE_gui_kill_of = getKeyStringConfigMessage("ObroLia_GUI.title.gui_kill_of", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_GUI_TITLE_gui_data_of = getKeyStringConfigMessage("ObroLia_GUI.title.gui_data_of", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_GUI_TITLE_gui_player_list = getKeyStringConfigMessage("ObroLia_GUI.title.gui_player_list", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_GUI_TITLE_gui_player_to_report = getKeyStringConfigMessage("ObroLia_GUI.title.gui_player_to_report", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_GUI_TITLE_gui_reason_report = getKeyStringConfigMessage("ObroLia_GUI.title.gui_reason_report", config_lang, config_local_en, uselocalfile);

        Variables.var_SM_GUI_DATA_PLAYER_sign_title = getKeyStringConfigMessage("ObroLia_GUI.data_gui.sign.title", config_lang, config_local_en, uselocalfile);
        // Lore values are lists of lines; a key missing from both files gives an empty list rather
        // than null.
        Variables.var_SM_GUI_DATA_PLAYER_sign_lore = getKeyStringListConfigMessage("ObroLia_GUI.data_gui.sign.lore", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_GUI_DATA_PLAYER_clock_title = getKeyStringConfigMessage("ObroLia_GUI.data_gui.clock.title", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_GUI_DATA_PLAYER_clock_lore = getKeyStringListConfigMessage("ObroLia_GUI.data_gui.clock.lore", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_GUI_DATA_PLAYER_chest_title = getKeyStringConfigMessage("ObroLia_GUI.data_gui.chest.title", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_GUI_DATA_PLAYER_chest_lore = getKeyStringListConfigMessage("ObroLia_GUI.data_gui.chest.lore", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_GUI_DATA_PLAYER_paper_title = getKeyStringConfigMessage("ObroLia_GUI.data_gui.paper.title", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_GUI_DATA_PLAYER_paper_lore = getKeyStringListConfigMessage("ObroLia_GUI.data_gui.paper.lore", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_GUI_DATA_PLAYER_sword_title = getKeyStringConfigMessage("ObroLia_GUI.data_gui.sword.title", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_GUI_DATA_PLAYER_sword_lore = getKeyStringListConfigMessage("ObroLia_GUI.data_gui.sword.lore", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_GUI_DATA_PLAYER_writable_book_title = getKeyStringConfigMessage("ObroLia_GUI.data_gui.writable_book.title", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_GUI_DATA_PLAYER_writable_book_lore = getKeyStringListConfigMessage("ObroLia_GUI.data_gui.writable_book.lore", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_GUI_DATA_PLAYER_totem_title = getKeyStringConfigMessage("ObroLia_GUI.data_gui.totem.title", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_GUI_DATA_PLAYER_totem_lore = getKeyStringListConfigMessage("ObroLia_GUI.data_gui.totem.lore", config_lang, config_local_en, uselocalfile);

        Variables.var_SM_WEBHOOK_send_message_title = getKeyStringConfigMessage("WebHook.new_message.title", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_WEBHOOK_send_message_description = getKeyStringConfigMessage("WebHook.new_message.description", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_WEBHOOK_player_join_title = getKeyStringConfigMessage("WebHook.player_join.title", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_WEBHOOK_player_join_description = getKeyStringConfigMessage("WebHook.player_join.description", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_WEBHOOK_player_leave_title = getKeyStringConfigMessage("WebHook.player_leave.title", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_WEBHOOK_player_leave_description = getKeyStringConfigMessage("WebHook.player_leave.description", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_WEBHOOK_pkillp_title = getKeyStringConfigMessage("WebHook.playerkillplayer.title", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_WEBHOOK_pkillp_description = getKeyStringConfigMessage("WebHook.playerkillplayer.description", config_lang, config_local_en, uselocalfile);

        Variables.var_SM_GUI_TITLE_gamerule = getKeyStringConfigMessage("GameRule.gui_title", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_GUI_GameRule_statechange = getKeyStringConfigMessage("GameRule.state_change", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_GUI_TITLE_gamerule_statechange = getKeyStringConfigMessage("GameRule.gui_title_variable_data", config_lang, config_local_en, uselocalfile);

        Variables.var_SM_MSG_new_update_plugin = getKeyStringConfigMessage("ObroLia_Version.new_version", config_lang, config_local_en, uselocalfile);

        Variables.var_SM_COINS_amount_player = getKeyStringConfigMessage("Coins.coins_amount", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_COINS_need_valid_player = getKeyStringConfigMessage("Coins.not_player", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_COINS_p_amount_player = getKeyStringConfigMessage("Coins.player_coins_amount", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_COINS_error_cmd = getKeyStringConfigMessage("Coins.command_error", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_COINS_invalid_coins_value = getKeyStringConfigMessage("Coins.invalid_amount", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_COINS_not_enough_money = getKeyStringConfigMessage("Coins.not_enough_money", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_COINS_payment_error = getKeyStringConfigMessage("Coins.payment_error", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_COINS_you_payed_player = getKeyStringConfigMessage("Coins.payment_valid", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_COINS_you_gived_player = getKeyStringConfigMessage("Coins.give_to_player", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_COINS_you_set_player = getKeyStringConfigMessage("Coins.set_to_player", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_COINS_give_positive_amount = getKeyStringConfigMessage("Coins.need_positive_number", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_COINS_you_removed_player = getKeyStringConfigMessage("Coins.remove_to_player", config_lang, config_local_en, uselocalfile);
        Variables.var_SM_COINS_dont_pay_you = getKeyStringConfigMessage("Coins.self_pay", config_lang, config_local_en, uselocalfile);

    }

    /**
     * Returns the language file's value only when the key exists there and uselocalfile is 0; in
     * every other case it logs a warning and returns the bundled en_US value. Example: with fr_FR
     * loaded and Report.item_error absent from it, the en_US text is returned with a warning.
     */
    private String getKeyStringConfigMessage(String key, YamlConfiguration config_lang, YamlConfiguration config_local_en, Integer uselocalfile){
        if(config_lang.contains(key) && uselocalfile == 0){
            return config_lang.getString(key);
        }else{
            getLogger().warning("Missing " + key + " from language file");
            return config_local_en.getString(key);
        }
    }

    /**
     * Same choice as getKeyStringConfigMessage, for list values.
     */
    private List<String> getKeyStringListConfigMessage(String key, YamlConfiguration config_lang, YamlConfiguration config_local_en, Integer uselocalfile){
        if(config_lang.contains(key) && uselocalfile == 0){
            return config_lang.getStringList(key);
        }else{
            getLogger().warning("Missing " + key + " from language file");
            return config_local_en.getStringList(key);
        }
    }

    /**
     * Reads every setting from config.yml on disk, with the config.yml bundled in the jar as the
     * per-key fallback, and stores the results in Variables. It also rebuilds uuidList from
     * log_drop.player_to_check, so it must run after uuidList has been created.
     */
    private void init_var(){
        File configFile = new File(getDataFolder(), "config.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);

        // The bundled copy supplies values for keys that an older or trimmed config.yml lacks.
        InputStream file_config_local = getClass().getClassLoader().getResourceAsStream("config.yml");
        assert file_config_local != null;
        YamlConfiguration config_local = YamlConfiguration.loadConfiguration(new InputStreamReader(file_config_local, StandardCharsets.UTF_8));

        if (Variables.uuidList != null) {
            // Emptied before the loop below refills it, so a reload replaces the list instead of
            // appending to it.
            Variables.uuidList.clear();
        }

        //Init config variables

        // GUI variables
        Variables.var_SM_CMD_nb_GUI = getKeyIntData_Config("gui.number_of_head_per_page", config, config_local);

        // Report
        Variables.var_Report_CMD_PREVENT_WHEN_REPORTED = getKeyBooleanData_Config("report.prevent_when_reported", config, config_local);
        // The word list is stored as read; entries are not trimmed or lower-cased here.
        Variables.var_Report_CMD_BAD_WORDS_ACTIVE = getKeyBooleanData_Config("moderation_chat.active", config, config_local);
        Variables.var_Report_CMD_BAD_WORDS = getKeyStringListData_Config("moderation_chat.words", config, config_local);

        // Log Drop
        Variables.var_Log_Drop_Player = getKeyBooleanData_Config("log_drop.active", config, config_local);
        // Raw strings from the config; only the entries that parse as UUIDs reach uuidList in the
        // loop below.
        Variables.var_Log_Drop_Player_List = getKeyStringListData_Config("log_drop.player_to_check", config, config_local);

        // A malformed entry is skipped with a warning, so the settings after this loop still load.
        for (String uuidString : Variables.var_Log_Drop_Player_List) {
            try {
                UUID uuid = UUID.fromString(uuidString);
                Variables.uuidList.add(uuid);
            } catch (IllegalArgumentException e) {
                getLogger().warning(uuidString + " is not a valid UUID.");
            }
        }

        // WebHook
        Variables.var_WebHook_Active = getKeyBooleanData_Config("webhook.active", config, config_local);
        // Kept as text; null when neither the server file nor the bundled file has the key.
        Variables.var_WebHook_Link = getKeyStringData_Config("webhook.link", config, config_local);

        Variables.var_WebHook_options_SendMessage = getKeyBooleanData_Config("webhook.options.player_send_message_on_chat", config, config_local);
        Variables.var_SM_WEBHOOK_send_message_color = getKeyStringData_Config("webhook.color.player_send_message_on_chat", config, config_local);

        Variables.var_WebHook_options_PlayerJoin = getKeyBooleanData_Config("webhook.options.player_join_server", config, config_local);
        Variables.var_SM_WEBHOOK_player_join_color = getKeyStringData_Config("webhook.color.player_join_server", config, config_local);

        Variables.var_WebHook_options_PlayerLeave = getKeyBooleanData_Config("webhook.options.player_leave_server", config, config_local);
        Variables.var_SM_WEBHOOK_player_leave_color = getKeyStringData_Config("webhook.color.player_leave_server", config, config_local);

        Variables.var_WebHook_options_PlayerKillPlayer = getKeyBooleanData_Config("webhook.options.player_kill_player", config, config_local);
        Variables.var_SM_WEBHOOK_pkillp_color = getKeyStringData_Config("webhook.color.player_kill_player", config, config_local);

        // Auto Rule
        Variables.var_SM_AutoRule_active = getKeyBooleanData_Config("auto_rule.active", config, config_local);
        // An integer read with getInt, so 0 when neither file defines it.
        Variables.var_SM_AutoRule_timer = getKeyIntData_Config("auto_rule.timer", config, config_local);

        // Emojy Function
        Variables.emojy_active = getKeyBooleanData_Config("emojy.active", config, config_local);
        // Length checks and normalisation of this symbol happen later in Init_Emojy_List, not
        // here.
        Variables.emojy_symbol = getKeyStringData_Config("emojy.symbol", config, config_local);

        // Check Update
        Variables.check_version_active = getKeyBooleanData_Config("check_update", config, config_local);

        // Coins
        Variables.COINS_enable = getKeyBooleanData_Config("coins.enable", config, config_local);
        Variables.COINS_negative = getKeyBooleanData_Config("coins.negative", config, config_local);
        // Balance written for an online player when reloadCoinsPlayer finds no coins.yml entry for
        // them.
        Variables.COINS_start_balance = getKeyIntData_Config("coins.start_balance", config, config_local);
        Variables.COINS_symbol_enable = getKeyBooleanData_Config("coins.symbol.enable", config, config_local);
        Variables.COINS_symbol_caractere = getKeyStringData_Config("coins.symbol.value", config, config_local);
        Variables.COINS_symbol_position = getKeyStringData_Config("coins.symbol.position", config, config_local);

    }

    /**
     * Value from the server's config.yml if the key exists, else a warning and the bundled value;
     * if the bundled file lacks it too, getString gives null.
     */
    private String getKeyStringData_Config(String key, YamlConfiguration config_file, YamlConfiguration config_local_config){
        if(config_file.contains(key)){
            return config_file.getString(key);
        }else{
            getLogger().warning("Missing " + key + " from config file, getting data from latest config file");
            return config_local_config.getString(key);
        }
    }

    /**
     * Same fallback for integers; a key missing from both files gives 0, and a non-number value in
     * the server file also reads as 0.
     */
    private Integer getKeyIntData_Config(String key, YamlConfiguration config_file, YamlConfiguration config_local_config){
        if(config_file.contains(key)){
            return config_file.getInt(key);
        }else{
            getLogger().warning("Missing " + key + " from config file, getting data from latest config file");
            return config_local_config.getInt(key);
        }
    }

    /**
     * For booleans, a key missing from both files or a value that is not a boolean reads as false.
     */
    private Boolean getKeyBooleanData_Config(String key, YamlConfiguration config_file, YamlConfiguration config_local_config){
        if(config_file.contains(key)){
            return config_file.getBoolean(key);
        }else{
            getLogger().warning("Missing " + key + " from config file, getting data from latest config file");
            return config_local_config.getBoolean(key);
        }
    }

    /**
     * For lists, a key missing from both files gives an empty list.
     */
    private List<String> getKeyStringListData_Config(String key, YamlConfiguration config_file, YamlConfiguration config_local_config){
        if(config_file.contains(key)){
            return config_file.getStringList(key);
        }else{
            getLogger().warning("Missing " + key + " from config file, getting data from latest config file");
            return config_local_config.getStringList(key);
        }
    }

    /**
     * reloadConfig comes first so that the getConfig calls in init_lang see the current file.
     */
    public void reloadDataPlugin(){
        reloadConfig();
        init_lang();
        init_var();

        // Runs after init_var, so the emoji list uses the freshly read active flag and symbol.
        Init_Emojy_List();

        // Only adds entries for online players who lack one; existing balances are not changed.
        if(Variables.COINS_enable) reloadCoinsPlayer();
    }

    /**
     * Gives each online player without an entry in coins.yml a coins value equal to
     * COINS_start_balance, e.g. 100 when the start balance is 100, stored under <uuid>.coins, and
     * then saves the file. Players who already have an entry keep their balance, offline players
     * are not touched, and the file is written even when nothing changed.
     */
    public void reloadCoinsPlayer(){
        File configFile = new File(getDataFolder(), "coins.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);

        for(Player player : Bukkit.getOnlinePlayers()){
            String playerUUID = player.getUniqueId().toString();
            // contains tests the player's top-level section, so an existing section counts as
            // present even if it has no coins key.
            if(!config.contains(playerUUID)){
                config.set(playerUUID + ".coins", Variables.COINS_start_balance);
            }
        }

        try {
            config.save(configFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only log_drop.active from config.yml, reloaded first so a change just written to the
     * file applies; false is the default when the section or key is missing.
     */
    public void reloadDropBoolean(){
        reloadConfig();
        boolean default_var_Log_Drop_Player = false;
        ConfigurationSection logdropSection = getConfig().getConfigurationSection("log_drop");

        if(logdropSection != null && logdropSection.contains("active")){
            Variables.var_Log_Drop_Player = getConfig().getBoolean("log_drop.active");
        }else{
            Variables.var_Log_Drop_Player = default_var_Log_Drop_Player;
        }
    }

    /**
     * Rebuilds uuidList and the log_drop.active flag from config.yml on disk, with the same
     * fallback and parsing as init_var, without touching any other setting. The list is created if
     * it is null.
     */
    public void reloadUUID(){

        if (Variables.uuidList != null) {
            Variables.uuidList.clear();
        }else{
            Variables.uuidList = new ArrayList<UUID>();
        }

        File configFile = new File(getDataFolder(), "config.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);

        InputStream file_config_local = getClass().getClassLoader().getResourceAsStream("config.yml");
        assert file_config_local != null;
        YamlConfiguration config_local = YamlConfiguration.loadConfiguration(new InputStreamReader(file_config_local, StandardCharsets.UTF_8));

        Variables.var_Log_Drop_Player = getKeyBooleanData_Config("log_drop.active", config, config_local);
        Variables.var_Log_Drop_Player_List = getKeyStringListData_Config("log_drop.player_to_check", config, config_local);

        // Invalid entries are skipped with a warning as in init_var; a UUID listed twice in the
        // config is added twice.
        for (String uuidString : Variables.var_Log_Drop_Player_List) {
            try {
                UUID uuid = UUID.fromString(uuidString);
                Variables.uuidList.add(uuid);
            } catch (IllegalArgumentException e) {
                getLogger().warning(uuidString + " is not a valid UUID.");
            }
        }

    }

    /**
     * Prepares the data folder: obrolia_player.yml and coins.yml are created empty if missing,
     * while auto_rules.txt and emojy.yml are copied from the jar if missing. Existing files are
     * never replaced, and each failure is printed without stopping the steps after it.
     */
    private void FileInitialisation(){

        File obrolia_player = new File(getDataFolder(), "obrolia_player.yml");
        if(!obrolia_player.exists()){
            try {
                obrolia_player.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        InputStream file_auto_rules = getClass().getClassLoader().getResourceAsStream("auto_rules.txt");
        File file_auto_rule = new File(getDataFolder() + "/auto_rules.txt");
        if (!file_auto_rule.exists()) {
            try {
                assert file_auto_rules != null;
                Files.copy(file_auto_rules, file_auto_rule.toPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        InputStream file_emojys = getClass().getClassLoader().getResourceAsStream("emojy.yml");
        File file_emojy = new File(getDataFolder() + "/emojy.yml");

        if (!file_emojy.exists()) {
            try {
                assert file_emojys != null;
                Files.copy(file_emojys, file_emojy.toPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The bundled streams are closed after the copies, whether they were used or not.
        try {
            file_auto_rules.close();
            file_emojys.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        File coin_file = new File(getDataFolder(), "coins.yml");
        if(!coin_file.exists()){
            try {
                coin_file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null before the first onEnable has run.
     */
    public static Main getInstance() {
        return instance;
    }

    /**
     * Returns the given plugin's data folder, the directory where this class keeps config,
     * language, coin and database files.
     */
    public static File getconf(JavaPlugin plugin){ return plugin.getDataFolder(); }

    /**
     * Attaches first_connexion metadata to every player already online: the stored first_time_join
     * text, "NOT FOUND" when no row matches their UUID, or null when the query throws.
     */
    private void OnRestartorLoad(){

        for(Player player : Bukkit.getOnlinePlayers()){
            String first_time_played = null;

            UUID uuid = player.getUniqueId();

            try {
                // COUNT(*) makes SQLite return one row even when nothing matches, so the count,
                // not rs.next alone, decides; a count of 0 leads to "NOT FOUND".
                String query = "SELECT COUNT(*), first_time_join FROM first_time_played WHERE uuid = ?";
                PreparedStatement stm = connection.prepareStatement(query);
                stm.setString(1, uuid.toString());
                ResultSet rs = stm.executeQuery();
                if (rs.next() && rs.getInt(1) > 0 ) {
                    first_time_played = rs.getString("first_time_join");
                }else{
                    first_time_played = "NOT FOUND";
                }
                rs.close();
                stm.close();
            } catch(SQLException ev) {
                ev.printStackTrace();
            }

            player.setMetadata("first_connexion", new FixedMetadataValue(this, first_time_played));
        }

    }

    /**
     * Closes the shared connection only if it exists and is still open, catching any error so
     * shutdown continues, then empties uuidList; other Variables fields keep their values.
     */
    public void onDisable() {
        try {
            if (connection != null && !connection.isClosed()) {
                connection.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(Variables.uuidList != null) Variables.uuidList.clear();

        getLogger().info("\033[31mPlugin ObroLia Disable\033[0m");
    }
}
