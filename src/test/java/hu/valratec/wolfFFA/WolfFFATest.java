/*
 * Runs the WolfFFA plug-in end to end and checks both what the server prints and the config.yml
 * that the plug-in saves. Each test builds a fresh server over its own temporary folder and types
 * console or player lines at it through run. Saved layouts sit under kits.<kit>.<uuid> as maps
 * from item names to slots. Tests that edit the file save it and call start again, so the next
 * server loads the edited file.
 */
package hu.valratec.wolfFFA;

import static java.util.Map.entry;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test runs the plug-in from target/classes in the stand-in server and acts as players do
class WolfFFATest {
    /**
     * The expected end of an inv listing for the uhc kit in its default layout, one item per line:
     * slot, material, count, then enchantments or data tags in braces. Repeated materials at 13
     * and 21-24 carry tags, and the saved layout gives each of them its own key (shield2, lava2,
     * water2 to water4).
     */
    private static final String UHC_KIT = """
            inventory:
              0 DIAMOND_AXE x1 {EFFICIENCY=3, SHARPNESS=1}
              1 DIAMOND_SWORD x1 {SHARPNESS=4}
              2 LAVA_BUCKET x1
              3 COBWEB x8
              4 COBBLESTONE x64
              5 GOLDEN_APPLE x13
              6 WATER_BUCKET x1
              7 CROSSBOW x1 {PIERCING=1}
              8 BOW x1 {POWER=1}
              9 ARROW x16
              13 SHIELD x1 {wolfffa:shieldb=shield2uuid}
              17 OAK_PLANKS x64
              20 DIAMOND_PICKAXE x1 {EFFICIENCY=3, UNBREAKING=3}
              21 LAVA_BUCKET x1 {wolfffa:lavab=lava2uuid}
              22 WATER_BUCKET x1 {wolfffa:waterb=water2uuid}
              23 WATER_BUCKET x1 {wolfffa:waterc=water3uuid}
              24 WATER_BUCKET x1 {wolfffa:waterd=water4uuid}
              40 SHIELD x1
            """;

    /**
     * JUnit gives each test a new empty directory, so no config or player list carries over
     * between tests. Calling start within a test keeps the same folder, which is how a restart
     * still sees the saved file.
     */
    @TempDir
    File folder;

    /**
     * Collects everything the server prints. run resets it, so each call returns only its own
     * output.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private Server server;

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
        // Loads the plug-in from the compiled main classes, so those must be built before the
        // tests run.
        server.load(new File("target/classes"));
    }

    // Types the lines at the server and returns what it printed meanwhile
    private String run(String... lines) {
        out.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * Reads the file again on each call, so it sees what the plug-in last wrote. A missing file
     * gives an empty configuration whose lookups return null or 0.
     */
    private FileConfiguration saved() {
        return new FileConfiguration(new File(folder, "plugins/WolfFFA/config.yml"));
    }

    private String layout(String kit, String name) {
        // Bukkit.getPlayer must find the name online, so this only works after that player has
        // joined.
        return "kits." + kit + "." + Bukkit.getPlayer(name).getUniqueId();
    }

    @Test
    void firstJoinWritesDefaultLayoutsAndLaterJoinKeepsThem() throws Exception {
        run("join Steve");
        String sword = layout("sword", "Steve");
        // The sword kit holds a single item, so its default layout is just sword at slot 0.
        assertEquals(Map.of("sword", 0), saved().get(sword));
        assertEquals(Map.ofEntries(entry("axe", 0), entry("sword", 1), entry("lava", 2), entry("cobweb", 3),
                entry("cobblestone", 4), entry("goldenapple", 5), entry("water", 6), entry("crossbow", 7),
                entry("bow", 8), entry("arrow", 9), entry("shield2", 13), entry("planks", 17), entry("pickaxe", 20),
                entry("lava2", 21), entry("water2", 22), entry("water3", 23), entry("water4", 24), entry("shield", 40)),
                saved().get(layout("uhc", "Steve")));

        // Moves the sword to slot 5 and restarts, to check that a second join keeps an existing
        // layout instead of writing the default again.
        FileConfiguration changed = saved();
        changed.set(sword + ".sword", 5);
        changed.save();
        start();
        run("join Steve");
        assertEquals(5, saved().getInt(sword + ".sword"));
    }

    @Test
    void editKitLaysOutTheKitAndOpensTheEditor() throws Exception {
        // editkit needs op. inv lists the open editor's panes first, then the player's inventory,
        // which now holds the kit.
        String shown = run("join Steve", "op Steve", "Steve /editkit uhc", "inv Steve");
        assertTrue(shown.contains("open: Kit Editor\n  0 GREEN_STAINED_GLASS_PANE x1 \"§aSave Kit\"\n"));
        assertTrue(shown.contains("  13 WHITE_STAINED_GLASS_PANE x1 \"§fUHC Kit\"\n"));
        assertTrue(shown.contains("  26 RED_STAINED_GLASS_PANE x1 \"§cUndo Changes\"\n"));
        assertTrue(shown.endsWith(UHC_KIT));

        shown = run("close Steve", "Steve /editkit sword", "inv Steve");
        assertTrue(shown.contains("  13 WHITE_STAINED_GLASS_PANE x1 \"§fSword Kit\"\n"));
        assertTrue(shown.endsWith("inventory:\n  0 DIAMOND_SWORD x1 {UNBREAKING=3}\n"));

        // Alex played before the plug-in came, so he has no saved layout
        Files.writeString(new File(folder, "players.txt").toPath(), "Alex\n", StandardOpenOption.APPEND);
        // With no saved layout, the editor falls back to the default uhc slots.
        assertTrue(run("join Alex", "op Alex", "Alex /editkit uhc", "inv Alex").endsWith(UHC_KIT));
    }

