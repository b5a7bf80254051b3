// Stand-in for the app's backend HTTP API (Config.ROOT_URL, UPLOAD_URL, IMAGE_URL), which can't be
// had: run on 127.0.0.1, it keeps users, products, bookings and uploaded images in memory.
package apiserver;

import com.google.gson.Gson;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests go through serve by path. Image paths under product/ return stored bytes, and
 * ImageUploadNew.php stores an uploaded file. Paths under index.php/v1/ go to api, whose code and
 * results pair from ok, list or refuse is wrapped in the code/results envelope. Records are string
 * maps keyed by the JSON names the app reads, with IDs taken from list sizes. Each entry point to
 * the stores (reset, image, upload, api) is synchronized on the server, so concurrent requests see
 * one state.
 */
public class ApiServer extends NanoHTTPD {
    private static final String ROOT = "/app/index.php/v1/";
    private static final String UPLOAD = "/app/upload/";
    // Form field of insertProduct/updateProduct, then the JSON name the app's models read.
    private static final String[][] FIELDS = {{"categoryID", "CategoryID"}, {"userID", "RenterUserID"},
            {"title", "Title"}, {"description", "Description"}, {"model", "Model"}, {"address", "Address"},
            {"latitude", "Latitude"}, {"longitude", "Longitude"}, {"hourPrice", "HPrice"}, {"dayPrice", "DPrice"},
            {"weekPrice", "WPrice"}, {"monthPrice", "MPrice"}, {"image", "Image"}, {"deposit", "Deposit"},
            {"terms", "Terms"}};

    private final Gson gson = new Gson();
    private final List<Map<String, String>> users = new ArrayList<>();
    private final List<Map<String, String>> products = new ArrayList<>();
    private final List<Map<String, String>> bookings = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();

    public ApiServer(int port) {
        // Binds to the loopback address only, so only clients on the same machine can reach it.
        super("127.0.0.1", port);
    }

    /**
     * After a reset, new IDs start again at 1, because they are derived from list sizes.
     */
    public synchronized void reset() {
        users.clear();
        products.clear();
        bookings.clear();
        images.clear();
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = new ApiServer(Integer.getInteger("api.port", 8080));
        server.start(SOCKET_READ_TIMEOUT, false);
        System.out.println("API stand-in at http://127.0.0.1:" + server.getListeningPort() + "/");
        Thread.currentThread().join();
    }

