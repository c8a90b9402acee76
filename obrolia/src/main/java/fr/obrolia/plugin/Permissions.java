/*
 * Holds the permission node strings the plugin checks with hasPermission, grouped into coins,
 * basic player and admin nodes; the private constructor prevents instances, so the constants are
 * only used statically.
 */
package fr.obrolia.plugin;

public class Permissions {
    public final static String perms_SM_Coins_Admin = "obrolia.coins.admin";
    public final static String perms_SM_Coins_Pay = "obrolia.coins.pay";
    public final static String perms_SM_Coins_Player = "obrolia.coins.player";
    
    // SM Player - Basic cmds
    public final static String perms_SM_Player = "obrolia.player";
    /**
     * PlayerLogin checks this node to show the old-config warning and, together with operator
     * status, the update notice on join.
     */
    public final static String perms_SM_Admin = "obrolia.admin";
    public final static String perms_SM_Help = "obrolia.help";
    public final static String perms_SM_Reload = "obrolia.reload";
    public final static String perms_SM_Version = "obrolia.version";

    // SM ADMIN - Basic cmds
    public final static String perms_SM_Admin_SpecTP = "obrolia.admin.spectatortp";
    public final static String perms_SM_Admin_Help = "obrolia.admin.help";
    public final static String perms_SM_Admin_Report_Receive = "obrolia.admin.report.receive";

    private Permissions() {}
}
