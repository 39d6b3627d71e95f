/*
 * Counts down to a server shutdown. A countdown starts from the restart or srestart commands, or
 * from a once-a-minute check that sees Moscow time enter the 4 o'clock hour. Starting one sets the
 * shared isRestarting flag and shows a red boss bar to online players. A one-second timer then
 * updates the bar, sends titles in the last ten seconds and finally shuts the server down. The
 * stop subcommand cancels that timer and hides the bar, and reload rereads the config that every
 * message is taken from at each use.
 */
package wtf.slowed;

import java.util.Calendar;
import java.util.TimeZone;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class slowedrestart extends JavaPlugin implements CommandExecutor {

    private FileConfiguration config;
    private BossBar bossBar;
    /**
     * Countdown length in seconds, fixed when a countdown starts; the per-second task divides by
     * it to size the bar.
     */
    private int countdownTime;
    /**
     * Shared by the commands and the scheduler so a second start is ignored while a countdown
     * runs; only stopRestart clears it.
     */
    private boolean isRestarting = false;
    private BukkitRunnable restartTask;
    private BukkitRunnable schedulerTask;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        config = getConfig();
        getCommand("restart").setExecutor(this);
        getCommand("srestart").setExecutor(this);
        // Created once and shown only when a countdown starts; its title is replaced every second
        // from taskbar-message.
        bossBar = Bukkit.createBossBar(
                ChatColor.translateAlternateColorCodes('&', config.getString("taskbar-message")),
                BarColor.RED,
                BarStyle.SOLID
        );

        // Запуск планировщика для автоматического рестарта в 4:00 по МСК
        startScheduler();
    }

    private void startScheduler() {
        schedulerTask = new BukkitRunnable() {
            // Starts at 4, so a start within the 4 o'clock hour does not restart again
            int lastHour = 4;

            @Override
            public void run() {
                Calendar mskTime = Calendar.getInstance(TimeZone.getTimeZone("Europe/Moscow"));
                int hour = mskTime.get(Calendar.HOUR_OF_DAY);

                // The first check in the 4 o'clock hour fires, even if slow ticks pass 4:00
                if (hour == 4 && lastHour != 4 && !isRestarting) {
                    getLogger().info("Automatic restart triggered at 4:00 AM MSK");
                    startRestartProcess();
                }
                // Because the hour is recorded at every check, the next trigger needs an hour
                // other than 4 first, so it fires once per day.
                lastHour = hour;
            }
        };
        // The timer runs every 1200 ticks, which is one minute at the normal 20 ticks per second.
        schedulerTask.runTaskTimer(this, 0L, 20L * 60L); // Проверка каждую минуту
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Subcommands are checked before the running guard, so stop and reload work during a
        // countdown under either command name.
        if (args.length == 1 && args[0].equalsIgnoreCase("stop")) {
            if (isRestarting) {
                stopRestart(sender);
            } else {
                sender.sendMessage(ChatColor.RED + "Нет активного процесса перезагрузки.");
            }
            return true;
        } else if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            reloadConfig();
            config = getConfig();
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("reload-message")));
            return true;
        }

        if (isRestarting) {
            return true; // Предотвращает повторный запуск
        }

        if (cmd.getName().equalsIgnoreCase("restart") || cmd.getName().equalsIgnoreCase("srestart")) {
            startRestartProcess();
            return true;
        }
        return false;
    }

    private void startRestartProcess() {
        isRestarting = true;
        // Read again at each start, so a reload changes the next countdown's length but not the
        // one already running.
        countdownTime = config.getInt("restart-time", 60);  // 60 секунд по умолчанию
        sendTitleToAllPlayers(config.getString("start-message"), countdownTime);
        bossBar.setVisible(true);
        bossBar.setProgress(1.0);  // Начальный прогресс

        for (Player player : Bukkit.getOnlinePlayers()) {
            bossBar.addPlayer(player);
        }

        restartTask = new BukkitRunnable() {
            int secondsLeft = countdownTime;

            @Override
            public void run() {
                // With restart-time 0, the first tick shuts the server down at once, before any
                // division by countdownTime.
                if (secondsLeft <= 0) {
                    Bukkit.getServer().shutdown();
                    cancel();  // Останавливаем таймер после выключения сервера
                } else {
                    // Отображение последних 10 секунд
                    if (secondsLeft <= 10) {
                        String message = config.getString("last-10-seconds-message")
                                .replace("%time%", String.valueOf(secondsLeft));
                        sendTitleToAllPlayers(message, secondsLeft);
                    }

                    // Обновляем прогресс таскбара
                    bossBar.setProgress((double) secondsLeft / countdownTime);
                    bossBar.setTitle(ChatColor.translateAlternateColorCodes('&', config.getString("taskbar-message")
                            .replace("%time%", String.valueOf(secondsLeft))));
                    // Example with 60 seconds: the bar shows 60/60 = 1.0, then 59/60, down to
                    // 1/60, and the tick after that shuts down, 60 seconds after the start.
                    secondsLeft--;
                }
            }
        };
        restartTask.runTaskTimer(this, 0L, 20L); // каждую секунду
    }

    private void stopRestart(CommandSender sender) {
        if (restartTask != null) {
            // Cancelling stops the per-second task before it reaches shutdown, while the scheduler
            // task keeps running.
            restartTask.cancel();
            restartTask = null;
        }
        bossBar.setVisible(false);
        bossBar.removeAll();
        isRestarting = false;
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("stop-message")));
    }

    private void sendTitleToAllPlayers(String message, int time) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            // The fade-in, stay and fade-out values of 10, 70 and 20 ticks are half a second, 3.5
            // seconds and one second.
            player.sendTitle(
                    ChatColor.translateAlternateColorCodes('&', config.getString("title-message")), // Заголовок
                    ChatColor.translateAlternateColorCodes('&', message.replace("%time%", String.valueOf(time))), // Подзаголовок
                    10, 70, 20 // Параметры: время появления, время нахождения, время исчезновения
            );
        }
    }

    @Override
    public void onDisable() {
        bossBar.removeAll();
        // The null checks cover a disable before either task exists; restartTask is also null
        // after a stop.
        if (schedulerTask != null) schedulerTask.cancel();
        if (restartTask != null) restartTask.cancel();
    }
}
