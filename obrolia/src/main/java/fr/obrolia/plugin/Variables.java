/*
 * Process-wide settings and message texts kept in static fields, which the rest of the plugin
 * reads directly, as PlayerLogin and Coins do, instead of passing them around. Apart from the ANSI
 * constants, no field gets a value in this class: object fields start null and var_SM_CMD_nb_GUI
 * starts at 0 until other code assigns them. The Boolean and Integer fields are unboxed where they
 * are tested, so they must be filled before players join or balances are formatted, or a
 * NullPointerException follows. The private constructor keeps the class from being instantiated.
 */
package fr.obrolia.plugin;

import java.util.List;
import java.util.UUID;

public class Variables {

    /*
     * TEXT COLOR
     */

    public static final String ANSI_RESET = "\u001B[0m";
    /**
     * ANSI escape sequences for console output; text printed after one of them keeps that style
     * until ANSI_RESET is printed.
     */
    public static final String ANSI_BLACK = "\u001B[30m";
    public static final String ANSI_RED = "\u001B[31m";
    public static final String ANSI_GREEN = "\u001B[32m";
    public static final String ANSI_YELLOW = "\u001B[33m";
    public static final String ANSI_BLUE = "\u001B[34m";
    public static final String ANSI_PURPLE = "\u001B[35m";
    public static final String ANSI_CYAN = "\u001B[36m";
    public static final String ANSI_WHITE = "\u001B[37m";
    public static final String ANSI_BOLD = "\u001B[1m";

    /*
     * VARIABLES SYSTEM
     */
    public static String var_SM_CMD_DEFAULT_MESSAGE_NO_PERMISSION;
    public static String var_SM_CMD_DEFAULT_MESSAGE_CMD_ERROR;

    public static String var_SM_CMD_DEFAULT_MESSAGE_RELOAD;
    public static String var_SM_CMD_DEFAULT_Error_BePlayer;
    /**
     * A primitive int, so it reads 0 rather than null until it is assigned.
     */
    public static int var_SM_CMD_nb_GUI;
    public static String var_SM_CMD_DEFAULT_MESSAGE_VERSION;

    // SPEC MOD
    public static String var_SM_CMD_SPECMOD_FALSE_ERROR;
    public static String var_SM_CMD_SPECMOD_TRUE_ERROR;
    public static String var_SM_CMD_SPECMOD_ERROR;
    public static String var_SM_CMD_SPECMOD_TRUE;
    public static String var_SM_CMD_SPECMOD_FALSE;

    // Report
    public static String var_Report_CMD_NO_PLAYER_FOUND;
    public static String var_Report_CMD_AUTO_REPORT;
    public static String var_Report_CMD_ITEM_ERROR;
    public static String var_Report_CMD_REPORT_SENT;
    public static String var_Report_CMD_REPORT_SENT_ADMIN;
    public static Boolean var_Report_CMD_PREVENT_WHEN_REPORTED;
    public static String var_Report_CMD_PREVENT_WHEN_REPORTED_MESSAGE;
    public static Boolean var_Report_CMD_BAD_WORDS_ACTIVE;
    public static List<String> var_Report_CMD_BAD_WORDS;

    // Drop Player
    public static Boolean var_Log_Drop_Player;
    public static List<String> var_Log_Drop_Player_List;

    // GUI
    public static String var_SM_GUI_next_page;
    public static String var_SM_GUI_previous_page;
    public static String var_SM_GUI_return;
    // GUI - gui title
    public static String var_SM_GUI_TITLE_gui_drop_player;
    public static String var_SM_GUI_TITLE_gui_report_player;
    public static String var_SM_GUI_TITLE_gui_report_of;
    public static String var_SM_GUI_TITLE_gui_chatcontrol_of;
    public static String var_SM_GUI_TITLE_gui_inv_killer;
    public static String var_SM_GUI_TITLE_gui_inv_death_player;
    public static String var_SM_GUI_TITLE_gui_inv_of;
    public static String var_SM_GUI_TITLE_gui_death_of;
    public static String var_SM_GUI_TITLE_gui_kill_of;
    public static String var_SM_GUI_TITLE_gui_data_of;
    public static String var_SM_GUI_TITLE_gui_player_list;
    public static String var_SM_GUI_TITLE_gui_player_to_report;
    public static String var_SM_GUI_TITLE_gui_reason_report;

