/*
 * Stand-in for the market-data API server that the app reads (a public v1 "ticker" API), for runs and tests on this
 * machine, on the JDK's own HttpServer: java stubs/TickerServer.java PORT [DATA_FILE]
 * It reads its coins and currency rates from a data file (default stubs/ticker.csv: a header line naming the coin
 * fields, a line a coin, and "rate,CUR,units of CUR for one USD" lines) at every request and computes each answer:
 *   GET /v1/ticker/                      every coin, sorted by rank
 *   GET /v1/ticker/{id}/?convert={CUR}   that coin in a one-element array, with price_{cur} = price_usd x rate
 * Every value is a JSON string, as the real API sends them. An unknown coin id or currency answers 404.
 */

package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TickerServer {

    public static final String PATH = "/v1/ticker/";

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, exchange -> answer(exchange, data));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path data) throws IOException {
        List<Map<String, String>> coins = new ArrayList<>();
        Map<String, BigDecimal> rates = new HashMap<>();
        List<String> lines = Files.readAllLines(data, StandardCharsets.UTF_8);
        String[] fields = lines.get(0).split(",");
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split(",");
            if (values[0].equals("rate")) {
                rates.put(values[1], new BigDecimal(values[2]));
            } else if (values.length == fields.length) {
                Map<String, String> coin = new LinkedHashMap<>();
                for (int i = 0; i < fields.length; i++) {
                    coin.put(fields[i], values[i]);
                }
                coins.add(coin);
            }
        }
        coins.sort(Comparator.comparingInt(coin -> Integer.parseInt(coin.get("rank"))));

        String id = exchange.getRequestURI().getPath().substring(PATH.length()).replace("/", "");
        if (!id.isEmpty()) {
            coins.removeIf(coin -> !coin.get("id").equals(id));
        }
        String query = exchange.getRequestURI().getQuery();
        String currency = query != null && query.startsWith("convert=") ? query.substring(8).toUpperCase() : "USD";
        BigDecimal rate = currency.equals("USD") ? BigDecimal.ONE : rates.get(currency);
        if (coins.isEmpty() || rate == null) {
            send(exchange, 404, "{\"error\": \"id not found\"}");
            return;
        }
        StringBuilder json = new StringBuilder("[");
        for (Map<String, String> coin : coins) {
            if (!currency.equals("USD")) {
                coin.put("price_" + currency.toLowerCase(),
                        new BigDecimal(coin.get("price_usd")).multiply(rate).toPlainString());
            }
            json.append(json.length() > 1 ? ", {" : "{");
            String separator = "";
            for (Map.Entry<String, String> field : coin.entrySet()) {
                json.append(separator).append(quote(field.getKey())).append(": ").append(quote(field.getValue()));
                separator = ", ";
            }
            json.append("}");
        }
        send(exchange, 200, json.append("]").toString());
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        start(port, Paths.get(args.length > 1 ? args[1] : "stubs/ticker.csv"));
        System.out.println("Ticker API stub at http://127.0.0.1:" + port + PATH);
    }
}
