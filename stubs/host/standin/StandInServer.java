/*
 * Stand-in for the app's backend and for Google's Places (nearby search, text search, details) and
 * Geocoding web services, which cannot be had here: a small HTTP server on 127.0.0.1 that answers
 * from the data files in stubs/data, in those services' reply shapes. Tests and the start command
 * run it in-process and point Constants' base URLs at url().
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

public class StandInServer {

    private final HttpServer server;
    private final JsonArray categories;
    private final JsonArray addresses;
    private final JsonArray places;

    public StandInServer() throws IOException {
        categories = read("categories.json").getAsJsonArray();
        JsonObject placeData = read("places.json").getAsJsonObject();
        addresses = placeData.getAsJsonArray("addresses");
        places = placeData.getAsJsonArray("places");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/categories", exchange -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("code_status", "200");
            reply.addProperty("error", "");
            reply.add("response", categories);
            send(exchange, reply);
        });
        answer("/place/nearbysearch/json", params -> searchPlaces(params, false));
        answer("/place/textsearch/json", params -> searchPlaces(params, true));
        answer("/place/details/json", this::placeDetails);
        answer("/geocode/json", this::geocode);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Google's services answer HTTP 200 with a status in the body; a request they cannot read gets
     * INVALID_REQUEST.
     */
    private void answer(String path, Function<Map<String, String>, JsonObject> service) {
        server.createContext(path, exchange -> {
            Map<String, String> params = new HashMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
            JsonObject reply;
            try {
                reply = service.apply(params);
            } catch (IllegalArgumentException e) {
                reply = status("INVALID_REQUEST", null);
            }
            send(exchange, reply);
        });
    }

    /**
     * Nearby search keeps the places of the type within the radius of the location; text search
     * keeps those that match the query, within the radius when a location is given.
     */
    private JsonObject searchPlaces(Map<String, String> params, boolean textSearch) {
        if (params.get("key") == null) {
            return status("REQUEST_DENIED", "You must use an API key to authenticate each request.");
        }
        String location = params.get("location");
        String radius = params.get("radius");
        String type = params.get("type");
        if (textSearch ? params.get("query") == null : location == null || radius == null) {
            return status("INVALID_REQUEST", null);
        }
        // Every matching place goes into one reply, with no paging. Google's Places search gives
        // at most 20 results per page and a next_page_token for the rest.
        JsonArray results = new JsonArray();
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            if (location != null && radius != null && metres(location, place) > Double.parseDouble(radius)) {
                continue;
            }
            if (textSearch ? !matches(params.get("query"), place) : type != null && !place.getAsJsonArray("types").contains(new JsonPrimitive(type))) {
                continue;
            }
            JsonObject listed = new JsonObject();
            for (Map.Entry<String, JsonElement> field : place.entrySet()) {
                listed.add(field.getKey(), field.getValue());
            }
            listed.remove("formatted_phone_number");
            listed.remove("website");
            listed.remove("reviews");
            listed.remove(textSearch ? "vicinity" : "formatted_address");
            results.add(listed);
        }
        return results(results);
    }

    private JsonObject placeDetails(Map<String, String> params) {
        if (params.get("key") == null) {
            return status("REQUEST_DENIED", "You must use an API key to authenticate each request.");
        }
        if (params.get("placeid") == null) {
            return status("INVALID_REQUEST", null);
        }
        for (JsonElement element : places) {
            // The reply carries the whole stored place. The phone, website and reviews that
            // searchPlaces strips are kept here, and no fields parameter is read to narrow it.
            if (element.getAsJsonObject().get("place_id").getAsString().equals(params.get("placeid"))) {
                JsonObject reply = status("OK", null);
                reply.add("result", element);
                return reply;
            }
        }
        return status("NOT_FOUND", null);
    }

    /**
     * Addresses, and the addresses of the places, that hold every word of the address text.
     */
    private JsonObject geocode(Map<String, String> params) {
        // Unlike Google's Geocoding service, which answers REQUEST_DENIED when no key is sent,
        // this stub never checks the key parameter.
        if (params.get("address") == null) {
            return status("INVALID_REQUEST", null);
        }
        JsonArray results = new JsonArray();
        JsonArray candidates = new JsonArray();
        candidates.addAll(addresses);
        candidates.addAll(places);
        for (JsonElement element : candidates) {
            JsonObject candidate = element.getAsJsonObject();
            if (matches(params.get("address"), candidate)) {
                JsonObject result = new JsonObject();
                result.add("formatted_address", candidate.get("formatted_address"));
                result.add("geometry", candidate.get("geometry"));
                results.add(result);
            }
        }
        return results(results);
    }

    private static boolean matches(String text, JsonObject candidate) {
        String searched = (candidate.get("name") + " " + candidate.get("formatted_address") + " " + candidate.get("types")).toLowerCase(Locale.ROOT);
        // A candidate matches only when each whitespace-separated word of the text occurs
        // somewhere in its name, address or types. This is a plain substring test on their JSON
        // text, so quotes and brackets count too. Google's text search and geocoding instead rank
        // loose matches and do not demand every word.
        for (String word : text.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!searched.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Great-circle distance from "lat,lng" to the place.
     */
    private static double metres(String location, JsonObject place) {
        String[] latLng = location.split(",");
        if (latLng.length != 2) {
            throw new IllegalArgumentException(location);
        }
        JsonObject to = place.getAsJsonObject("geometry").getAsJsonObject("location");
        double lat1 = Math.toRadians(Double.parseDouble(latLng[0]));
        double lat2 = Math.toRadians(to.get("lat").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.get("lng").getAsDouble() - Double.parseDouble(latLng[1]));
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static JsonObject results(JsonArray results) {
        JsonObject reply = status(results.size() == 0 ? "ZERO_RESULTS" : "OK", null);
        reply.add("results", results);
        return reply;
    }

    private static JsonObject status(String status, String errorMessage) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        if (errorMessage != null) {
            reply.addProperty("error_message", errorMessage);
        }
        return reply;
    }

    private static JsonElement read(String name) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get("stubs/data", name)), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader);
        }
    }

    private static void send(HttpExchange exchange, JsonObject reply) throws IOException {
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
