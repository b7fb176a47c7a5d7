// Stand-in for the Minecraft server's console: loads the plugin jar, ticks 20 times a second and carries out
// console lines between ticks. "join NAME [op]" connects a player, "as NAME /COMMAND" has one type a command.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.entity.Player;

public final class Main {

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("run"), System.out);
        server.loadPlugin(new File(args[0]));

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException e) {
                server.print("Console closed: " + e);
            }
        });
        reader.setDaemon(true);
        reader.start();

        while (server.isRunning()) {
            long next = System.currentTimeMillis() + 50;
            for (String line; server.isRunning() && (line = lines.poll()) != null; ) {
                try {
                    consoleLine(server, line.trim());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            if (server.isRunning()) server.getScheduler().tick();
            Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
        }
    }

    private static void consoleLine(Server server, String line) {
        String[] words = line.split(" ", 3);
        if (line.isEmpty()) return;
        if (words[0].equals("join") && words.length > 1) {
            server.join(words[1], words.length > 2 && words[2].equals("op"));
        } else if (words[0].equals("as") && words.length == 3) {
            Player player = server.getPlayer(words[1]);
            if (player == null) server.print("No player " + words[1] + " is online");
            else server.dispatchPlayer(player, words[2]);
        } else {
            server.dispatchConsole(line);
        }
    }
}
