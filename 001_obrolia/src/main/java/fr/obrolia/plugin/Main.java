/*
 * Starts and stops the ObroLia plugin. On enable it makes sure config.yml and obrolia_player.yml
 * exist, binds the obrolia and report commands, and registers the event listeners. It then loads
 * configuration values into public static fields, opens a SQLite connection and creates the
 * tables. Other classes read those static fields, the shared connection and the instance returned
 * by getInstance(), so their values depend on onEnable having got through init_var. init_var
 * checks each section against the file on disk, writes missing keys back with defaults and then
 * reads the values through getConfig(); reloadDropBoolean and reloadUUID redo only the log_drop
 * part, and onDisable closes the connection if it is still open.
 */
package fr.obrolia.plugin;

import fr.obrolia.command.Report_CMD;
import fr.obrolia.command.SM_CMD;
import fr.obrolia.command.gui.ListPlayerGUI;
import fr.obrolia.command.report.ReportManagement;
import fr.obrolia.event.ChatControl;
import fr.obrolia.event.ClickInventory;
import fr.obrolia.event.PlayerDropItem;
import fr.obrolia.event.PlayerKillPlayer;
import fr.obrolia.event.PlayerLogin;
import fr.obrolia.event.PlayerLogout;
import fr.obrolia.event.PlayerPickupItem;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit entry point for the plugin; it also acts as a global holder, with configuration values
 * kept in static fields that init_var fills for the whole server.
 */
public class Main extends JavaPlugin {
	/**
	 * Set in onEnable and returned by getInstance(); it stays null until the server enables the
	 * plugin.
	 */
	private static Main instance;
	// Set text color
	public static final String ANSI_RESET = "\u001B[0m";
	/**
	 * Each constant is an ANSI escape sequence that a console honours; text after it keeps that
	 * colour until ANSI_RESET, which is why every coloured log segment here ends with ANSI_RESET.
	 */
	public static final String ANSI_BLACK = "\u001B[30m";
	public static final String ANSI_RED = "\u001B[31m";
	public static final String ANSI_GREEN = "\u001B[32m";
	public static final String ANSI_YELLOW = "\u001B[33m";
	public static final String ANSI_BLUE = "\u001B[34m";
	public static final String ANSI_PURPLE = "\u001B[35m";
	public static final String ANSI_CYAN = "\u001B[36m";
	public static final String ANSI_WHITE = "\u001B[37m";

	// Set style text color
	public static final String ANSI_BOLD = "\u001B[1m";

	// Variable globale
	// gui
	public static int var_SM_CMD_nb_GUI;
	// SM commande
	public static String var_SM_CMD_DEFAULT_MESSAGE_NO_PERMISSION;
	/**
	 * These message strings are assigned only inside the message branch of init_var, so they stay
	 * null until a config.yml with a message section has been loaded.
	 */
	public static String var_SM_CMD_DEFAULT_MESSAGE_CMD_ERROR;
	public static String var_SM_CMD_DEFAULT_MESSAGE_RELOAD;
	public static String var_SM_CMD_DEFAULT_MESSAGE_VERSION;
	public static String var_SM_CMD_SPECMOD_FALSE_ERROR;
	public static String var_SM_CMD_SPECMOD_TRUE_ERROR;
	public static String var_SM_CMD_SPECMOD_ERROR;
	public static String var_SM_CMD_SPECMOD_TRUE;
	public static String var_SM_CMD_SPECMOD_FALSE;
	// Report commande
	public static String var_Report_CMD_NO_PLAYER_FOUND;
	public static String var_Report_CMD_AUTO_REPORT;
	public static String var_Report_CMD_ITEM_ERROR;
	public static String var_Report_CMD_REPORT_SENT;
	public static String var_Report_CMD_REPORT_SENT_ADMIN;

	/**
	 * Boxed Boolean fields stay null until init_var assigns them; unboxing one in a condition
	 * before then throws NullPointerException.
	 */
	public static Boolean var_Report_CMD_PREVENT_WHEN_REPORTED;
	public static String var_Report_CMD_PREVENT_WHEN_REPORTED_MESSAGE;
	// Chat Control
	public static Boolean var_Report_CMD_BAD_WORDS_ACTIF;
	public static List<String> var_Report_CMD_BAD_WORDS;
	// Log drop
	public static Boolean var_Log_Drop_Player;
	public static List<String> var_Log_Drop_Player_List;
	// log webhook
	public static Boolean var_WebHook_Actif;
	public static String var_WebHook_Link;
	public static Boolean var_WebHook_options_SendMessage;
	public static Boolean var_WebHook_options_PlayerJoin;
	public static Boolean var_WebHook_options_PlayerLeave;
	public static Boolean var_WebHook_options_PlayerKillPlayer;

	/**
	 * Holds the parsed UUIDs from log_drop.player_to_check and is what joueurEstAutorise searches;
	 * it is static but created in onEnable, so it is null before the plugin is enabled.
	 */
	public static List<UUID> uuidList;