    // GUI - DATA PLAYER
    // Sign
    public static String var_SM_GUI_DATA_PLAYER_sign_title;
    public static List<String> var_SM_GUI_DATA_PLAYER_sign_lore;
    // Clock
    public static String var_SM_GUI_DATA_PLAYER_clock_title;
    public static List<String> var_SM_GUI_DATA_PLAYER_clock_lore;
    // Chest
    public static String var_SM_GUI_DATA_PLAYER_chest_title;
    public static List<String> var_SM_GUI_DATA_PLAYER_chest_lore;
    // Paper
    public static String var_SM_GUI_DATA_PLAYER_paper_title;
    public static List<String> var_SM_GUI_DATA_PLAYER_paper_lore;
    // Sword
    public static String var_SM_GUI_DATA_PLAYER_sword_title;
    public static List<String> var_SM_GUI_DATA_PLAYER_sword_lore;
    // Writable Book
    public static String var_SM_GUI_DATA_PLAYER_writable_book_title;
    public static List<String> var_SM_GUI_DATA_PLAYER_writable_book_lore;
    // Totem
    public static String var_SM_GUI_DATA_PLAYER_totem_title;
    public static List<String> var_SM_GUI_DATA_PLAYER_totem_lore;

    // WebHook
    public static String var_SM_WEBHOOK_send_message_title;
    public static String var_SM_WEBHOOK_send_message_description;
    public static String var_SM_WEBHOOK_send_message_color;
    public static String var_SM_WEBHOOK_player_join_title;
    public static String var_SM_WEBHOOK_player_join_description;
    public static String var_SM_WEBHOOK_player_join_color;
    public static String var_SM_WEBHOOK_player_leave_title;
    public static String var_SM_WEBHOOK_player_leave_description;
    public static String var_SM_WEBHOOK_player_leave_color;
    public static String var_SM_WEBHOOK_pkillp_title;
    public static String var_SM_WEBHOOK_pkillp_description;
    public static String var_SM_WEBHOOK_pkillp_color;
    /**
     * The join alert is sent only when this flag and var_WebHook_options_PlayerJoin are both true.
     */
    public static Boolean var_WebHook_Active;
    public static String var_WebHook_Link;
    public static Boolean var_WebHook_options_SendMessage;
    public static Boolean var_WebHook_options_PlayerJoin;
    public static Boolean var_WebHook_options_PlayerLeave;
    public static Boolean var_WebHook_options_PlayerKillPlayer;

    // GAME RULE
    public static String var_SM_GUI_TITLE_gamerule;
    public static String var_SM_GUI_TITLE_gamerule_statechange;
    public static String var_SM_GUI_GameRule_statechange;

    // Emojis
    public static Boolean emojy_active;
    public static String emojy_symbol;
    public static List<String> emojy_list;

    // Version check
    public static Boolean check_version_active;
    public static Boolean check_version_old;
    public static String var_SM_MSG_new_update_plugin;

    // Coins
    public static Boolean COINS_enable;
    public static Boolean COINS_negative;
    /**
     * Written to coins.yml as '<uuid>.coins' only for a UUID that has no entry yet.
     */
    public static Integer COINS_start_balance;
    /**
     * When false, Coins.CoinsofPlayer returns the bare number and ignores both the symbol and its
     * position.
     */
    public static Boolean COINS_symbol_enable;
    /**
     * Coins.CoinsofPlayer places this text before or after the amount, separated by one space.
     */
    public static String COINS_symbol_caractere;
    /**
     * Compared ignoring case with "start" and "end"; any other value makes CoinsofPlayer return
     * the bare number, while a null value throws when the symbol is enabled.
     */
    public static String COINS_symbol_position;
    public static String var_SM_COINS_amount_player;
    public static String var_SM_COINS_need_valid_player;
    public static String var_SM_COINS_p_amount_player;
    public static String var_SM_COINS_error_cmd;
    public static String var_SM_COINS_invalid_coins_value;
    public static String var_SM_COINS_not_enough_money;
    public static String var_SM_COINS_payment_error;
    public static String var_SM_COINS_you_payed_player;
    public static String var_SM_COINS_you_gived_player;
    public static String var_SM_COINS_you_set_player;
    public static String var_SM_COINS_give_positive_amount;
    public static String var_SM_COINS_you_removed_player;
    public static String var_SM_COINS_dont_pay_you;

    // LIST
    public static List<UUID> uuidList;
    public static List<CustomObject> gamerule_list;

    // old config file (ex_config.yml) present
    public static Boolean var_SM_exconfigfile;

    // AUTOMATED RULES
    public static Boolean var_SM_AutoRule_active;
    /**
     * Delay in seconds; PlayerLogin multiplies it by 20 to get ticks, so a value of 3 waits 60
     * ticks.
     */
    public static Integer var_SM_AutoRule_timer;

    private Variables() {
    }
}
