// Stand-in for a Minecraft server: loads the plugin that plugin.yml names, ticks its scheduler and runs typed commands.
package standin;

import java.io.*;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    public record Online(String name, List<String> permissions, List<String> messages) implements Player {

        public boolean hasPermission(String permission) {
            return permissions.contains(permission);
        }

        public void sendMessage(String message) {
            System.out.println("[" + name + "] " + message);
            messages.add(message);
        }
    }

    public final BukkitScheduler scheduler = new BukkitScheduler();
    public final List<Online> players = new ArrayList<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final JavaPlugin plugin;

    public Server(File pluginsFolder) throws Exception {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        ((Map<String, Map<String, String>>) description.get("commands")).forEach((name, command) -> commands.put(name, new Command(command.get("usage"))));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.dataFolder = new File(pluginsFolder, (String) description.get("name"));
        plugin.commands = commands;
        Bukkit.server = this;
        plugin.onEnable();
    }

    public synchronized Online join(String name, String... permissions) {
        Online player = new Online(name, List.of(permissions), new ArrayList<>());
        players.add(player);
        return player;
    }

    public synchronized void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        String label = words[0].replaceFirst("^/", "");
        Command command = commands.get(label.toLowerCase());
        if(command == null) {
            sender.sendMessage("Unknown command.");
        } else if(!command.executor.onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.usage.replace("<command>", label));
        }
    }

    public synchronized void tick(int ticks) {
        for(int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    public synchronized void disable() {
        // Only onDisable runs here, so the plugin's timers keep ticking unless it cancels them.
        // Bukkit cancels a disabled plugin's tasks itself.
        plugin.onDisable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
        ticker.scheduleAtFixedRate(() -> server.tick(1), 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for(String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" ", 2);
            if(words[0].startsWith("/")) {
                server.dispatch(message -> System.out.println("[console] " + message), line.trim());
            } else if(words.length > 1 && words[0].equals("join")) {
                String[] join = words[1].split(" ");
                server.join(join[0], Arrays.copyOfRange(join, 1, join.length));
            } else if(words.length > 1) {
                server.players.stream().filter(player -> player.name().equals(words[0])).forEach(player -> server.dispatch(player, words[1]));
            }
        }
        ticker.shutdownNow();
        server.disable();
    }
}
