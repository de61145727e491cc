/*
 * Stand-in for the app's web service (the 17 endpoints of com.ralvador.network.WebserviceBuilder),
 * which can't be had here. It serves on 127.0.0.1, computes its answers from data/data.json and
 * from what users send (users and favourites live in memory), and serves the PNGs in data/images
 * for the image fields. Start it alone with: mvn test-compile exec:java (see README).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class WebServiceStandIn implements HttpHandler {

    public static final int DEFAULT_PORT = 8089;
    private static final int PAGE_SIZE = 10;
    private static final String[] IMAGE_FIELDS = {"image_name", "icon_image", "page_image", "logo", "deal_image"};

    /** The tables of the data file, by name; a test may change them while the service runs. */
    public final JsonObject data;
    /** Each request as its method and URI, in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final File imagesDir;
    private final HttpServer server;
    private final String imagesUrl;
    private final Map<String, JsonObject> users = new HashMap<String, JsonObject>();
    private final Map<String, Set<String>> favourites = new HashMap<String, Set<String>>();
    private int lastUserId;

    public WebServiceStandIn(int port, File dataDir) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(dataDir, "data.json")), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        imagesDir = new File(dataDir, "images");
        for (JsonObject user : table("users")) {
            Set<String> favourite = new LinkedHashSet<String>();
            for (JsonElement businessId : user.getAsJsonArray("favorites")) {
                favourite.add(businessId.getAsString());
            }
            addUser(text(user, "fullname"), text(user, "email"), text(user, "password"), favourite);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        imagesUrl = "http://127.0.0.1:" + port + "/images/";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new WebServiceStandIn(port, new File("stubs/server/data")).start();
        System.out.println("Stand-in web service on http://127.0.0.1:" + port);
    }

    public void start() {
        server.start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        try {
            if (path.startsWith("/images/")) {
                File image = new File(imagesDir, new File(path).getName());
                byte[] bytes = image.isFile() ? Files.readAllBytes(image.toPath()) : new byte[0];
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                send(exchange, image.isFile() ? 200 : 404, bytes);
                return;
            }
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            JsonObject answer;
            try {
                answer = answer(path.split("/"), params);
            } catch (RuntimeException e) {
                answer = failure("400", "Bad request: " + e.getMessage());
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            send(exchange, 200, new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(String[] path, Map<String, String> params) {
        switch (path.length > 1 ? path[1] : "") {
        case "login":
            return login(params.get("email"), params.get("password"));
        case "signup":
            return signup(params.get("name"), params.get("email"), params.get("password"), params.get("cpassword"));
        case "forget_password":
            return userByEmail(params.get("email")) == null
                    ? failure("404", "This email id is not registered.")
                    : success("A new password has been sent to your email id.");
        case "get_Category_Root_Details":
            return nonEmptyList("rootCategory_list", matching("root_categories", "parent_id", params.get("id")));
        case "category_details":
            return list("category_list", matching("categories", "parent_id", params.get("id")));
        case "get_Pages_List":
            return list("pageList", matching("pages", "parent_id", params.get("id")));
        case "business_details_by_category":
            return businessPage(matching("businesses", "category_id", params.get("id")), params);
        case "favorite_buss":
            return favouriteBusinesses(params);
        case "business_details":
            return businessDetails(params.get("id"), params.get("udid"));
        case "update_favorite":
            return updateFavourite(params.get("id"), params.get("buss_id"));
        case "search_by_buss_name":
            return search(params.get("buss_name"));
        case "magzine":
            return list("magzine_list", table("magazines"));
        case "magzine_details":
            return magazinePages(params.get("magazineId"));
        case "slide":
            return list("slide_list", table("slides"));
        case "get_Advertise_List":
            return list("advertisementList", matching("advertisements", "banner", params.get("banner")));
        case "logo_info":
            return list("logolist", table("logos"));
        case "daily_deal":
            return deals(path.length > 3 ? path[3] : "0");
        default:
            return failure("404", "No such service.");
        }
    }

    /* Users and favourites */

    private JsonObject login(String email, String password) {
        JsonObject user = userByEmail(email);
        if (user == null || !text(user, "password").equals(password)) {
            return failure("401", "Invalid email id or password.");
        }
        return userInfo(user);
    }

    private JsonObject signup(String name, String email, String password, String confirmPassword) {
        if (isEmpty(name) || isEmpty(email) || isEmpty(password)) {
            return failure("400", "Please fill in all the fields.");
        }
        if (userByEmail(email) != null) {
            return failure("409", "This email id is already registered.");
        }
        if (!password.equals(confirmPassword)) {
            return failure("400", "Password and confirm password should be same.");
        }
        return userInfo(addUser(name, email, password, new LinkedHashSet<String>()));
    }

    private JsonObject addUser(String name, String email, String password, Set<String> favourite) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", String.valueOf(++lastUserId));
        user.addProperty("fullname", name);
        user.addProperty("email", email);
        user.addProperty("password", password);
        users.put(text(user, "userId"), user);
        favourites.put(text(user, "userId"), favourite);
        return user;
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject user : users.values()) {
            if (text(user, "email").equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    private JsonObject userInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        for (String field : new String[] {"userId", "fullname", "email"}) {
            info.addProperty(field, text(user, field));
        }
        JsonObject answer = success("Success");
        answer.add("user_info", info);
        return answer;
    }

    private JsonObject updateFavourite(String userId, String businessId) {
        Set<String> favourite = favourites.get(userId);
        if (favourite == null) {
            return failure("401", "Please login to keep favourites.");
        }
        if (business(businessId) == null) {
            return failure("404", "Business not found.");
        }
        JsonObject answer = success("Success");
        if (favourite.remove(businessId)) {
            answer.addProperty("updatefavorite", "Removed");
        } else {
            favourite.add(businessId);
            answer.addProperty("updatefavorite", "Added");
        }
        return answer;
    }

    private JsonObject favouriteBusinesses(Map<String, String> params) {
        Set<String> favourite = favourites.get(params.get("id"));
        if (favourite == null) {
            return failure("401", "Please login to see your trip planner.");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (String businessId : favourite) {
            rows.add(business(businessId));
        }
        return businessPage(rows, params);
    }

    /* Businesses */

    private JsonObject business(String businessId) {
        List<JsonObject> rows = matching("businesses", "business_id", businessId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** A business as the app reads it: image URLs, and isDeal from its deals. */
    private JsonObject businessRow(JsonObject business) {
        JsonObject row = row(business);
        boolean hasDeal = !matching("deals", "business_id", text(business, "business_id")).isEmpty();
        row.addProperty("isDeal", hasDeal ? "Y" : "N");
        return row;
    }

    /**
     * Sorts by name (type ASC or DESC) or, for an empty type with a location, by distance; fills
     * miles when a location is given; answers the page of 10 that pageindex names.
     */
    private JsonObject businessPage(List<JsonObject> businesses, Map<String, String> params) {
        String type = params.get("type") == null ? "" : params.get("type");
        boolean located = !isEmpty(params.get("lat")) && !isEmpty(params.get("lng"));
        final Map<JsonObject, Double> distance = new HashMap<JsonObject, Double>();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject business : businesses) {
            JsonObject row = businessRow(business);
            if (located && !isEmpty(text(business, "lattitude")) && !isEmpty(text(business, "longitude"))) {
                double miles = miles(Double.parseDouble(params.get("lat")), Double.parseDouble(params.get("lng")),
                        Double.parseDouble(text(business, "lattitude")), Double.parseDouble(text(business, "longitude")));
                row.addProperty("miles", String.format(Locale.US, "%.2f", miles));
                distance.put(row, miles);
            }
            rows.add(row);
        }
        Comparator<JsonObject> byName = Comparator.comparing(row -> text(row, "business_name").toLowerCase(Locale.US));
        if (type.equalsIgnoreCase("DESC")) {
            rows.sort(byName.reversed());
        } else if (type.isEmpty() && located) {
            rows.sort(Comparator.comparing(row -> distance.getOrDefault(row, Double.MAX_VALUE)));
        } else {
            rows.sort(byName);
        }
        int from = Math.min(rows.size(), PAGE_SIZE * Integer.parseInt(isEmpty(params.get("pageindex")) ? "0" : params.get("pageindex")));
        return list("business_list", rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    private static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JsonObject businessDetails(String businessId, String userId) {
        JsonObject business = business(businessId);
        if (business == null) {
            return failure("404", "Business not found.");
        }
        JsonObject details = businessRow(business);
        JsonArray images = new JsonArray();
        for (JsonObject image : matching("business_images", "bussinessId", businessId)) {
            images.add(row(image));
        }
        details.add("image", images);
        Set<String> favourite = favourites.get(userId);
        details.addProperty("fav", favourite != null && favourite.contains(businessId) ? "Y" : "N");
        JsonObject answer = success("Success");
        answer.add("business_list", details);
        return answer;
    }

    private JsonObject search(String name) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject business : table("businesses")) {
            if (name != null && text(business, "business_name").toLowerCase(Locale.US).contains(name.toLowerCase(Locale.US))) {
                rows.add(businessRow(business));
            }
        }
        rows.sort(Comparator.comparing(row -> text(row, "business_name").toLowerCase(Locale.US)));
        return nonEmptyList("business_list", rows);
    }

    private JsonObject deals(String businessId) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject deal : "0".equals(businessId) ? table("deals") : matching("deals", "business_id", businessId)) {
            JsonObject row = row(deal);
            row.addProperty("buss_name", text(business(text(deal, "business_id")), "business_name"));
            rows.add(row);
        }
        return list("daily_deal_list", rows);
    }

    /* Magazines */

    private JsonObject magazinePages(String magazineId) {
        if (matching("magazines", "id", magazineId).isEmpty()) {
            return failure("404", "Magazine not found.");
        }
        List<JsonObject> pages = matching("magazine_pages", "magazineId", magazineId);
        pages.sort(Comparator.comparing(page -> Integer.valueOf(text(page, "page_no"))));
        return list("magzine_page_list", pages);
    }

    /* Tables and replies */

    private List<JsonObject> table(String name) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        if (data.has(name)) {
            for (JsonElement row : data.getAsJsonArray(name)) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    private List<JsonObject> matching(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : table(table)) {
            if (text(row, field).equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A copy of the row whose image fields are URLs on this service. */
    private JsonObject row(JsonObject row) {
        JsonObject copy = new JsonParser().parse(row.toString()).getAsJsonObject();
        for (String field : IMAGE_FIELDS) {
            if (!isEmpty(text(copy, field)) && !text(copy, field).startsWith("http")) {
                copy.addProperty(field, imagesUrl + text(copy, field));
            }
        }
        return copy;
    }

    private JsonObject list(String key, List<JsonObject> rows) {
        JsonObject answer = success(rows.isEmpty() ? "No records found." : "Success");
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row(row));
        }
        answer.add(key, array);
        return answer;
    }

    private JsonObject nonEmptyList(String key, List<JsonObject> rows) {
        return rows.isEmpty() ? failure("404", "No records found.") : list(key, rows);
    }

    private static JsonObject success(String message) {
        return reply("200", "success", message);
    }

    private static JsonObject failure(String code, String message) {
        return reply(code, "failure", message);
    }

    private static JsonObject reply(String code, String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    private static String text(JsonObject row, String field) {
        return row == null || !row.has(field) || row.get(field).isJsonNull() ? "" : row.get(field).getAsString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static Map<String, String> parse(String form) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<String, String>();
        if (!isEmpty(form)) {
            for (String pair : form.split("&")) {
                int equals = pair.indexOf('=');
                params.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8"),
                        equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
