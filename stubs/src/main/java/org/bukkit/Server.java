// Stand-in for the Minecraft server: loads the plug-in as a server does, keeps its players, ticks
// its tasks and reads console lines (see README.md). Not a rebuild of the real server.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class Server {

	public final World world = new World("world");
	public final Map<String, Player> players = new LinkedHashMap<>();
	public final List<BukkitTask> tasks = new ArrayList<>();
	public long currentTick;
	public final JavaPlugin plugin;
	private final PluginManager pluginManager = new PluginManager();

	/** Loads the plug-in of plugin.yml, its data folder under folder/plugins, and enables it. */
	@SuppressWarnings("unchecked")
	public Server(File folder) throws Exception {
		Bukkit.server = this;
		Map<String, Object> yml = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + yml.get("name")), ((Map<String, Object>) yml.get("commands")).keySet());
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			for (BukkitTask task : new ArrayList<>(tasks)) {
				if (!task.tick(currentTick)) tasks.remove(task);
			}
		}
	}

	/** Runs one console line, as README.md lists them. */
	public void console(String line) throws Exception {
		String[] w = line.trim().split("\\s+");
		Player p = players.get(w.length > 1 ? w[1] : "");
		switch (w[0]) {
		case "join":
			// Fires no PlayerJoinEvent, unlike a server, where every join calls one.
			players.put(w[1], join(w[1], new Location(world, 0, 64, 0)));
			break;
		case "op":
			p.op = true;
			break;
		case "quit":
			// Fires no PlayerQuitEvent, unlike a server, where every leaving player calls one.
			p.online = false;
			players.remove(w[1]);
			break;
		case "move":
			p.location = new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
			pluginManager.callEvent(new PlayerMoveEvent(p));
			break;
		case "sign":
			String[] lines = Arrays.copyOf(Arrays.copyOfRange(w, 5, Math.min(w.length, 9)), 4);
			Arrays.setAll(lines, i -> lines[i] == null ? "" : lines[i]);
			SignChangeEvent event = new SignChangeEvent(p, lines);
			pluginManager.callEvent(event);
			block(w).sign = new Sign(event.lines);
			break;
		case "click":
			pluginManager.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, block(w)));
			break;
		case "look":
			System.out.println(p.getName() + " at " + p.location + ", exp " + p.exp + ", title " + p.title
					+ ", subtitle " + p.subtitle + ", particle packets " + p.handle.playerConnection.packets);
			break;
		case "stop":
			// Only calls onDisable; a server that disables a plug-in also cancels its tasks and
			// unregisters its listeners.
			plugin.onDisable();
			break;
		default:
			p = players.get(w[0]);
			PluginCommand command = plugin.getCommand(w.length > 1 ? w[1].substring(1) : "");
			if (p == null || command == null || !w[1].startsWith("/")) {
				System.out.println("Unknown line: " + line);
			} else {
				command.execute(p, w[1].substring(1), Arrays.copyOfRange(w, 2, w.length));
			}
		}
	}

	private Block block(String[] w) {
		return world.getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
	}

	/** On 1.8 to 1.11 the player is that version's CraftPlayer, else a plain Player. */
	private static Player join(String name, Location at) {
		switch (Bukkit.getVersion().replaceAll("\\D*1\\.(\\d+).*", "$1")) {
		case "8": return new org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer(name, at);
		case "9": return new org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer(name, at);
		case "10": return new org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer(name, at);
		case "11": return new org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer(name, at);
		default: return new Player(name, at);
		}
	}

	/** The console: one line at a time from standard input, 20 ticks a second, on this thread. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("target/server"));
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			Scanner in = new Scanner(System.in);
			while (in.hasNextLine()) lines.add(in.nextLine());
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		System.out.println("Stand-in server ready " + Bukkit.getVersion() + "; type join NAME, NAME /COMMAND, look NAME, stop.");
		for (long next = System.currentTimeMillis();; next += 50) {
			try {
				for (String line; (line = lines.poll()) != null;) {
					server.console(line);
					if (line.trim().equals("stop")) return;
				}
				server.tick(1);
			} catch (Exception e) {
				e.printStackTrace(System.out);
			}
			Thread.sleep(Math.max(0, next + 50 - System.currentTimeMillis()));
		}
	}
}
