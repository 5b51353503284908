// Stand-in for the Linode API server (the classic query-string API), for the tests and the README example.
// JDK only. Start it with: java stubs/LinodeApiStub.java 8080
package com.talmelia.linodeapi.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Accounts, API keys, plan prices and the Linode and NodeBalancer lists are fixed in-memory tables
 * here, unlike the real API, which answers from the account's live data. A key that user.getapikey
 * issues lasts only as long as this instance.
 */
public class LinodeApiStub {

    /** username -> {password, two-factor token or null} */
    private final Map<String, String[]> accounts = new HashMap<>(Map.of(
            "demo", new String[]{"demo-password", null},
            "secure", new String[]{"secure-password", "123456"}));
    /** API key -> username */
    private final Map<String, String> keys = new HashMap<>(Map.of("demo-key", "demo"));
    private final Map<Integer, Double> planPrices = Map.of(1, 10.0, 2, 20.0, 3, 40.0);
    private final List<Map<String, Object>> linodes = List.of(
            linode(1001, "web", 1, 1024, true), linode(1002, "db", 2, 2048, false));
    private final List<Map<String, Object>> nodeBalancers = List.of(record(
            "NODEBALANCERID", 501, "LABEL", "balancer", "DATACENTERID", 2, "HOSTNAME", "nb-501.example.net",
            "ADDRESS4", "192.0.2.10", "ADDRESS6", "2001:db8::10", "CLIENTCONNTHROTTLE", 0));

    public static HttpServer start(int port) throws IOException {
        LinodeApiStub stub = new LinodeApiStub();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] body = json(stub.answer(query(exchange.getRequestURI().getRawQuery()))).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).getAddress().getPort();
        System.out.println("Linode API stand-in at http://localhost:" + port + "/");
    }

    /** Parameter names are case-insensitive, as in the API. */
    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            params.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private Map<String, Object> answer(Map<String, String> params) {
        String action = params.getOrDefault("api_action", "").toLowerCase();
        try {
            return record("ERRORARRAY", List.of(), "ACTION", action, "DATA", data(action, params));
        } catch (ApiException e) {
            return record("ERRORARRAY", List.of(record("ERRORCODE", e.code, "ERRORMESSAGE", e.getMessage())),
                    "ACTION", action, "DATA", Map.of());
        }
    }

    private Object data(String action, Map<String, String> params) throws ApiException {
        if (action.equals("user.getapikey")) {
            String username = params.get("username");
            String[] account = accounts.get(username);
            if (account == null || !account[0].equals(params.get("password"))) {
                throw new ApiException(4, "Authentication failed");
            }
            if (account[1] != null && !account[1].equals(params.get("token"))) {
                throw new ApiException(44, "Two-factor authentication token required");
            }
            String apiKey = UUID.randomUUID().toString().replace("-", "");
            keys.put(apiKey, username);
            return record("USERNAME", username, "API_KEY", apiKey);
        }
        if (!keys.containsKey(params.get("api_key"))) {
            throw new ApiException(4, "Authentication failed");
        }
        switch (action) {
            case "test.echo":
                Map<String, Object> echo = new LinkedHashMap<>();
                params.forEach((key, value) -> echo.put(key.toUpperCase(), value));
                echo.remove("API_KEY");
                echo.remove("API_ACTION");
                return echo;
            case "account.info":
                return record("ACTIVE_SINCE", "2014-06-01 12:00:00.0", "TRANSFER_POOL", 4000, "TRANSFER_USED", 150,
                        "TRANSFER_BILLABLE", 0, "MANAGED", false, "BALANCE", 12.50);
            case "account.estimateinvoice":
                Double planPrice = planPrices.get(number(params.get("PlanID"), -1));
                if (planPrice == null) {
                    throw new ApiException(6, "PlanID is required and must be one of " + planPrices.keySet());
                }
                int paymentTerm = number(params.get("PaymentTerm"), 1);
                return record("INVOICE_TO", LocalDate.now().plusMonths(paymentTerm).toString(), "PRICE", planPrice * paymentTerm);
            case "linode.list":
                return narrow(linodes, "LINODEID", params.get("LinodeID"));
            case "nodebalancer.list":
                return narrow(nodeBalancers, "NODEBALANCERID", params.get("NodeBalancerID"));
            default:
                throw new ApiException(3, "Action not found");
        }
    }

    private static List<Map<String, Object>> narrow(List<Map<String, Object>> items, String idKey, String id) {
        return items.stream().filter(item -> id == null || String.valueOf(item.get(idKey)).equals(id)).collect(Collectors.toList());
    }

    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, Object> linode(int id, String label, int planId, int totalRam, boolean backups) {
        return record("LINODEID", id, "LABEL", label, "STATUS", 1, "DATACENTERID", 2, "PLANID", planId, "TOTALRAM", totalRam,
                "TOTALHD", totalRam * 24, "TOTALXFER", 2000, "BACKUPSENABLED", backups, "CREATE_DT", "2015-03-01 10:00:00.0");
    }

    private static Map<String, Object> record(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String json(Object value) {
        if (value instanceof String) {
            return '"' + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + '"';
        }
        if (value instanceof Map) {
            StringJoiner joiner = new StringJoiner(",", "{", "}");
            ((Map<?, ?>) value).forEach((key, item) -> joiner.add(json(key) + ":" + json(item)));
            return joiner.toString();
        }
        if (value instanceof List) {
            StringJoiner joiner = new StringJoiner(",", "[", "]");
            ((List<?>) value).forEach(item -> joiner.add(json(item)));
            return joiner.toString();
        }
        return String.valueOf(value);
    }

    private static class ApiException extends Exception {
        final int code;

        ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

}
