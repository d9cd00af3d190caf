/*
 * Stand-in for the shop's API server (it can't be had here): a small HTTP server on 127.0.0.1 that
 * serves every endpoint the app calls from the catalog in catalog.json beside this file. It stamps
 * the current time, ends the deals today at the catalog's end times, validates feedback, keeps the
 * registered devices, their push tags and their carts, and serves each cart's page. Product images
 * are the placeholder product.png.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class ShopServer {

    private static final String ROOT = "/shop_api/";
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");

    private final JsonObject catalog;
    private final HttpServer server;
    private final Map<String, JsonObject> devices = new ConcurrentHashMap<String, JsonObject>();
    private final Map<String, Map<String, Boolean>> tags = new ConcurrentHashMap<String, Map<String, Boolean>>();
    private final Map<String, JsonArray> carts = new ConcurrentHashMap<String, JsonArray>();
    private final List<Map<String, String>> feedback = new CopyOnWriteArrayList<Map<String, String>>();
    private final Map<String, Integer> requests = new ConcurrentHashMap<String, Integer>();
    private String startTab;

    public ShopServer() throws IOException {
        InputStream in = ShopServer.class.getResourceAsStream("catalog.json");
        catalog = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        startTab = catalog.get("start_tab").getAsString();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(ROOT, this::handle);
    }

    /** Starts serving and answers the base URL the app's SERVER_BASE_API_URL takes. */
    public String start() {
        server.start();
        return getBaseUrl();
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
    }

    /** Which tab the app structure marks as start: "Monster Deals" or "Mashup". */
    public void setStartTab(String startTab) {
        this.startTab = startTab;
    }

    /** When the deals of a catalog section ("monster_deals", "mashup", "name_your_price") end today. */
    public void setEndTime(String section, String endTime) {
        section(section).addProperty("end_time", endTime);
    }

    /** The registration the device sent to RegisterDevice, or null. */
    public JsonObject getDevice(String deviceId) {
        return devices.get(deviceId);
    }

    public Map<String, Boolean> getTags(String deviceId) {
        Map<String, Boolean> deviceTags = tags.get(deviceId);
        return deviceTags == null ? new HashMap<String, Boolean>() : deviceTags;
    }

    /** The items of the device's cart: product_id, title, qty and price each. */
    public JsonArray getCart(String deviceId) {
        return carts.get(deviceId);
    }

    public List<Map<String, String>> getFeedback() {
        return feedback;
    }

    /** How many requests a path such as "id:1/json" has had. */
    public int getRequestCount(String path) {
        return requests.getOrDefault(path, 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(ROOT.length());
        requests.merge(path, 1, Integer::sum);
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        String body = read(exchange.getRequestBody());
        try {
            if (path.startsWith("images/")) {
                send(exchange, 200, "image/png", readBytes(ShopServer.class.getResourceAsStream("product.png")));
            } else if (path.startsWith("cart/")) {
                send(exchange, 200, "text/html", cartPage(path.substring("cart/".length())).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", new Gson().toJson(answer(path, query, body)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (IllegalArgumentException e) {
            JsonObject error = new JsonObject();
            error.addProperty("TYPE", "Error");
            error.addProperty("MESSAGE", e.getMessage());
            send(exchange, 400, "application/json", error.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement answer(String path, Map<String, String> query, String body) {
        if (path.equals("id:0/json")) {
            JsonObject data = new JsonObject();
            data.add("categories", catalog.get("categories"));
            JsonArray tabs = catalog.getAsJsonArray("tabs").deepCopy();
            for (JsonElement tab : tabs) {
                JsonObject tabObject = tab.getAsJsonObject();
                tabObject.addProperty("start", tabObject.get("label").getAsString().equalsIgnoreCase(startTab));
            }
            data.add("tabs", tabs);
            JsonObject products = new JsonObject();
            products.addProperty("mashup_end_time", section("mashup").get("end_time").getAsString());
            products.add("products", products("mashup"));
            data.add("products", products);
            return stamped(data);
        } else if (path.equals("id:1/json")) {
            JsonObject data = new JsonObject();
            data.add("products", products("monster_deals"));
            return stamped(data);
        } else if (path.equals("id:5/json")) {
            JsonObject data = new JsonObject();
            data.addProperty("end_time", section("name_your_price").get("end_time").getAsString());
            data.add("products", products("name_your_price"));
            return stamped(data);
        } else if (path.equals("id:8/json")) {
            JsonObject data = new JsonObject();
            for (String page : new String[] {"contact_us", "info", "terms"}) {
                data.add(page, page(page));
            }
            return wrap(data);
        } else if (path.equals("id:9/json")) {
            return wrap(page("contact_us"));
        } else if (path.equals("id:10/json")) {
            return wrap(page("terms"));
        } else if (path.equals("id:11/json")) {
            return wrap(page("info"));
        } else if (path.equals("feedback/json")) {
            return feedback(parseForm(body));
        } else if (path.startsWith("add:")) {
            return addToCart(path.substring("add:".length(), path.indexOf('/')), query.get("DeviceID"));
        } else if (path.equals("RegisterDevice")) {
            JsonObject registration = JsonParser.parseString(body).getAsJsonObject();
            devices.put(required(registration, "DeviceId"), registration);
            return ok();
        } else if (path.equals("SetTag")) {
            JsonObject tag = JsonParser.parseString(body).getAsJsonObject();
            String deviceId = required(tag, "DeviceId");
            if (!tags.containsKey(deviceId)) {
                tags.put(deviceId, new ConcurrentHashMap<String, Boolean>());
            }
            tags.get(deviceId).put(required(tag, "Identifier"), Boolean.parseBoolean(required(tag, "Value")));
            return ok();
        } else if (path.equals("settings/json")) {
            JsonArray tagList = new JsonArray();
            for (Map.Entry<String, Boolean> entry : getTags(query.get("DeviceId")).entrySet()) {
                JsonObject tag = new JsonObject();
                tag.addProperty("Identifier", entry.getKey());
                tag.addProperty("Value", entry.getValue());
                tagList.add(tag);
            }
            JsonObject data = new JsonObject();
            data.add("tags", tagList);
            return wrap(data);
        }
        throw new IllegalArgumentException("Unknown request " + path);
    }

    private JsonObject section(String name) {
        return catalog.getAsJsonObject(name);
    }

    /** The section's products with absolute image URLs and, for deals, today as end date. */
    private JsonArray products(String name) {
        String endTime = section(name).get("end_time").getAsString();
        JsonArray products = section(name).getAsJsonArray("products").deepCopy();
        for (JsonElement product : products) {
            JsonObject productObject = product.getAsJsonObject();
            productObject.addProperty("image", getBaseUrl() + "images/" + productObject.get("image").getAsString());
            productObject.addProperty("end_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            productObject.addProperty("end_time", endTime);
            productObject.addProperty("end_time_string", endTime.substring(0, 5));
        }
        return products;
    }

    private JsonObject findProduct(long productId) {
        for (String name : new String[] {"mashup", "monster_deals", "name_your_price"}) {
            for (JsonElement product : section(name).getAsJsonArray("products")) {
                if (product.getAsJsonObject().get("product_id").getAsLong() == productId) {
                    return product.getAsJsonObject();
                }
            }
        }
        throw new IllegalArgumentException("Unknown product " + productId);
    }

    /** The page's HTML, entity-escaped as the app expects it. */
    private JsonObject page(String name) {
        String html = catalog.getAsJsonObject("pages").get(name).getAsString();
        JsonObject page = new JsonObject();
        page.addProperty("html", html.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        return page;
    }

    private JsonObject feedback(Map<String, String> form) {
        String email = form.get("from_email");
        String message = form.get("message");
        JsonObject answer = new JsonObject();
        if (email == null || !EMAIL.matcher(email).matches()) {
            answer.addProperty("message", "Invalid email address");
        } else if (message == null || message.trim().isEmpty()) {
            answer.addProperty("message", "Please enter a message");
        } else {
            feedback.add(form);
            answer.addProperty("message", "Message sent successfully");
        }
        return answer;
    }

    /**
     * items is "ids|quantities" or "ids|quantities|prices" with comma-separated lists, or one id
     * for a quantity of one at the catalog price.
     */
    private JsonObject addToCart(String items, String deviceId) {
        if (deviceId == null || deviceId.isEmpty() || deviceId.equals("null")) {
            throw new IllegalArgumentException("DeviceID is required");
        }
        String[] parts = items.split("\\|", -1);
        String[] ids = parts[0].split(",");
        String[] quantities = parts.length > 1 ? parts[1].split(",") : new String[] {"1"};
        String[] prices = parts.length > 2 ? parts[2].split(",") : null;
        if (quantities.length != ids.length || (prices != null && prices.length != ids.length)) {
            throw new IllegalArgumentException("Each product needs its quantity and price");
        }
        JsonArray cart = new JsonArray();
        for (int i = 0; i < ids.length; i++) {
            JsonObject product = findProduct(number(ids[i]).longValue());
            int quantity = number(quantities[i]).intValue();
            if (quantity <= 0) {
                throw new IllegalArgumentException("Invalid quantity for " + product.get("title").getAsString());
            }
            JsonObject item = new JsonObject();
            item.add("product_id", product.get("product_id"));
            item.add("title", product.get("title"));
            item.addProperty("qty", quantity);
            item.addProperty("price", prices != null ? String.format(Locale.US, "%.2f", number(prices[i]).doubleValue())
                    : product.get("price").getAsString());
            cart.add(item);
        }
        carts.put(deviceId, cart);
        JsonObject data = new JsonObject();
        data.addProperty("url", getBaseUrl() + "cart/" + deviceId);
        return wrap(data);
    }

    private String cartPage(String deviceId) {
        JsonArray cart = carts.get(deviceId);
        StringBuilder page = new StringBuilder("<html><body><h1>Your cart</h1><table>");
        if (cart != null) {
            for (JsonElement item : cart) {
                JsonObject itemObject = item.getAsJsonObject();
                page.append("<tr><td>").append(itemObject.get("title").getAsString()).append("</td><td>")
                        .append(itemObject.get("qty").getAsInt()).append("</td><td>$")
                        .append(itemObject.get("price").getAsString()).append("</td></tr>");
            }
        }
        return page.append("</table></body></html>").toString();
    }

    private static Number number(String text) {
        try {
            return Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Not a number: " + text);
        }
    }

    private static String required(JsonObject object, String key) {
        if (!object.has(key) || object.get(key).getAsString().isEmpty()) {
            throw new IllegalArgumentException(key + " is required");
        }
        return object.get(key).getAsString();
    }

    private static JsonObject wrap(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    private static JsonObject stamped(JsonObject data) {
        JsonObject answer = wrap(data);
        answer.addProperty("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return answer;
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "Ok");
        answer.addProperty("status", 200);
        return answer;
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int equals = pair.indexOf('=');
                String key = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                try {
                    fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return fields;
    }

    private static String read(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int count; (count = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, count);
        }
        in.close();
        return bytes.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