    @Override
    public Response serve(IHTTPSession session) {
        Map<String, String> files = new HashMap<>();
        try {
            if (session.getMethod() == Method.POST) {
                session.parseBody(files);
            }
            String uri = session.getUri();
            Map<String, String> p = session.getParms();
            if (uri.startsWith(UPLOAD + "product/")) {
                byte[] image = image(uri.substring(UPLOAD.length() + 8));
                return image == null ? newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found")
                        : newFixedLengthResponse(Response.Status.OK, "image/jpeg", new ByteArrayInputStream(image), image.length);
            }
            Object[] answer = null;
            if (uri.equals(UPLOAD + "ImageUploadNew.php")) {
                // A part with a Content-Type, as Retrofit sends the name, comes as a file here.
                answer = upload(files.containsKey("name") ? new String(Files.readAllBytes(Paths.get(files.get("name"))), "UTF-8")
                        : p.get("name"), files.get("image"));
            } else if (uri.startsWith(ROOT)) {
                answer = api(uri.substring(ROOT.length()), p);
            }
            if (answer == null) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", answer[0]);
            body.put("results", answer[1]);
            return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(body));
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e));
        }
    }

    private synchronized byte[] image(String name) {
        return images.get(name);
    }

    private synchronized Object[] upload(String name, String tempFile) throws Exception {
        if (empty(name) || tempFile == null) {
            return refuse();
        }
        images.put(name + ".jpg", Files.readAllBytes(Paths.get(tempFile)));
        return ok(name + ".jpg");
    }

    protected synchronized Object[] api(String endpoint, Map<String, String> p) {
        switch (endpoint) {
            case "upgrade":
                // Versions at or above the api.minVersion property (default 40) get "N", and older
                // or missing versions get "Y". For example, version 39 gets "Y".
                return ok(toInt(p.get("version")) >= Integer.getInteger("api.minVersion", 40) ? "N" : "Y");
            case "getUserDetails": {
                Map<String, String> user = find(users, "MobileNumber", p.get("mobileNumber"));
                if (user == null) {
                    return list(new ArrayList<Object>());
                }
                if (p.get("fbToken") != null) {
                    user.put("fbToken", p.get("fbToken"));
                }
                return list(Collections.singletonList(userJson(user)));
            }
            case "registerUser": {
                if (empty(p.get("mobileNumber")) || find(users, "MobileNumber", p.get("mobileNumber")) != null) {
                    return refuse();
                }
                Map<String, String> user = new HashMap<>();
                user.put("UserID", String.valueOf(users.size() + 1));
                user.put("EmailID", p.get("emailID"));
                user.put("FullName", p.get("fullName"));
                user.put("MobileNumber", p.get("mobileNumber"));
                user.put("Latitude", p.get("latitude"));
                user.put("Longitude", p.get("longitude"));
                user.put("fbToken", p.get("fbToken"));
                users.add(user);
                return ok(Collections.singletonList(userJson(user)));
            }
            case "fbToken": {
                Map<String, String> user = find(users, "UserID", p.get("userID"));
                if (user == null) {
                    return list(new ArrayList<Object>());
                }
                user.put("fbToken", p.get("fbToken"));
                return ok(null);
            }
            case "insertProduct": {
                if (empty(p.get("userID"))) {
                    return refuse();
                }
                Map<String, String> product = new HashMap<>();
                product.put("ProductID", String.valueOf(products.size() + 1));
                product.put("Active", "1");
                product.put("SponsorAd", "0");
                product.put("CreatedDate", now());
                fill(product, p);
                products.add(product);
                return ok(product.get("ProductID"));
            }
            case "updateProduct": {
                Map<String, String> product = find(products, "ProductID", p.get("productID"));
                if (product == null) {
                    return list(new ArrayList<Object>());
                }
                fill(product, p);
                return ok(product.get("ProductID"));
            }
            case "getAllproduct":
                return allProducts(p);
            case "getNearByProducts": {
                double lat = toDouble(p.get("userlat"));
                double lng = toDouble(p.get("userlan"));
                if (Double.isNaN(lat) || Double.isNaN(lng)) {
                    return refuse();
                }
                // The radius in km comes from the api.radiusKm property, default 50.
                double radius = Double.parseDouble(System.getProperty("api.radiusKm", "50"));
                List<Map<String, String>> near = new ArrayList<>();
                for (Map<String, String> product : products) {
                    if ("1".equals(product.get("Active")) && km(product, lat, lng) <= radius) {
                        near.add(product);
                    }
                }
                return list(productsJson(near, lat, lng));
            }
            case "getProductDetails": {
                Map<String, String> product = find(products, "ProductID", p.get("productID"));
                List<Object> result = new ArrayList<>();
                if (product != null) {
                    result.add(productJson(product, Double.NaN, Double.NaN));
                }
                return list(result);
            }
            case "getMyProduct": {
                List<Map<String, String>> mine = new ArrayList<>();
                for (Map<String, String> product : products) {
                    if (product.get("RenterUserID").equals(p.get("userID"))) {
                        mine.add(product);
                    }
                }
                return list(productsJson(mine, Double.NaN, Double.NaN));
            }
            case "bookProduct":
                return book(p);
            case "getOrders":
            case "getRentedProduct": {
                List<Object> result = new ArrayList<>();
                for (Map<String, String> booking : bookings) {
                    Map<String, String> product = find(products, "ProductID", booking.get("ProductID"));
                    String who = endpoint.equals("getOrders") ? booking.get("UserID") : product.get("RenterUserID");
                    if ("B".equals(booking.get("Status")) && who.equals(p.get("userID"))) {
                        result.add(bookingJson(booking, product));
                    }
                }
                return list(result);
            }
            default:
                if (endpoint.startsWith("getBooking/date/")) {
                    List<Object> result = new ArrayList<>();
                    for (Map<String, String> booking : bookings) {
                        if ("B".equals(booking.get("Status")) && booking.get("TxDate").startsWith(endpoint.substring(16) + " ")) {
                            result.add(orderJson(booking));
                        }
                    }
                    return list(result);
                }
                return null;
        }
    }

    private Object[] allProducts(Map<String, String> p) {
        double lat = toDouble(p.get("userlat"));
        double lng = toDouble(p.get("userlan"));
        String category = p.get("categoryid");
        String keyword = empty(p.get("searchkeyword")) ? null : p.get("searchkeyword").toLowerCase();
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> product : products) {
            if (!"1".equals(product.get("Active")) || (!empty(category) && !category.equals(product.get("CategoryID")))) {
                continue;
            }
            if (keyword == null || (product.get("Title") + "\n" + product.get("Model") + "\n" + product.get("Description"))
                    .toLowerCase().contains(keyword)) {
                found.add(product);
            }
        }
        List<Object> all = productsJson(found, lat, lng);
        // Pages hold 10 items, and a page below 1 or a missing page counts as 1. So page 3 gives
        // items 20 to 29, and a page past the end gives an empty list.
        int from = (Math.max(toInt(p.get("page")), 1) - 1) * 10;
        return list(from >= all.size() ? new ArrayList<Object>() : all.subList(from, Math.min(from + 10, all.size())));
    }

    private Object[] book(Map<String, String> p) {
        String status = p.get("status");
        Map<String, String> product = find(products, "ProductID", p.get("productID"));
        if (product == null || !("I".equals(status) || "P".equals(status) || "B".equals(status))) {
            return refuse();
        }
        // "I" only checks the product and status, and stores nothing. "P" creates or reuses a
        // pending booking matched on user, product and both dates. "B" does the same, then marks
        // the booking as booked and stamps TxDate, which getBooking/date/ matches by its day.
        if (status.equals("I")) {
            return ok(null);
        }
        if (empty(p.get("userID")) || empty(p.get("startDate")) || empty(p.get("endDate"))) {
            return refuse();
        }
        Map<String, String> booking = null;
        for (Map<String, String> b : bookings) {
            if (b.get("UserID").equals(p.get("userID")) && b.get("ProductID").equals(p.get("productID"))
                    && b.get("StartDate").equals(p.get("startDate")) && b.get("EndDate").equals(p.get("endDate"))) {
                booking = b;
            }
        }
        if (booking == null) {
            booking = new HashMap<>();
            booking.put("TransactionID", String.valueOf(bookings.size() + 1));
            booking.put("UserID", p.get("userID"));
            booking.put("ProductID", p.get("productID"));
            booking.put("StartDate", p.get("startDate"));
            booking.put("EndDate", p.get("endDate"));
            booking.put("Status", "P");
            booking.put("CreatedDate", now());
            booking.put("TxDate", booking.get("CreatedDate"));
            bookings.add(booking);
        }
        if (status.equals("B") || booking.get("Amount") == null) {
            booking.put("Amount", p.get("amount"));
            booking.put("Deposit", p.get("deposit"));
            booking.put("PaidAmount", p.get("paidAmount"));
        }
        if (status.equals("B") && !"B".equals(booking.get("Status"))) {
            booking.put("Status", "B");
            booking.put("TxDate", now());
        }
        return ok(booking.get("TransactionID"));
    }

    private void fill(Map<String, String> product, Map<String, String> p) {
        for (String[] field : FIELDS) {
            if (p.containsKey(field[0])) {
                product.put(field[1], p.get(field[0]));
            }
        }
    }

    private Map<String, Object> userJson(Map<String, String> user) {
        Map<String, Object> json = new LinkedHashMap<>();
        for (String key : new String[]{"UserID", "EmailID", "FullName", "MobileNumber"}) {
            json.put(key, user.get(key));
        }
        return json;
    }

    private List<Object> productsJson(List<Map<String, String>> list, final double lat, final double lng) {
        List<Map<String, String>> sorted = new ArrayList<>(list);
        if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
            Collections.sort(sorted, new Comparator<Map<String, String>>() {
                @Override
                public int compare(Map<String, String> a, Map<String, String> b) {
                    return Double.compare(km(a, lat, lng), km(b, lat, lng));
                }
            });
        }
        List<Object> json = new ArrayList<>();
        for (Map<String, String> product : sorted) {
            json.add(productJson(product, lat, lng));
        }
        return json;
    }

    private Map<String, Object> productJson(Map<String, String> product, double lat, double lng) {
        Map<String, Object> json = new LinkedHashMap<>(product);
        Map<String, String> owner = find(users, "UserID", product.get("RenterUserID"));
        json.put("FullName", owner == null ? "" : owner.get("FullName"));
        json.put("MobileNumber", owner == null ? "" : owner.get("MobileNumber"));
        json.put("Amount", product.get("DPrice"));
        double km = km(product, lat, lng);
        json.put("Distance", Double.isNaN(km) ? 0 : (int) Math.round(km));
        return json;
    }

    private Map<String, Object> bookingJson(Map<String, String> booking, Map<String, String> product) {
        Map<String, Object> json = productJson(product, Double.NaN, Double.NaN);
        json.putAll(booking);
        json.put("RenterMobileNumber", json.get("MobileNumber"));
        return json;
    }

    private Map<String, Object> orderJson(Map<String, String> booking) {
        Map<String, String> product = find(products, "ProductID", booking.get("ProductID"));
        Map<String, String> owner = find(users, "UserID", product.get("RenterUserID"));
        Map<String, String> user = find(users, "UserID", booking.get("UserID"));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("TransactionID", toInt(booking.get("TransactionID")));
        json.put("ProductID", toInt(booking.get("ProductID")));
        json.put("ProductName", product.get("Title"));
        json.put("ProductImage", product.get("Image"));
        json.put("Amount", number(booking.get("Amount")));
        json.put("Deposit", number(booking.get("Deposit")));
        json.put("Date", booking.get("TxDate"));
        json.put("RenterID", toInt(product.get("RenterUserID")));
        json.put("RenterName", owner == null ? "" : owner.get("FullName"));
        json.put("RenterNumber", digits(owner == null ? null : owner.get("MobileNumber")));
        json.put("UserID", toInt(booking.get("UserID")));
        json.put("UserName", user == null ? "" : user.get("FullName"));
        json.put("UserNumber", digits(user == null ? null : user.get("MobileNumber")));
        return json;
    }

    // Great-circle (haversine) distance in km; NaN when either side has no position.
    private static double km(Map<String, String> product, double lat, double lng) {
        double pLat = toDouble(product.get("Latitude"));
        double pLng = toDouble(product.get("Longitude"));
        double dLat = Math.toRadians(pLat - lat);
        double dLng = Math.toRadians(pLng - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(pLat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Map<String, String> find(List<Map<String, String>> list, String key, String value) {
        for (Map<String, String> item : list) {
            if (item.get(key) != null && item.get(key).equals(value)) {
                return item;
            }
        }
        return null;
    }

    private static Object[] ok(Object results) {
        return new Object[]{"200", results};
    }

    private static Object[] list(List<?> results) {
        // An empty list answers "404" instead of "200", so a search with no hits carries code 404
        // in the envelope.
        return new Object[]{results.isEmpty() ? "404" : "200", results};
    }

    private static Object[] refuse() {
        return new Object[]{"400", new ArrayList<Object>()};
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static double number(String s) {
        double d = toDouble(s);
        return Double.isNaN(d) ? 0 : d;
    }

    private static int toInt(String s) {
        return (int) number(s);
    }

    private static long digits(String s) {
        String d = s == null ? "" : s.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Long.parseLong(d);
    }
}