    @Test
    void saveWritesTheMovedSlots() {
        // Moves the axe from 0 to 30. Swaps the lava at 21 with the water at 22, and the shield at
        // 13 with the off-hand shield at 40. Untouched items keep their defaults; for example,
        // sword stays at 1.
        run("join Steve", "op Steve", "Steve /editkit uhc", "move Steve 0 30", "move Steve 21 22", "move Steve 13 40");
        assertEquals("[Steve] §aSikeresen elmentetted a kitedet!\n", run("click Steve 10"));
        Map<String, Integer> expected = Map.of("axe", 30, "lava2", 22, "water2", 21, "water3", 23, "water4", 24,
                "shield", 13, "shield2", 40, "sword", 1);
        expected.forEach((key, slot) -> assertEquals(slot, saved().getInt(layout("uhc", "Steve") + "." + key), key));
        // After saving, the player's inventory listing is empty.
        assertTrue(run("inv Steve").endsWith("inventory:\n"));
    }

    @Test
    void undoKeepsTheSavedSlots() {
        run("join Steve", "op Steve", "Steve /editkit uhc", "move Steve 0 30");
        assertEquals("[Steve] §cA kited nem került mentésre.\n", run("click Steve 16"));
        // Undo leaves the config alone, so the axe is still at its default slot 0.
        assertEquals(0, saved().getInt(layout("uhc", "Steve") + ".axe"));
        // The listing ends with the player's location and an empty inventory.
        assertTrue(run("inv Steve").endsWith("0.5 64.0 0.5\ninventory:\n"));
    }

    @Test
    void tpToFfaGivesTheKitAtItsSavedSlotsAndSendsToTheArena() throws Exception {
        run("join Alex");
        FileConfiguration changed = saved();
        changed.set(layout("sword", "Alex") + ".sword", 5);
        changed.set(layout("uhc", "Alex") + ".axe", 30);
        changed.save();
        start();

        // tptoffa is typed at the console here. The sword goes to its saved slot 5, and armour
        // fills 36-39.
        String shown = run("join Alex", "join Steve", "/tptoffa sword Alex", "inv Alex");
        assertTrue(shown.contains("Alex at world 0.5 1.0 1000.5\ninventory:\n  5 DIAMOND_SWORD x1 {UNBREAKING=3}\n"
                + "  36 DIAMOND_BOOTS x1 {PROTECTION=3}\n  37 DIAMOND_LEGGINGS x1 {PROTECTION=3}\n"
                + "  38 DIAMOND_CHESTPLATE x1 {PROTECTION=3}\n  39 DIAMOND_HELMET x1 {PROTECTION=3}\n"));

        // The uhc arena is at z -1000.5, where the sword kit's is at 1000.5. The axe lands at its
        // saved slot 30, and the other items keep their defaults.
        shown = run("/tptoffa uhc Alex", "inv Alex");
        assertTrue(shown.contains("Alex at world 0.5 1.0 -1000.5\ninventory:\n  1 DIAMOND_SWORD x1 {SHARPNESS=4}\n"));
        assertTrue(shown.contains("  30 DIAMOND_AXE x1 {EFFICIENCY=3, SHARPNESS=1}\n  36 DIAMOND_BOOTS"));
        assertTrue(shown.endsWith("  39 DIAMOND_HELMET x1 {PROTECTION=2}\n  40 SHIELD x1\n"));

        // The first argument completes to kit names and the second to online players.
        assertEquals("tab: [sword, uhc]\ntab: [Alex, Steve]\n", run("tab Steve /tptoffa ", "tab Steve /tptoffa uhc "));

        // Bob played before the plug-in came, so he has no saved layout
        Files.writeString(new File(folder, "players.txt").toPath(), "Bob\n", StandardOpenOption.APPEND);
        assertTrue(run("join Bob", "/tptoffa sword Bob", "inv Bob")
                .contains("Bob at world 0.5 1.0 1000.5\ninventory:\n  0 DIAMOND_SWORD x1 {UNBREAKING=3}\n"));
    }

    @Test
    void unknownKitTypeMissingPermissionAndOfflineTargetChangeNothing() {
        run("join Steve");
        // Without op, both player commands print nothing. A console tptoffa aimed at a player who
        // is not online prints nothing too.
        assertEquals("", run("Steve /editkit uhc", "Steve /tptoffa sword Steve", "/tptoffa uhc Bob"));
        assertTrue(run("inv Steve").endsWith("0.5 64.0 0.5\ninventory:\n"));

        run("op Steve");
        // Once the player is op, each command answers an unknown kit name with an error.
        assertEquals("[Steve] §cNincs ilyen FFA típus!\n[Steve] §cNincs ilyen FFA típus.\n",
                run("Steve /editkit ffa", "Steve /tptoffa ffa"));
    }

    @Test
    void middlePaneSavesNothingAndKeepsTheEditorOpen() {
        run("join Steve", "op Steve", "Steve /editkit uhc", "move Steve 0 30");
        // Clicking the kit-name pane prints nothing, saves nothing and leaves the editor open.
        assertEquals("", run("click Steve 13"));
        assertEquals(0, saved().getInt(layout("uhc", "Steve") + ".axe"));
        assertTrue(run("inv Steve").contains("open: Kit Editor"));
    }
}
