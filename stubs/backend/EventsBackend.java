/*
 * Stand-in for the app's events backend, which can't be had here: a small HTTP server on
 * 127.0.0.1 that answers every call of APIService from a JSON data file (see sample-data.json
 * beside it): its users, its categories, and its events with their ticket types. Logins,
 * registrations and forgotten-password requests are checked against the users; registrations
 * are kept in memory. An image name in the data file is a file in the images/ folder beside it:
 * the app gets the URL under which the backend serves that file.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventsBackend {

    private final JsonObject data;
    private final Path images;
    private final HttpServer server;

    /** Starts the backend on the given port of 127.0.0.1; 0 takes a free one. */
    public EventsBackend(Path dataFile, int port) throws IOException {
        data = new JsonParser().parse(Files.readString(dataFile)).getAsJsonObject();
        images = dataFile.toAbsolutePath().resolveSibling("images");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL to give the app. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/images/")) {
            Path image = images.resolve(name);
            respond(exchange, URLConnection.guessContentTypeFromName(name),
                    Files.isRegularFile(image) ? Files.readAllBytes(image) : null);
            return;
        }
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        params.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JsonElement answer = answer(name, params);
        respond(exchange, "application/json; charset=utf-8",
                answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Answers the body as the content type, or an empty 404 where there is no body. */
    private static void respond(HttpExchange exchange, String type, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private JsonElement answer(String call, Map<String, String> params) {
        switch (call) {
            case "categories": {
                JsonArray categories = new JsonArray();
                for (JsonElement category : data.getAsJsonArray("categories")) {
                    JsonObject datum = new JsonObject();
                    datum.add("category", category);
                    categories.add(datum);
                }
                return withData(categories);
            }
            case "events": {
                // the events grouped by category, in the order of the categories; empty groups left out
                JsonArray groups = new JsonArray();
                for (JsonElement category : data.getAsJsonArray("categories")) {
                    JsonArray events = new JsonArray();
                    for (JsonObject event : events()) {
                        if (event.get("category").equals(category)) {
                            events.add(copy(event, "id", "id", "category", "category", "title", "title",
                                    "date", "date", "price", "price", "state", "state", "image", "image"));
                        }
                    }
                    if (events.size() > 0) {
                        JsonObject group = new JsonObject();
                        group.add("category", category);
                        group.add("event", events);
                        groups.add(group);
                    }
                }
                return withData(groups);
            }
            case "category_events": {
                JsonArray events = new JsonArray();
                for (JsonObject event : events()) {
                    if (event.get("category").getAsString().equalsIgnoreCase(params.get("category"))) {
                        events.add(copy(event, "subcategory", "category", "subcategoryid", "id",
                                "title", "title", "date", "date", "price", "price", "city", "city",
                                "image", "image", "state", "state", "details", "detail"));
                    }
                }
                return events;
            }
            case "event": {
                JsonArray finalData = new JsonArray();
                JsonObject event = event(params.get("id"));
                if (event != null) {
                    JsonObject details = copy(event, "title", "title", "organizer", "organizer",
                            "date1", "date", "date2", event.has("endDate") ? "endDate" : "date",
                            "address", "address", "price", "price", "phone", "phone", "venue", "venue",
                            "detail", "detail");
                    // the app drops the first character, then splits the URLs at the commas
                    StringBuilder images = new StringBuilder();
                    for (JsonElement image : event.getAsJsonArray("images")) {
                        images.append(',').append(imageUrl(image));
                    }
                    details.addProperty("image", images.toString());
                    finalData.add(details);
                }
                JsonObject answer = new JsonObject();
                answer.add("finalData", finalData);
                return answer;
            }
            case "tickets": {
                JsonObject event = event(params.get("id"));
                return withData(event == null ? new JsonArray() : event.getAsJsonArray("tickets"));
            }
            case "login": {
                JsonObject user = user(params.get("email"));
                if (user == null) {
                    return message("Email id is not registered");
                }
                if (!user.get("password").getAsString().equals(params.get("password"))) {
                    return message("Wrong password");
                }
                JsonObject answer = message("Login successfully");
                answer.add("name", user.get("name"));
                answer.add("email", user.get("email"));
                return answer;
            }
            case "forgot_password":
                return message(user(params.get("email")) == null ? "Email id is not registered"
                        : "Sucessfully send password to your registered email id.");
            case "register": {
                if (user(params.get("email")) != null) {
                    return message("Email id is already registered");
                }
                JsonObject user = new JsonObject();
                for (String key : new String[]{"name", "email", "password"}) {
                    user.addProperty(key, params.get(key));
                }
                data.getAsJsonArray("users").add(user);
                return message("Registered successfully");
            }
            default:
                return null;
        }
    }

    private List<JsonObject> events() {
        List<JsonObject> events = new ArrayList<>();
        for (JsonElement event : data.getAsJsonArray("events")) {
            events.add(event.getAsJsonObject());
        }
        return events;
    }

    private JsonObject event(String id) {
        for (JsonObject event : events()) {
            if (event.get("id").getAsString().equals(id)) {
                return event;
            }
        }
        return null;
    }

    private JsonObject user(String email) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** The URL under which the backend serves the image file of the name. */
    private String imageUrl(JsonElement name) {
        return url() + "images/" + name.getAsString();
    }

    /**
     * A new object with the given fields of the event, as pairs of its name and the event's name;
     * the event's name "image" stands for the URL of the first of its images.
     */
    private JsonObject copy(JsonObject event, String... names) {
        JsonObject copy = new JsonObject();
        for (int i = 0; i < names.length; i += 2) {
            if (names[i + 1].equals("image")) {
                JsonArray images = event.getAsJsonArray("images");
                copy.addProperty(names[i], images.size() > 0 ? imageUrl(images.get(0)) : null);
            } else {
                copy.add(names[i], event.get(names[i + 1]));
            }
        }
        return copy;
    }

    private static JsonObject withData(JsonArray array) {
        JsonObject answer = new JsonObject();
        answer.add("data", array);
        return answer;
    }

    private static JsonObject message(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", text);
        return answer;
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] parts = pair.split("=", 2);
                params.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }
}
