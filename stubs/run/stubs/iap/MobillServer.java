package stubs.iap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the IAP (Mobill) server that MobillClient talks to: an HTTP server on an ephemeral
 * loopback port. Apps and products come from stubs/data/iap-catalog.json (read relative to the
 * working directory, the project root).
 *
 * <p>Test API (static; state lives in this class, one server per class loader):
 * <ul>
 *   <li>{@code String start()}: starts the server once and returns its base URL
 *       ("http://&lt;loopback&gt;:&lt;port&gt;"). Point the client at it with the system properties
 *       {@code mobill.url.<zone>} and {@code mobill.url.<zone>.acceleration} (zone: alpha, beta,
 *       real), e.g. {@code System.setProperty("mobill.url.real", MobillServer.start())}.
 *   <li>{@code void stop()}: stops it.
 *   <li>{@code void reset()}: forgets paid tokens and all payments (reservations, verified
 *       purchases, status changes, consumption).
 *   <li>{@code void setPaid(String purchaseToken)}: marks the store purchase with this token paid
 *       (the "purchaseToken" field of the purchaseData JSON the verification request carries).
 *       Without it verification fails.
 *   <li>{@code List<String> getStatusChanges(String paymentSeq)}: the statuses set through the change
 *       path for this payment, in order (empty when none or unknown).
 *   <li>{@code boolean isConsumed(String paymentSeq)}: whether the consume path consumed it.
 * </ul>
 *
 * <p>HTTP API: every path takes POST with a JSON body and the app key in the header
 * "X-Mobill-AppKey"; an unknown path answers 404. A known path answers 200 with
 * {@code {"header": {"isSuccessful", "resultCode", "resultMessage"}, "result": {...}}}; on failure
 * isSuccessful is false, resultCode is a MobillResult code and "result" may hold
 * {@code "traceError": {"code", "message"}}. An unknown app key fails with 1201, a body that is not
 * JSON with 9980; a request the stand-in cannot handle (purchaseData not JSON) answers 500.
 * <ul>
 *   <li>/v1/products: result {appId (package name), enabled, products (the catalog's products
 *       without "store")}.
 *   <li>/v1/reserve {productId, price, currency, userId, ...}: a new payment; result {appId,
 *       paymentSeq, productId, productSeq, accessToken}. Unknown product: 1203.
 *   <li>/v1/verify {productId, paymentSeq?, purchaseData, price, currency, userId, ...}: unless the
 *       purchase token is paid, fails with 1106 (FAIL_PROCESS_VERIFY) and a traceError 5013. A paid
 *       token gives the purchase {appId, userId, paymentSeq, productId, productType, paymentId (the
 *       purchase token), originalPaymentId (purchaseData's orderId, else the token), accessToken,
 *       price, currency, purchaseTimeMillis (purchaseData's purchaseTime, else now) and, for
 *       AUTO_RENEWABLE, expiryTimeMillis (30 days on)}. The payment of a matching reservation
 *       (paymentSeq) is taken, else a new one; verifying the same token again gives the same purchase.
 *   <li>/v1/change {paymentSeq, status, accessToken}: records the status. Unknown payment: 5005;
 *       wrong access token: 5003; consumed: 5018.
 *   <li>/v1/service/consume {paymentSeq, accessToken}: consumes a verified CONSUMABLE purchase.
 *       Unknown, unverified or not consumable: 5005; wrong access token: 5003; consumed: 5018.
 *   <li>/v1/service/consumable {userId}: result {purchases: the user's verified CONSUMABLE purchases
 *       not consumed}.
 *   <li>/v1/service/activated {userId}: result {purchases: the user's verified AUTO_RENEWABLE
 *       purchases not expired}.
 * </ul>
 */
public final class MobillServer {

    private static final String CATALOG = "stubs/data/iap-catalog.json";
    /**
     * Every AUTO_RENEWABLE purchase expires this fixed 30 days after its purchase time; nothing
     * renews it, so activated drops it once that passes.
     */
    private static final long SUBSCRIPTION_MILLIS = 30L * 24 * 60 * 60 * 1000;
    private static final List<String> PATHS = Arrays.asList("/v1/products", "/v1/reserve", "/v1/verify",
            "/v1/change", "/v1/service/consume", "/v1/service/consumable", "/v1/service/activated");

    private static HttpServer server;
    private static String url;
    private static Map<String, JSONObject> apps;
    private static final Set<String> paidTokens = new HashSet<String>();
    private static final Map<String, Payment> payments = new LinkedHashMap<String, Payment>();
    private static final Map<String, Payment> verifiedByToken = new HashMap<String, Payment>();
    /**
     * Sequence numbers count up from here and reset() leaves this alone, so the first payment
     * after class load is 20000001 and no number repeats.
     */
    private static long lastSequence = 20000000L;

    private MobillServer() {
    }

    /**
     * Calling start again while running returns the same URL; after stop it re-reads the catalog
     * and binds a new port, while payments and paid tokens stay.
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            apps = readCatalog();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    serve(exchange);
                }
            });
            server.start();
            final InetSocketAddress address = server.getAddress();
            url = new URL("http", address.getAddress().getHostAddress(), address.getPort(), "").toString();
        }
        return url;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static synchronized void reset() {
        paidTokens.clear();
        payments.clear();
        verifiedByToken.clear();
    }

    public static synchronized void setPaid(String purchaseToken) {
        paidTokens.add(purchaseToken);
    }

    public static synchronized List<String> getStatusChanges(String paymentSeq) {
        final Payment payment = payments.get(paymentSeq);
        return payment == null ? new ArrayList<String>() : new ArrayList<String>(payment.statuses);
    }

    public static synchronized boolean isConsumed(String paymentSeq) {
        final Payment payment = payments.get(paymentSeq);
        return payment != null && payment.consumed;
    }

    private static Map<String, JSONObject> readCatalog() throws IOException {
        try {
            final String text = new String(Files.readAllBytes(Paths.get(CATALOG)), StandardCharsets.UTF_8);
            final JSONArray array = new JSONObject(text).getJSONArray("apps");
            final Map<String, JSONObject> byKey = new HashMap<String, JSONObject>();
            for (int i = 0; i < array.length(); i++) {
                byKey.put(array.getJSONObject(i).getString("appKey"), array.getJSONObject(i));
            }
            return byKey;
        } catch (JSONException ex) {
            throw new IOException("Bad catalog " + CATALOG, ex);
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        final String path = exchange.getRequestURI().getPath();
        final String body = read(exchange.getRequestBody());
        final String appKey = exchange.getRequestHeaders().getFirst("X-Mobill-AppKey");
        int status = 200;
        String answer;
        // Every request runs under the class lock, the same one the static test methods take, so
        // requests are handled one at a time and see test changes in order.
        synchronized (MobillServer.class) {
            try {
                // An unknown path gives null here and becomes 404 below, before the body or app
                // key is looked at.
                answer = PATHS.contains(path) ? answer(path, apps.get(appKey), body) : null;
            } catch (JSONException ex) {
                status = 500;
                answer = "Stand-in failed: " + ex;
            }
        }
        if (answer == null) {
            status = 404;
            answer = "No such path: " + path;
        }
        final byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        final OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String answer(String path, JSONObject app, String body) throws JSONException {
        final JSONObject request;
        try {
            request = new JSONObject(body);
        } catch (JSONException ex) {
            return failure(9980, "Could not parse the request.", null);
        }
        // The body is parsed before the app key is checked, so a non-JSON body with an unknown key
        // answers 9980, not 1201.
        if (app == null) {
            return failure(1201, "Unknown app key.", null);
        }
        switch (path) {
            case "/v1/products":
                return products(app);
            case "/v1/reserve":
                return reserve(app, request);
            case "/v1/verify":
                return verify(app, request);
            case "/v1/change":
                return change(request);
            case "/v1/service/consume":
                return consume(request);
            case "/v1/service/consumable":
                return purchases(app, request.optString("userId"), "CONSUMABLE");
            default:
                return purchases(app, request.optString("userId"), "AUTO_RENEWABLE");
        }
    }

    private static String products(JSONObject app) throws JSONException {
        final JSONArray products = new JSONArray();
        final JSONArray catalog = app.getJSONArray("products");
        for (int i = 0; i < catalog.length(); i++) {
            final JSONObject product = new JSONObject(catalog.getJSONObject(i).toString());
            product.remove("store");
            products.put(product);
        }
        return success(new JSONObject()
                .put("appId", app.getString("packageName"))
                .put("enabled", app.getBoolean("enabled"))
                .put("products", products));
    }

    private static String reserve(JSONObject app, JSONObject request) throws JSONException {
        final JSONObject product = findProduct(app, request.optString("productId"));
        if (product == null) {
            return failure(1203, "Unknown product.", null);
        }
        final Payment payment = newPayment(app, request.optString("userId"), product);
        return success(new JSONObject()
                .put("appId", app.getString("packageName"))
                .put("paymentSeq", payment.paymentSeq)
                .put("productId", product.getString("productId"))
                .put("productSeq", product.getString("productSeq"))
                .put("accessToken", payment.accessToken));
    }

    private static String verify(JSONObject app, JSONObject request) throws JSONException {
        // purchaseData that is present but not JSON throws here and answers 500 from serve.
        final JSONObject purchaseData = new JSONObject(request.optString("purchaseData", "{}"));
        final String token = purchaseData.optString("purchaseToken");
        if (!paidTokens.contains(token)) {
            return failure(1106, "Purchase verification failed.",
                    new JSONObject().put("code", 5013).put("message", "The store has no payment for this purchase."));
        }
        // A token verified before returns its stored purchase at once, whatever productId or
        // paymentSeq this request carries.
        final Payment verified = verifiedByToken.get(token);
        if (verified != null) {
            return success(verified.purchase);
        }
        final JSONObject product = findProduct(app, request.optString("productId"));
        if (product == null) {
            return failure(1203, "Unknown product.", null);
        }
        // A reservation is reused only when unverified and for the same app and product; a
        // paymentSeq already verified under another token gets a new payment.
        Payment payment = payments.get(request.optString("paymentSeq"));
        if (payment == null || payment.purchase != null || payment.app != app
                || !payment.productId.equals(product.getString("productId"))) {
            payment = newPayment(app, request.optString("userId"), product);
        }
        final long purchaseTime = purchaseData.optLong("purchaseTime", System.currentTimeMillis());
        final JSONObject purchase = new JSONObject()
                .put("appId", app.getString("packageName"))
                .put("userId", request.optString("userId"))
                .put("paymentSeq", payment.paymentSeq)
                .put("productId", payment.productId)
                .put("productType", payment.productType)
                .put("paymentId", token)
                .put("originalPaymentId", purchaseData.optString("orderId", token))
                .put("accessToken", payment.accessToken)
                .put("price", request.optDouble("price", 0))
                .put("currency", request.optString("currency"))
                .put("purchaseTimeMillis", purchaseTime);
        if ("AUTO_RENEWABLE".equals(payment.productType)) {
            purchase.put("expiryTimeMillis", purchaseTime + SUBSCRIPTION_MILLIS);
        }
        // The verifying request's userId replaces the one given at reserve, so consumable and
        // activated list the purchase under this user.
        payment.userId = request.optString("userId");
        payment.purchase = purchase;
        verifiedByToken.put(token, payment);
        return success(purchase);
    }

    private static String change(JSONObject request) throws JSONException {
        final Payment payment = payments.get(request.optString("paymentSeq"));
        final String refusal = refuse(payment, request.optString("accessToken"));
        if (refusal != null) {
            return refusal;
        }
        // Any status string is recorded, in any order, and the payment needs no verified purchase
        // for it.
        payment.statuses.add(request.optString("status"));
        return success(new JSONObject().put("paymentSeq", payment.paymentSeq));
    }

    private static String consume(JSONObject request) throws JSONException {
        final Payment payment = payments.get(request.optString("paymentSeq"));
        // Checked before refuse, so a known but unverified or non-consumable payment answers 5005
        // even when the access token is wrong.
        if (payment != null && (payment.purchase == null || !"CONSUMABLE".equals(payment.productType))) {
            return failure(5005, "The payment is not a verified consumable purchase.", null);
        }
        final String refusal = refuse(payment, request.optString("accessToken"));
        if (refusal != null) {
            return refusal;
        }
        payment.consumed = true;
        return success(new JSONObject().put("paymentSeq", payment.paymentSeq));
    }

    private static String refuse(Payment payment, String accessToken) throws JSONException {
        if (payment == null) {
            return failure(5005, "Unknown payment.", null);
        }
        if (!payment.accessToken.equals(accessToken)) {
            return failure(5003, "Invalid access token.", null);
        }
        // A consumed payment refuses every later change or consume, yet verifying its token again
        // still returns the purchase.
        if (payment.consumed) {
            return failure(5018, "The purchase is already consumed.", null);
        }
        return null;
    }

    private static String purchases(JSONObject app, String userId, String productType) throws JSONException {
        final JSONArray list = new JSONArray();
        for (Payment payment : payments.values()) {
            if (payment.app == app && payment.purchase != null && !payment.consumed
                    && userId.equals(payment.userId) && productType.equals(payment.productType)
                    && (!payment.purchase.has("expiryTimeMillis")
                        || payment.purchase.getLong("expiryTimeMillis") > System.currentTimeMillis())) {
                list.put(payment.purchase);
            }
        }
        return success(new JSONObject().put("purchases", list));
    }

    private static JSONObject findProduct(JSONObject app, String productId) throws JSONException {
        final JSONArray products = app.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            if (products.getJSONObject(i).getString("productId").equals(productId)) {
                return products.getJSONObject(i);
            }
        }
        return null;
    }

    private static Payment newPayment(JSONObject app, String userId, JSONObject product) throws JSONException {
        final Payment payment = new Payment();
        payment.app = app;
        payment.userId = userId;
        payment.paymentSeq = String.valueOf(++lastSequence);
        payment.accessToken = UUID.randomUUID().toString();
        payment.productId = product.getString("productId");
        payment.productType = product.getString("productType");
        payments.put(payment.paymentSeq, payment);
        return payment;
    }

    private static String success(JSONObject result) throws JSONException {
        return new JSONObject()
                .put("header", header(true, 0, "SUCCESS"))
                .put("result", result)
                .toString();
    }

    private static String failure(int code, String message, JSONObject traceError) throws JSONException {
        final JSONObject answer = new JSONObject().put("header", header(false, code, message));
        if (traceError != null) {
            answer.put("result", new JSONObject().put("traceError", traceError));
        }
        return answer.toString();
    }

    private static JSONObject header(boolean successful, int code, String message) throws JSONException {
        return new JSONObject()
                .put("isSuccessful", successful)
                .put("resultCode", code)
                .put("resultMessage", message);
    }

    private static String read(InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * A reservation or verified purchase.
     */
    private static final class Payment {
        JSONObject app;
        String userId;
        String paymentSeq;
        String accessToken;
        String productId;
        String productType;
        JSONObject purchase;
        boolean consumed;
        final List<String> statuses = new ArrayList<String>();
    }
}