	// SQLITE
	final String url = "jdbc:sqlite:plugins/ObroLia/database.db";
	/**
	 * Shared by the whole plugin; it stays null when DriverManager fails in onEnable, so any code
	 * that uses it has to handle that case.
	 */
	public static Connection connection = null;

	private SM_CMD sm_cmd;

	/**
	 * Startup order matters here: the instance and uuidList must exist before init_var runs, and
	 * the tables are created only after a connection is obtained.
	 */
	@Override
	public void onEnable() {
		// Assigned first so that getInstance() already returns this plugin while the commands and
		// listeners below are being constructed.
		instance = this;
		getLogger().info(ANSI_BLUE + "Initialisation du plugin ObroLia" + ANSI_RESET);
		// permet d'afficher la version du fichier plugin.yml
		PluginDescriptionFile pdf = getDescription();
		getLogger().info(ANSI_CYAN + "Version : " + ANSI_RESET + ANSI_PURPLE + pdf.getVersion() + ANSI_RESET);
		// Copies the bundled config.yml into the data folder only when none is there yet. This
		// also creates the data folder that the obrolia_player.yml file below is written into.
		saveDefaultConfig();

		// Must come before init_var, which calls clear() on this list and then adds to it;
		// reversing the order would throw NullPointerException.
		this.uuidList = new ArrayList<>();

		// Runs after saveDefaultConfig(), which has already created the data folder that the new
		// file goes into.
		Filesupmod_player();
		// commands
		registerCommands();
		// events
		registerEvents();

		// Loads every static setting. An exception thrown out of it, such as an unparsable UUID in
		// log_drop.player_to_check, ends onEnable here, so the database step below is never
		// reached.
		init_var();

		try {
			// The URL's path is relative, so the database file is resolved against the server
			// process's working directory rather than the plugin's data folder.
			connection = DriverManager.getConnection(url);
			if (connection != null) {
				getLogger().info(ANSI_GREEN + "Connexion Base de Donnee OK" + ANSI_RESET);
			}
		} catch (SQLException e) {
			// A failed connection is only logged and startup continues, without the tables.
			e.printStackTrace();
			getLogger().info(ANSI_RED + "Erreur lors de la connexion a la base de donnee" + ANSI_RESET);
		}
		// Table creation needs a live connection; when the connect call failed, connection is
		// still null and MaJ_SQL is skipped.
		if (connection != null) {
			MaJ_SQL();
		}

		getLogger().info(ANSI_BLUE + "Plugin ObroLia initalisé !" + ANSI_RESET);

	}

	/**
	 * Binds each command name to one executor object, which then handles every call of that
	 * command for as long as the plugin runs.
	 */
	public void registerCommands() {
		// Commands
		ListPlayerGUI listPlayerGUI = new ListPlayerGUI();
		// These two instances go only to the command executors; registerEvents builds its own
		// ListPlayerGUI and ReportManagement for ClickInventory, so any state kept inside these
		// objects is not shared with that listener.
		ReportManagement reportManagement = new ReportManagement();

		// getCommand returns the entry declared in plugin.yml. Both "obrolia" and "report" must be
		// declared there for these calls to reach an executor.
		this.getCommand("obrolia").setExecutor(new SM_CMD(listPlayerGUI, this));
		this.getCommand("report").setExecutor(new Report_CMD(reportManagement));
	}
	
	/**
	 * Returns true only for UUIDs parsed from log_drop.player_to_check by init_var or reloadUUID.
	 * The answer reflects the list as it was at the last of those calls, and an empty list gives
	 * false for everyone.
	 */
	public boolean joueurEstAutorise(UUID uuid) {
		return uuidList.contains(uuid);
	}

