// Stand-in for the app's API server behind http://api.example/app.php: a loopback HttpServer, the
// app's HTTP proxy, computing answers from data.json; the union user id is the one it is given.
package example.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ApiServer {
    private static final int PAGE_SIZE = 2;
    private final JsonObject data;
    private final String userId;
    private final HttpServer server;
    /** A call ("c/a") answered with a failure. */
    public String failing;

    /** Starts the server and points the app's HTTP client at it. */
    public ApiServer(String userId) throws IOException {
        this.userId = userId;
        data = JsonParser.parseString(Files.readString(Path.of("stubs/example/api/data.json"))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app.php", this::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : (exchange.getRequestURI().getRawQuery() + "&" + body).split("&")) {
            String[] keyValue = pair.split("=", 2);
            params.put(keyValue[0], URLDecoder.decode(keyValue[keyValue.length - 1], StandardCharsets.UTF_8));
        }
        String call = params.get("c") + "/" + params.get("a");
        Object answer = call.equals(failing) ? null : answer(call, params);
        Map<String, Object> response = new HashMap<>();
        response.put("code", answer == null ? 500 : 200);
        response.put("msg", answer == null ? "无法处理 " + call : "ok");
        response.put("data", answer);
        byte[] bytes = new Gson().toJson(response).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private Object answer(String call, Map<String, String> params) {
        switch (call) {
            case "Diy/getLife":
                return Map.of("moduleList", data.get("modules"));
            case "Mt/unionLoginUserId":
                return userId;
            case "Mt/getLogLatToCity":
                return where("cities", null, null).stream().min(Comparator.comparingDouble(city -> distance(city, params))).orElse(null);
            case "Mt/classList":
                return Map.of("list", where("categories", "city", params.get("city_id")));
            case "Mt/list":
                // Sort 1 is nearest first; of each pair after it the even code ascends and the odd descends.
                int sort = Integer.parseInt(params.get("sort_type"));
                Comparator<JsonObject> order = Comparator.comparingDouble(deal -> sort == 1 ? distance(deal, params)
                        : deal.getAsJsonObject("dealInfo").get(sort < 8 ? "sales" : sort < 10 ? "price" : "discount").getAsDouble());
                List<JsonObject> deals = where("deals", "cid", params.get("cid"));
                deals.sort(sort % 2 == 1 && sort > 1 ? order.reversed() : order);
                int totalPage = Math.max(1, (deals.size() + PAGE_SIZE - 1) / PAGE_SIZE);
                int page = Math.max(1, Integer.parseInt(params.get("page")));
                return Map.of("page", page, "totalPage", totalPage,
                        "data", deals.subList(Math.min((page - 1) * PAGE_SIZE, deals.size()), Math.min(page * PAGE_SIZE, deals.size())));
            default:
                return null;
        }
    }

    /** The items of a list in the data whose key has the given value, or all of them for no key. */
    private List<JsonObject> where(String list, String key, String value) {
        return data.getAsJsonArray(list).asList().stream().map(JsonElement::getAsJsonObject)
                .filter(item -> key == null || item.get(key).getAsString().equals(value)).collect(Collectors.toList());
    }

    private static double distance(JsonObject place, Map<String, String> params) {
        return Math.hypot(place.get("lng").getAsDouble() - Double.parseDouble(params.get("lng")),
                place.get("lat").getAsDouble() - Double.parseDouble(params.get("lat")));
    }
}
