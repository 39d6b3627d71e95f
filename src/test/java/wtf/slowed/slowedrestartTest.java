/*
 * Drives the plug-in on the stub server with players a and b, checking the standard output
 * captured for each console command and run of ticks; each test starts from a freshly copied
 * default config.
 */
package wtf.slowed;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class slowedrestartTest {

    static final Path CONFIG = Path.of("plugins/SlowedRestart/config.yml");
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final Server server = new Server("a", "b");

    @BeforeEach
    void enable() throws Exception {
        // saveDefaultConfig never overwrites an existing file, so deleting it lets each test begin
        // from the bundled defaults.
        Files.deleteIfExists(CONFIG);
        System.setOut(new PrintStream(out, true, UTF_8));
        server.load();
    }

    String run(String line, int ticks) {
        out.reset();
        if (line != null) server.dispatch(System.out::println, line);
        while (ticks-- > 0) server.tick();
        return out.toString(UTF_8);
    }

    @Test
    void enableSavesConfigAndRegistersBothCommands() {
        assertTrue(Files.exists(CONFIG));
        assertTrue(run("srestart", 0).startsWith("[a] "));
    }

    @Test
    void restartCountsDownThenShutsDown() {
        assertTrue(run("restart", 1).matches("\\[a] .*60.*\n\\[b] .*60.*\n\\[a] bar .*60.*\n\\[b] bar .*60.*\n"));
        assertEquals("", run("restart", 0));
        String rest = run(null, 1199);
        // 118 is 59 bar lines for each of two players: with one run every 20 ticks starting on
        // tick 1, ticks 2 to 1200 hold the runs on ticks 21 to 1181.
        assertEquals(118, rest.split("] bar ").length - 1);
        assertEquals(20, rest.split(" / ").length - 1);
        assertTrue(server.running);
        // Tick 1201 is the 61st run, after all 60 seconds are shown, and it must be the one that
        // stops the server.
        run(null, 1);
        assertFalse(server.running);
    }

    @Test
    void stopCancelsCountdown() {
        assertTrue(run("restart stop", 0).startsWith("\u00a7cНет"));
        run("restart", 100);
        assertEquals("[a] bar hidden\n[b] bar hidden\n[a] bar removed\n[b] bar removed\n\u00a7aРестарт отменён.\n",
                run("restart stop", 2000));
        assertTrue(server.running);
    }

    @Test
    void reloadReadsChangedConfig() throws Exception {
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("60", "3").replaceAll("reload-message: .*", "reload-message: ok"));
        assertEquals("ok\n", run("restart reload", 0));
        // With the countdown cut to 3, runs on ticks 1, 21 and 41 count down and the run on tick
        // 61 shuts down.
        run("restart", 61);
        assertFalse(server.running);
    }
}