	/**
	 * Registers each listener with this plugin as owner, so Bukkit unregisters them all when the
	 * plugin is disabled.
	 */
	public void registerEvents() {
		// Events
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new PlayerLogin(this), this);
		pm.registerEvents(new PlayerLogout(this), this);
		// ClickInventory receives fresh helper instances here rather than the ones passed to the
		// commands in registerCommands.
		pm.registerEvents(new ClickInventory(new ListPlayerGUI(), new ReportManagement()), this);
		pm.registerEvents(new PlayerKillPlayer(this), this);
		pm.registerEvents(new ChatControl(this), this);
		pm.registerEvents(new PlayerDropItem(this), this);
		pm.registerEvents(new PlayerPickupItem(this), this);
	}

	/**
	 * Creates each table the plugin uses, one statement at a time.
	 */
	private void MaJ_SQL() {
		//table log_kill_player
		try {
			// CREATE TABLE IF NOT EXISTS leaves an existing table exactly as it is. A column added
			// to this schema later therefore never reaches a database file that already holds the
			// table.
			String query = "CREATE TABLE IF NOT EXISTS log_kill_player ("
					+ "  `id` INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "  `killer_username` VARCHAR(100) NOT NULL," + "  `killer_uuid` VARCHAR(45) NOT NULL,"
					+ "  `player_username` VARCHAR(100) NOT NULL," + "  `player_uuid` VARCHAR(45) NOT NULL,"
					+ "  `death_time` DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,"
					+ "  `world` VARCHAR(45) NOT NULL," + "  `world_x` VARCHAR(45) NOT NULL,"
					+ "  `world_y` VARCHAR(45) NOT NULL,"
					+ "  `world_z` VARCHAR(45) NOT NULL," + "  `killer_items` TEXT NOT NULL,"
					+ "  `player_items` TEXT NOT NULL)";
			// Every table sits in its own try block, so a failure is printed and the next CREATE
			// statement is still attempted.
			Statement stmt = connection.createStatement();
			stmt.executeUpdate(query);
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		//table player_data_mc
		try {
			// The time columns here are VARCHAR(25) text rather than DATETIME. disconnect_time is
			// nullable, so a row can be inserted before that value is known.
			String query = "CREATE TABLE IF NOT EXISTS player_data_mc ("
					+ "  `id` INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "  `uuid` VARCHAR(45) NOT NULL," + "  `username` VARCHAR(45) NOT NULL,"
					+ "  `connect_time` VARCHAR(25) NOT NULL," + "  `disconnect_time` VARCHAR(25) NULL)";
			Statement stmt = connection.createStatement();
			stmt.executeUpdate(query);
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		//table player_time_played
		try {
			// The player_time_played, player_kill_count, player_death_count and
			// player_report_count tables share one shape: a uuid, an INTEGER counter and a
			// nullable text update_time.
			String query = "CREATE TABLE IF NOT EXISTS player_time_played ("
					+ "  `id` INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "  `uuid` VARCHAR(45) NOT NULL,"
					+ "  `time_played` INTEGER(8) NOT NULL," + "  `update_time` VARCHAR(25) NULL)";
			Statement stmt = connection.createStatement();
			stmt.executeUpdate(query);
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		//table player_kill_count
		try {
			String query = "CREATE TABLE IF NOT EXISTS player_kill_count ("
					+ "  `id` INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "  `uuid` VARCHAR(45) NOT NULL,"
					+ "  `count_kill` INTEGER(8) NOT NULL," + "  `update_time` VARCHAR(25) NULL)";
			Statement stmt = connection.createStatement();
			stmt.executeUpdate(query);
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		//table player_death_count
		try {
			String query = "CREATE TABLE IF NOT EXISTS player_death_count ("
					+ "  `id` INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "  `uuid` VARCHAR(45) NOT NULL,"
					+ "  `count_death` INTEGER(8) NOT NULL," + "  `update_time` VARCHAR(25) NULL)";
			Statement stmt = connection.createStatement();
			stmt.executeUpdate(query);
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		//table player_report_count
		try {
			String query = "CREATE TABLE IF NOT EXISTS player_report_count ("
					+ "  `id` INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "  `uuid` VARCHAR(45) NOT NULL,"
					+ "  `count_report` INTEGER(8) NOT NULL," + "  `update_time` VARCHAR(25) NULL)";
			Statement stmt = connection.createStatement();
			stmt.executeUpdate(query);
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		//table first_time_played
		try {
			String query = "CREATE TABLE IF NOT EXISTS first_time_played ("
					+ "  `id` INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "  `uuid` VARCHAR(45) NOT NULL," + "  `first_time_join` VARCHAR(25) NOT NULL)";
			Statement stmt = connection.createStatement();
			stmt.executeUpdate(query);
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		//table player_report
		try {
			// The etat column is capped at VARCHAR(10). uuid_checker and check_time are nullable,
			// so a report row can exist before anyone has checked it.
			String query = "CREATE TABLE IF NOT EXISTS player_report ("
					+ "  `id` INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "  `uuid_player` VARCHAR(45) NOT NULL," + "  `uuid_reported` VARCHAR(45) NOT NULL,"
					+ "  `creation_time` VARCHAR(25) NOT NULL," + "  `reason` VARCHAR(25) NOT NULL,"
					+ "  `etat` VARCHAR(10) NOT NULL," + "  `uuid_checker` VARCHAR(45) NULL,"
					+ "  `check_time` VARCHAR(25) NULL)";
			Statement stmt = connection.createStatement();
			stmt.executeUpdate(query);
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// table player_bad_words
		try {
			String query = "CREATE TABLE IF NOT EXISTS player_bad_words ("
					+ "  `id` INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "  `uuid_player` VARCHAR(45) NOT NULL," + "  `words` VARCHAR(100) NOT NULL,"
					+ "  `texte` VARCHAR(100) NOT NULL," + "  `creation_time` VARCHAR(25) NOT NULL,"
					+ "  `etat` VARCHAR(10) NOT NULL," + "  `uuid_checker` VARCHAR(45) NULL,"
					+ "  `check_time` VARCHAR(25) NULL)";
			Statement stmt = connection.createStatement();
			stmt.executeUpdate(query);
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// table log_drop_player
		try {
			// pickup_username and pickup_uuid are nullable. pickup_time also has a
			// CURRENT_TIMESTAMP default, so an insert that leaves the column out still gets the
			// current time; only an explicit NULL leaves it empty.
			String query = "CREATE TABLE IF NOT EXISTS log_drop_player ("
					+ "  `id` INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "  `drop_username` VARCHAR(100) NOT NULL," + "  `drop_uuid` VARCHAR(45) NOT NULL,"
					+ "  `action` VARCHAR(20) NOT NULL," + "  `pickup_username` VARCHAR(100) NULL,"
					+ "  `pickup_uuid` VARCHAR(45) NULL,"
					+ "  `drop_time` DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,"
					+ "  `pickup_time` DATETIME NULL DEFAULT CURRENT_TIMESTAMP,"
					+ "  `world` VARCHAR(45) NOT NULL," + "  `world_x` VARCHAR(20) NOT NULL,"
					+ "  `world_y` VARCHAR(20) NOT NULL," + "  `world_z` VARCHAR(20) NOT NULL,"
					+ "  `itemID` VARCHAR(35) NULL," + "  `item_data` TEXT NOT NULL)";
			Statement stmt = connection.createStatement();
			stmt.executeUpdate(query);
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds a sortable local timestamp from Calendar.getInstance(), which uses the JVM's default
	 * time zone. The 19-character result fits the VARCHAR(25) time columns declared in MaJ_SQL.
	 */
	public static String getdate() {
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so January comes back as 0 and the +1 makes it print as
		// 01.
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);

		// Each field is zero-padded to a fixed width. For example, year 2024, month 3, day 5 at
		// 9:07:03 formats as 2024-03-05 09:07:03, so the text order matches the time order.
		return String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
	}

	/**
	 * For each section it checks presence against a fresh copy of config.yml read from disk.
	 * Missing keys are written back through getConfig() and saved, and each static field is then
	 * filled from getConfig(), falling back to a local default when the key is absent.
	 */
	public void init_var() {
		File configFile = new File(getDataFolder(), "config.yml");
		// This copy is used only for the contains() checks. Values are always read from, and
		// defaults written to, the plugin's own getConfig() object.
		YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
		
		// Cleared first so that calling init_var again rebuilds the list instead of appending
		// duplicate UUIDs.
		uuidList.clear();
		
		
		// section var default
		int default_var_SM_CMD_nb_GUI = 28;
		// These locals are fallbacks for the static fields. For gui, moderation_chat, log_drop and
		// webhook they are also the values written into the file when a key is missing; no default
		// is written for the message section.
		String default_var_SM_CMD_DEFAULT_MESSAGE_CMD_ERROR = "Erreur lors de l'execution de la commande ! Faites /obrolia help";// obrolia
		String default_var_SM_CMD_DEFAULT_MESSAGE_NO_PERMISSION = "Vous n'avez pas les droits pour effectuer cette commande !";// obrolia
		String default_var_SM_CMD_DEFAULT_MESSAGE_RELOAD = "La configuration d'ObroLia a été rechargée !";// obrolia
		String default_var_SM_CMD_DEFAULT_MESSAGE_VERSION = "Version : %version%";// obrolia

		String default_var_SM_CMD_SPECMOD_FALSE_ERROR = "Vous avez déjà désactivé le mode spectateur lors de la TP";// spec
		String default_var_SM_CMD_SPECMOD_TRUE_ERROR = "Vous avez déjà activé le mode spectateur lors de la TP";// spec
		String default_var_SM_CMD_SPECMOD_ERROR = "Merci de préciser true/false en paramètre";// spec
		String default_var_SM_CMD_SPECMOD_TRUE = "Vous avez activé le mode spectateur lors de la TP";// spec
		String default_var_SM_CMD_SPECMOD_FALSE = "Vous avez désactivé le mode spectateur lors de la TP";// spec

		String default_var_Report_CMD_NO_PLAYER_FOUND = "Désolé le nom du joueur rentré n'a pas été trouvé !";// report
		String default_var_Report_CMD_AUTO_REPORT = "Vous n'avez pas le droit de vous auto report !";// report
		String default_var_Report_CMD_ITEM_ERROR = "Report annulé, problème sur la sélection du report, contactez un admin !";// report
		String default_var_Report_CMD_REPORT_SENT = "Vous venez de report %player% pour %raison%";
		String default_var_Report_CMD_REPORT_SENT_ADMIN = "%player_who_report% a report le joueur %player_get_reported% pour %raison%";
		Boolean default_var_Report_CMD_PREVENT_WHEN_REPORTED = false;
		String default_var_Report_CMD_PREVENT_WHEN_REPORTED_MESSAGE = "Le joueur %player_who_report% vous avez été report pour %reason%";

		Boolean default_var_Report_CMD_BAD_WORDS_ACTIF = false;
		List<String> default_var_Report_CMD_BAD_WORDS = new ArrayList<String>();
		default_var_Report_CMD_BAD_WORDS.add("fuck");
		default_var_Report_CMD_BAD_WORDS.add("shit");

		Boolean default_var_Log_Drop_Player = false;
		List<String> default_var_Log_Drop_Player_List = new ArrayList<String>();
		default_var_Log_Drop_Player_List.add("3f2a1c4e-7b6d-4e8f-9a0b-1c2d3e4f5a6b");

		Boolean default_var_WebHook_Actif = false;
		String default_var_WebHook_Link = "";
		Boolean default_var_WebHook_options_PlayerJoin = false;
		Boolean default_var_WebHook_options_PlayerLeave = false;
		Boolean default_var_WebHook_options_PlayerKillPlayer = false;
		Boolean default_var_WebHook_options_SendMessage = false;

		// section GUI
		ConfigurationSection guiSection = getConfig().getConfigurationSection("gui");
		// When the whole gui section is missing, a warning is printed and nombre_de_tete_par_page
		// is written with 28 and saved. When only that key is missing, it is written silently.
		if (config.contains("gui") == false) {
			System.out.println(
					ANSI_PURPLE + "[ObroLia] " + ANSI_RED + "Error in config.yml file ! Missing" + ANSI_BOLD
							+ " gui" + ANSI_RESET + ANSI_RED + " section !" + ANSI_RESET);
			getConfig().set("gui.nombre_de_tete_par_page", default_var_SM_CMD_nb_GUI);
			saveConfig();
		} else {
			if (config.contains("gui.nombre_de_tete_par_page") == false) {
				getConfig().set("gui.nombre_de_tete_par_page", default_var_SM_CMD_nb_GUI);
				saveConfig();
			}
		}
		// Reads the head count through guiSection, which was fetched from getConfig() before any
		// default was written above.
		if (guiSection.contains("nombre_de_tete_par_page")) {
			this.var_SM_CMD_nb_GUI = getConfig().getInt("gui.nombre_de_tete_par_page");
		} else {
			this.var_SM_CMD_nb_GUI = default_var_SM_CMD_nb_GUI;
		}

		// section message
		ConfigurationSection messageSection = getConfig().getConfigurationSection("message");
		// A missing message section only prints the warning. None of the message fields is
		// assigned in that case, so they keep whatever values they already held.
		if (config.contains("message") == false) {
			System.out.println(
					ANSI_PURPLE + "[ObroLia] " + ANSI_RED + "Error in config.yml file ! Missing" + ANSI_BOLD
							+ " message" + ANSI_RESET + ANSI_RED + " section !" + ANSI_RESET);
		} else {

			// section var dans message
			if (messageSection.contains("ObroLia_Command.error")) {
				this.var_SM_CMD_DEFAULT_MESSAGE_CMD_ERROR = getConfig().getString("message.ObroLia_Command.error");
			} else {
				this.var_SM_CMD_DEFAULT_MESSAGE_CMD_ERROR = default_var_SM_CMD_DEFAULT_MESSAGE_CMD_ERROR;
			}
			if (messageSection.contains("ObroLia_Command.no_perm")) {
				this.var_SM_CMD_DEFAULT_MESSAGE_NO_PERMISSION = getConfig().getString("message.ObroLia_Command.no_perm");
			} else {
				this.var_SM_CMD_DEFAULT_MESSAGE_NO_PERMISSION = default_var_SM_CMD_DEFAULT_MESSAGE_NO_PERMISSION;
			}
			if (messageSection.contains("ObroLia_Command.reload")) {
				this.var_SM_CMD_DEFAULT_MESSAGE_RELOAD = getConfig().getString("message.ObroLia_Command.reload");
			} else {
				this.var_SM_CMD_DEFAULT_MESSAGE_RELOAD = default_var_SM_CMD_DEFAULT_MESSAGE_RELOAD;
			}
			if (messageSection.contains("ObroLia_Command.version")) {
				this.var_SM_CMD_DEFAULT_MESSAGE_VERSION = getConfig().getString("message.ObroLia_Command.version");
			} else {
				this.var_SM_CMD_DEFAULT_MESSAGE_VERSION = default_var_SM_CMD_DEFAULT_MESSAGE_VERSION;
			}
			if (messageSection.contains("ObroLia_Spec.false_error")) {
				this.var_SM_CMD_SPECMOD_FALSE_ERROR = getConfig().getString("message.ObroLia_Spec.false_error");
			} else {
				this.var_SM_CMD_SPECMOD_FALSE_ERROR = default_var_SM_CMD_SPECMOD_FALSE_ERROR;
			}
			if (messageSection.contains("ObroLia_Spec.true_error")) {
				this.var_SM_CMD_SPECMOD_TRUE_ERROR = getConfig().getString("message.ObroLia_Spec.true_error");
			} else {
				this.var_SM_CMD_SPECMOD_TRUE_ERROR = default_var_SM_CMD_SPECMOD_TRUE_ERROR;
			}
			if (messageSection.contains("ObroLia_Spec.false")) {
				this.var_SM_CMD_SPECMOD_FALSE = getConfig().getString("message.ObroLia_Spec.false");
			} else {
				this.var_SM_CMD_SPECMOD_FALSE = default_var_SM_CMD_SPECMOD_FALSE;
			}
			if (messageSection.contains("ObroLia_Spec.true")) {
				this.var_SM_CMD_SPECMOD_TRUE = getConfig().getString("message.ObroLia_Spec.true");
			} else {
				this.var_SM_CMD_SPECMOD_TRUE = default_var_SM_CMD_SPECMOD_TRUE;
			}
			if (messageSection.contains("ObroLia_Spec.error")) {
				this.var_SM_CMD_SPECMOD_ERROR = getConfig().getString("message.ObroLia_Spec.error");
			} else {
				this.var_SM_CMD_SPECMOD_ERROR = default_var_SM_CMD_SPECMOD_ERROR;
			}
			if (messageSection.contains("Report.player_not_found")) {
				this.var_Report_CMD_NO_PLAYER_FOUND = getConfig().getString("message.Report.player_not_found");
			} else {
				this.var_Report_CMD_NO_PLAYER_FOUND = default_var_Report_CMD_NO_PLAYER_FOUND;
			}
			if (messageSection.contains("Report.player_auto_report")) {
				this.var_Report_CMD_AUTO_REPORT = getConfig().getString("message.Report.player_auto_report");
			} else {
				this.var_Report_CMD_AUTO_REPORT = default_var_Report_CMD_AUTO_REPORT;
			}
			if (messageSection.contains("Report.item_error")) {
				this.var_Report_CMD_ITEM_ERROR = getConfig().getString("message.Report.item_error");
			} else {
				this.var_Report_CMD_ITEM_ERROR = default_var_Report_CMD_ITEM_ERROR;
			}
			if (messageSection.contains("Report.report_sent")) {
				this.var_Report_CMD_REPORT_SENT = getConfig().getString("message.Report.report_sent");
			} else {
				this.var_Report_CMD_REPORT_SENT = default_var_Report_CMD_REPORT_SENT;
			}
			if (messageSection.contains("Report.report_sent_admin")) {
				this.var_Report_CMD_REPORT_SENT_ADMIN = getConfig().getString("message.Report.report_sent_admin");
			} else {
				this.var_Report_CMD_REPORT_SENT_ADMIN = default_var_Report_CMD_REPORT_SENT_ADMIN;
			}
			// This flag lives under the message section, so it is read only when that section is
			// present.
			if (messageSection.contains("Report.prevent_when_reported.etat")) {
				this.var_Report_CMD_PREVENT_WHEN_REPORTED = getConfig()
						.getBoolean("message.Report.prevent_when_reported.etat");
			} else {
				this.var_Report_CMD_PREVENT_WHEN_REPORTED = default_var_Report_CMD_PREVENT_WHEN_REPORTED;
			}
			if (messageSection.contains("Report.prevent_when_reported.message")) {
				this.var_Report_CMD_PREVENT_WHEN_REPORTED_MESSAGE = getConfig()
						.getString("message.Report.prevent_when_reported.message");
			} else {
				this.var_Report_CMD_PREVENT_WHEN_REPORTED_MESSAGE = default_var_Report_CMD_PREVENT_WHEN_REPORTED_MESSAGE;
			}
		}
		// section moderation_chat
		ConfigurationSection badwordsSection = getConfig().getConfigurationSection("moderation_chat");
		// When the section or a key is missing, actif is written as false and words as a
		// three-entry list. The in-memory fallback default_var_Report_CMD_BAD_WORDS holds two
		// entries.
		if (config.contains("moderation_chat") == false) {
			System.out.println(
					ANSI_PURPLE + "[ObroLia] " + ANSI_RED + "Error in config.yml file ! Missing" + ANSI_BOLD
							+ " moderation_chat" + ANSI_RESET + ANSI_RED + " section !" + ANSI_RESET);
			getConfig().set("moderation_chat.actif", false);
			List<String> listbadw = new ArrayList<String>();
			listbadw.add("shit");
			listbadw.add("fuck");
			listbadw.add("sale connard");
			getConfig().set("moderation_chat.words", listbadw);
			saveConfig();
		} else {
			if (config.contains("moderation_chat.actif") == false) {
				getConfig().set("moderation_chat.actif", false);
				saveConfig();
			}
			if (config.contains("moderation_chat.words") == false) {
				List<String> listbadw = new ArrayList<String>();
				listbadw.add("shit");
				listbadw.add("fuck");
				listbadw.add("sale connard");
				getConfig().set("moderation_chat.words", listbadw);
				saveConfig();
			}
		}

		// The flag and the list are read through badwordsSection, the moderation_chat section
		// taken from getConfig() before any keys were written.
		if (badwordsSection.contains("actif")) {
			this.var_Report_CMD_BAD_WORDS_ACTIF = getConfig().getBoolean("moderation_chat.actif");
		} else {
			this.var_Report_CMD_BAD_WORDS_ACTIF = default_var_Report_CMD_BAD_WORDS_ACTIF;
		}
		if (badwordsSection.contains("words")) {
			this.var_Report_CMD_BAD_WORDS = getConfig().getStringList("moderation_chat.words");
		} else {
			this.var_Report_CMD_BAD_WORDS = default_var_Report_CMD_BAD_WORDS;
		}
		// section log_drop
		ConfigurationSection logdropSection = getConfig().getConfigurationSection("log_drop");
		// A missing log_drop section is recreated with actif false and the one-entry default
		// player list, then saved.
		if (config.contains("log_drop") == false) {
			System.out.println(
					ANSI_PURPLE + "[ObroLia] " + ANSI_RED + "Error in config.yml file ! Missing" + ANSI_BOLD
							+ " log_drop" + ANSI_RESET + ANSI_RED + " section !" + ANSI_RESET);
			getConfig().set("log_drop.actif", default_var_Log_Drop_Player);
			getConfig().set("log_drop.player_to_check", default_var_Log_Drop_Player_List);
			saveConfig();
		} else {
			// Only the missing keys are filled in. saveConfig() then runs once in this branch,
			// whether or not anything was added.
			if (config.contains("log_drop.actif") == false) {
				getConfig().set("log_drop.actif", default_var_Log_Drop_Player);
			}
			if (config.contains("log_drop.player_to_check") == false) {
				getConfig().set("log_drop.player_to_check", default_var_Log_Drop_Player_List);
			}
			saveConfig();
		}
		if (logdropSection.contains("actif")) {
			this.var_Log_Drop_Player = getConfig().getBoolean("log_drop.actif");
		} else {
			this.var_Log_Drop_Player = default_var_Log_Drop_Player;
		}
		if (logdropSection.contains("player_to_check")) {
			this.var_Log_Drop_Player_List = getConfig().getStringList("log_drop.player_to_check");
		} else {
			this.var_Log_Drop_Player_List = default_var_Log_Drop_Player_List;
		}
		// Every entry must be in canonical UUID text form. UUID.fromString throws
		// IllegalArgumentException on the first bad entry, which stops the loop and leaves the
		// rest of init_var unrun.
		for (String uuidString : this.var_Log_Drop_Player_List) {
			UUID uuid = UUID.fromString(uuidString);
			this.uuidList.add(uuid);
		}
		// section web hook
		ConfigurationSection webhookSection = getConfig().getConfigurationSection("webhook");
		// The webhook defaults are all false, and the link defaults to an empty string.
		if (config.contains("webhook") == false) {
			System.out.println(
					ANSI_PURPLE + "[ObroLia] " + ANSI_RED + "Error in config.yml file ! Missing" + ANSI_BOLD
							+ " webhook" + ANSI_RESET + ANSI_RED + " section !" + ANSI_RESET);
			getConfig().set("webhook.actif", false);
			getConfig().set("webhook.link", "");
			getConfig().set("webhook.options.player_send_message_on_chat", false);
			getConfig().set("webhook.options.player_join_server", false);
			getConfig().set("webhook.options.player_leave_server", false);
			getConfig().set("webhook.options.player_kill_player", false);
			saveConfig();
		} else {
			if (config.contains("webhook.actif") == false) {
				getConfig().set("webhook.actif", default_var_WebHook_Actif);
			}
			if (config.contains("webhook.link") == false) {
				getConfig().set("webhook.link", default_var_WebHook_Link);
			}
			if (config.contains("webhook.options.player_send_message_on_chat") == false) {
				getConfig().set("webhook.options.player_send_message_on_chat", default_var_WebHook_options_SendMessage);
			}
			if (config.contains("webhook.options.player_join_server") == false) {
				getConfig().set("webhook.options.player_join_server", default_var_WebHook_options_PlayerJoin);
			}
			if (config.contains("webhook.options.player_leave_server") == false) {
				getConfig().set("webhook.options.player_leave_server", default_var_WebHook_options_PlayerLeave);
			}
			if (config.contains("webhook.options.player_kill_player") == false) {
				getConfig().set("webhook.options.player_kill_player", default_var_WebHook_options_PlayerKillPlayer);
			}
			saveConfig();
		}
		// Each webhook value falls back to its local default when webhookSection has no matching
		// key.
		if (webhookSection.contains("actif")) {
			this.var_WebHook_Actif = getConfig().getBoolean("webhook.actif");
		} else {
			this.var_WebHook_Actif = default_var_WebHook_Actif;
		}
		if (webhookSection.contains("link")) {
			this.var_WebHook_Link = getConfig().getString("webhook.link");
		} else {
			this.var_WebHook_Link = default_var_WebHook_Link;
		}
		if (webhookSection.contains("options.player_send_message_on_chat")) {
			this.var_WebHook_options_SendMessage = getConfig().getBoolean("webhook.options.player_send_message_on_chat");
		} else {
			this.var_WebHook_options_SendMessage = default_var_WebHook_options_SendMessage;
		}
		if (webhookSection.contains("options.player_join_server")) {
			this.var_WebHook_options_PlayerJoin = getConfig().getBoolean("webhook.options.player_join_server");
		} else {
			this.var_WebHook_options_PlayerJoin = default_var_WebHook_options_PlayerJoin;
		}
		if (webhookSection.contains("options.player_leave_server")) {
			this.var_WebHook_options_PlayerLeave = getConfig().getBoolean("webhook.options.player_leave_server");
		} else {
			this.var_WebHook_options_PlayerLeave = default_var_WebHook_options_PlayerLeave;
		}
		if (webhookSection.contains("options.player_kill_player")) {
			this.var_WebHook_options_PlayerKillPlayer = getConfig()
					.getBoolean("webhook.options.player_kill_player");
		} else {
			this.var_WebHook_options_PlayerKillPlayer = default_var_WebHook_options_PlayerKillPlayer;
		}
		// section report_reason
		getConfig().getConfigurationSection("report_reason");
		// For report_reason, presence only triggers a warning; nothing is read into a field and no
		// default is written.
		if (config.contains("report_reason") == false) {
			System.out.println(
					ANSI_PURPLE + "[ObroLia] " + ANSI_RED + "Error in config.yml file ! Missing" + ANSI_BOLD
							+ " report_reason" + ANSI_RESET + ANSI_RED + " section !" + ANSI_RESET);
		}
	}

	/**
	 * Refreshes only var_Log_Drop_Player from the configuration that getConfig() currently holds.
	 * It falls back to false when the actif key is absent.
	 */
	public void reloadDropBoolean() {
		Boolean default_var_Log_Drop_Player = false;
		ConfigurationSection logdropSection = getConfig().getConfigurationSection("log_drop");
		if (logdropSection.contains("actif")) {
			this.var_Log_Drop_Player = getConfig().getBoolean("log_drop.actif");
		} else {
			this.var_Log_Drop_Player = default_var_Log_Drop_Player;
		}

	}

	/**
	 * Rebuilds uuidList from log_drop.player_to_check the same way init_var does. It clears the
	 * list first, falls back to the one-entry default list when the key is absent, and throws on
	 * the first entry that is not a valid UUID.
	 */
	public void reloadUUID() {
		this.uuidList.clear();
		List<String> default_var_Log_Drop_Player_List = new ArrayList<String>();
		default_var_Log_Drop_Player_List.add("3f2a1c4e-7b6d-4e8f-9a0b-1c2d3e4f5a6b");
		ConfigurationSection logdropSection = getConfig().getConfigurationSection("log_drop");

		if (logdropSection.contains("player_to_check")) {
			this.var_Log_Drop_Player_List = getConfig().getStringList("log_drop.player_to_check");
		} else {
			this.var_Log_Drop_Player_List = default_var_Log_Drop_Player_List;
		}
		for (String uuidString : this.var_Log_Drop_Player_List) {
			UUID uuid = UUID.fromString(uuidString);
			this.uuidList.add(uuid);
		}

	}

	/**
	 * Creates an empty obrolia_player.yml only if none exists. An existing file is never
	 * overwritten, and an IOException is printed but does not stop startup.
	 */
	public void Filesupmod_player() {// genere le fichier obrolia_player
		File obrolia_player = new File(getDataFolder(), "obrolia_player.yml");
		if (!obrolia_player.exists()) {
			try {
				obrolia_player.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null if called before onEnable has run.
	 */
	public static Main getInstance() {// permet l'appel de fonction dans les commandes
		return instance;
	}

	/**
	 * Returns the data folder of the plugin passed in, which is not necessarily this one.
	 */
	public static File getconf(JavaPlugin plugin) {
		return plugin.getDataFolder();
	}

	/**
	 * Closes the shared connection on shutdown. A close error is only printed, so the disable
	 * message is still logged.
	 */
	@Override
	public void onDisable() {
		try {
			// The null check covers a startup where the connection never opened, and isClosed()
			// skips a connection that is already closed.
			if (connection != null && !connection.isClosed()) {
				connection.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		getLogger().info(ANSI_RED + "Plugin ObroLia Disable" + ANSI_RESET);
	}

}
