package fr.obrolia;

import fr.obrolia.plugin.Main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.StandInServer;

/**
 * Starts the stand-in server in an emptied folder with ObroLia loaded from the test class path, as
 * the server loads it from its jar, and stops it after each test. The folder is the same for every
 * test: the plug-in's classes stay loaded between tests, and some keep the first Main instance,
 * whose data folder must stay the server's.
 */
public abstract class StandInTestBase {
    /**
     * A fixed path under target, emptied before each test instead of a new folder per test, since
     * the data folder must stay the same.
     */
    protected final Path folder = Path.of("target", "standin-server");
    protected StandInServer server;

    @BeforeEach
    void startServer() throws IOException {
        if (Files.exists(folder)) {
            // Deepest paths first, so files are deleted before the folders that hold them.
            try (Stream<Path> files = Files.walk(folder)) {
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
        // The server log goes to a buffer no test reads; tests look only at what execute returns.
        server = new StandInServer(folder.toFile(), new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));
        server.loadPlugin(getClass().getClassLoader());
        server.enablePlugins();
    }

    @AfterEach
    void stopServer() {
        // Runs after every test, passed or failed, so no server is left running into the next.
        server.execute("stop");
    }

    /** Runs console lines in order and returns all they printed. */
    protected String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            // execute returns what that one line printed, so output keeps the order of the lines.
            out.append(server.execute(line));
        }
        return out.toString();
    }

    protected File dataFile(String name) {
        return new File(folder.toFile(), "plugins/ObroLia/" + name);
    }

    /** Sets keys in the data folder's config.yml (key, value, key, value...), then reloads the server. */
    protected void configure(Object... keysAndValues) throws IOException {
        // Keys are dotted paths such as gui.number_of_head_per_page; an odd number of arguments
        // throws on the missing value.
        File file = dataFile("config.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            config.set((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        config.save(file);
        // The reload makes the plug-in read the changed file.
        run("reload");
    }

    /** The first column of each row a query returns, as text. */
    protected List<String> query(String sql, Object... params) throws SQLException {
        // Uses the plug-in's own connection, so it only works while the server runs; parameters
        // bind from 1.
        var stmt = Main.connection.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            stmt.setObject(i + 1, params[i]);
        }
        List<String> rows = new ArrayList<>();
        try (ResultSet rs = stmt.executeQuery()) {
            while (rs.next()) {
                // An SQL NULL comes back as a null entry.
                rows.add(rs.getString(1));
            }
        }
        return rows;
    }
}
