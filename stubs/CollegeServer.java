/*
 * Stand-in for the college server, which is not to be had here: answers the two get_section calls
 * from sections.csv beside this file. prisma/index.php/data/get_section gives the sections tied to
 * the posted t_id, prisma/index.php/admin/get_section every section; each as a JSON array.
 * Run: java stubs/CollegeServer.java [port]   (default 8080)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class CollegeServer {
    static final Path DATA = Path.of(System.getProperty("user.dir"), "stubs", "sections.csv");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/prisma/index.php/data/get_section", exchange -> answer(exchange, false));
        server.createContext("/prisma/index.php/admin/get_section", exchange -> answer(exchange, true));
        server.start();
        System.out.println("college server stand-in on http://localhost:" + port + "/");
    }

    static void answer(HttpExchange exchange, boolean all) throws IOException {
        String tId = "";
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals("t_id") && kv.length == 2) {
                tId = URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
        }
        StringBuilder json = new StringBuilder("[");
        for (String line : Files.readAllLines(DATA, StandardCharsets.UTF_8)) {
            String[] f = line.split(",");
            if (line.startsWith("#") || f.length != 5 || !(all || f[0].equals(tId))) {
                continue;
            }
            json.append(json.length() > 1 ? "," : "")
                    .append("{\"classes\":").append(quote(f[1])).append(",\"section\":").append(quote(f[2]))
                    .append(",\"classesID\":").append(Integer.parseInt(f[3]))
                    .append(",\"sectionID\":").append(Integer.parseInt(f[4])).append("}");
        }
        byte[] out = json.append("]").toString().getBytes(StandardCharsets.UTF_8);
        System.out.println(exchange.getRequestURI() + " t_id=" + tId + " -> " + json);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
