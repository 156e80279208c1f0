// Stand-in for the shop's server, which can't be had here: answers every action ApiClient sends from
// the request, seed.json and what it holds in memory (carts, favourites, coupons, orders, refunds).
package app.zalletix.a15921.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class ShopServer {
    private static final Gson GSON = new Gson();
    private final Seed data;
    private final List<Line> cart = new ArrayList<>();
    private final List<Refund> refunds = new ArrayList<>();
    private final Set<String> favourites = new LinkedHashSet<>();
    private final HttpServer http;
    private int nextId = 1;

    static class Seed { List<Store> stores; List<Region> regions; List<Goods> goods; List<Coupon> coupons; List<Service> services; List<Person> persons; List<Order> orders; }
    static class Store { String storeId, storeNo, storeName, cityCode, regionId; double lng, lat; }
    static class Region { String regionId, regionName, cityCode; }
    static class Goods { String itemId, businessItemId, productCode, barCode, storeId, title, picUrl, memberPrice; List<Sku> skuList; }
    static class Sku { String skuId, skuName; int stock; }
    static class Coupon { String couponId, title; }
    static class Service { String serviceId, title, price; List<String> storeIds; }
    static class Person { String serviceUserId, name, storeId; }
    static class Order { String orderId, orderCode, customerId, serviceId, storeId, serviceUserId, orderWayTime, payment, state, title, storeName; List<String> serviceCodes = new ArrayList<>(); }
    static class Line { String cartItemId, customerId, storeId; Goods goods; Sku sku; int quantity; }
    static class Refund { String moneyId, customerId, applySum, reason; Order order; }

    private ShopServer(int port) throws IOException {
        data = GSON.fromJson(new InputStreamReader(ShopServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8), Seed.class);
        data.orders.forEach(this::name);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length == 2 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        synchronized (this) {
            body = GSON.toJson(answer(path.substring(path.lastIndexOf('/') + 1), params)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Map<String, Object> answer(String action, Map<String, String> p) {
        String customerId = p.getOrDefault("CustomerId", ""), storeId = p.getOrDefault("StoreId", "");
        double lng = number(p.get("Lng")), lat = number(p.get("Lat"));
        Service service = first(data.services, s -> s.serviceId.equals(p.get("ServiceId")));
        Order order = first(data.orders, o -> o.orderId.equals(p.get("OrderId")));
        switch (action) {
            case "GetScanPurchaseStoreList":
                return ok(map("storeList", data.stores.stream().filter(s -> s.cityCode.equals(p.get("CityCode"))
                        && (blank(p.get("AddressCode")) || s.regionId.equals(p.get("AddressCode"))))
                        .sorted(Comparator.comparingDouble(s -> distance(s, lng, lat))).toList()));
            case "GetRegionListByCityPhoneCode":
                return ok(map("regionList", data.regions.stream().filter(r -> r.cityCode.equals(p.get("CityCode"))).toList()));
            case "GetScanPurchaseStatistics":
                return ok(map("totalCount", cartOf(customerId, storeId).stream().mapToInt(l -> l.quantity).sum(), "totalAmount",
                        String.format("%.2f", cartOf(customerId, storeId).stream().mapToDouble(l -> l.quantity * number(l.goods.memberPrice)).sum())));
            case "GetItemListByBarCode": {
                List<Goods> found = data.goods.stream().filter(g -> g.barCode.equals(p.get("BarCode")) && g.storeId.equals(storeId)).toList();
                return found.isEmpty() ? fail("001", "No goods with barcode " + p.get("BarCode") + " in this store") : ok(map("itemList", found));
            }
            case "GetItemSkuInfo": {
                Goods goods = goods(p.get("ItemId"));
                return goods == null ? fail("001", "These goods can't be found") : ok(goods);
            }
            case "AddShoppingCart": {
                Goods goods = goods(p.get("ItemId"));
                Sku sku = goods == null ? null : first(goods.skuList, s -> s.skuId.equals(p.get("OutSkuCode")));
                if (sku == null) {
                    return fail("001", "These goods can't be found");
                }
                Line line = first(cartOf(customerId, storeId), l -> l.sku == sku);
                int quantity = (line == null ? 0 : line.quantity) + (int) number(p.get("Quantity"));
                if (quantity > sku.stock) {
                    return fail("001", "Only " + sku.stock + " of " + goods.title + " left");
                }
                if (line == null) {
                    cart.add(line = new Line());
                    line.cartItemId = String.valueOf(nextId++);
                    line.customerId = customerId;
                    line.storeId = storeId;
                    line.goods = goods;
                    line.sku = sku;
                }
                line.quantity = quantity;
                return ok(map("picUrl", goods.picUrl, "title", goods.title, "memberPrice", goods.memberPrice));
            }
            case "GetUpdateCartItemList":
                return ok(map("cartList", cartOf(customerId, storeId).stream().map(l -> map("cartItemId", l.cartItemId, "quantity", l.quantity,
                        "title", l.goods.title, "memberPrice", l.goods.memberPrice, "skuName", l.sku.skuName)).toList()));
            case "GetCartItemCountInfo":
            case "DeleteCartItem": {
                Line line = first(cart, l -> l.cartItemId.equals(p.get("ItemId")) && l.customerId.equals(customerId));
                int quantity = line == null ? 0 : line.quantity + ("1".equals(p.get("ChangeType")) ? 1 : -1);
                if (line == null) {
                    return fail("001", "This cart line can't be found");
                } else if (action.equals("DeleteCartItem")) {
                    cart.remove(line);
                    return ok("deleted");
                } else if (quantity < 1 || quantity > line.sku.stock) {
                    return fail("001", quantity < 1 ? "At least one is bought" : "Only " + line.sku.stock + " left");
                }
                line.quantity = quantity;
                return ok(String.valueOf(quantity));
            }
            case "SubmitNewShoppingCartCalc": {
                List<Line> lines = cartOf(customerId, storeId);
                List<Map<String, Object>> shortGoods = lines.stream().filter(l -> l.quantity > l.sku.stock)
                        .map(l -> map("title", l.goods.title + " " + l.sku.skuName, "quantity", l.quantity, "stock", l.sku.stock)).toList();
                if (lines.isEmpty()) {
                    return fail("001", "Your cart is empty");
                } else if (!shortGoods.isEmpty()) {
                    return map("Code", "002", "Message", "Some goods are short of stock", "Result", map("goodsList", shortGoods));
                }
                lines.forEach(l -> l.sku.stock -= l.quantity);
                cart.removeAll(lines);
                return ok("settled");
            }
            case "GetGoodsSkuByItem":
            case "GetGoodsSkuByStore": {
                Store store = first(data.stores, s -> s.storeNo.equals(p.get("StoreNo")));
                String id = p.getOrDefault("ItemId", "");
                Goods goods = first(data.goods, g -> (store == null ? blank(p.get("StoreNo")) : g.storeId.equals(store.storeId))
                        && (action.endsWith("Item") ? g.businessItemId.equals(id) || g.itemId.equals(id) : g.productCode.equals(p.get("ProductCode"))));
                return goods == null ? fail("001", "These goods aren't sold in this store") : ok(map("localItemId", goods.itemId, "storeId", goods.storeId));
            }
            case "GetGoodsByLocation": {
                Goods goods = data.goods.stream().filter(g -> g.businessItemId.equals(p.get("ItemId")))
                        .min(Comparator.comparingDouble(g -> distance(store(g.storeId), lng, lat))).orElse(null);
                return goods == null ? fail("001", "These goods aren't sold near you") : ok(map("localItemId", goods.itemId, "storeNo", store(goods.storeId).storeNo));
            }
            case "ReceiveCoupon": {
                Coupon coupon = first(data.coupons, c -> c.couponId.equals(p.get("CouponId")));
                return coupon == null ? fail("001", "This coupon can't be found") : map("Code", "000", "Message", "Coupon received: " + coupon.title, "Result", coupon.couponId);
            }
            case "GetServiceDetailInfo":
                if (service == null) {
                    return fail("001", "This service can't be found");
                } else if (!blank(storeId) && !service.storeIds.contains(storeId)) {
                    return fail("002", storeName(storeId) + " doesn't offer " + service.title + ". Switch to another store?");
                }
                return ok(map("title", service.title, "price", service.price, "isCollect", favourites.contains(customerId + "/" + service.serviceId) ? 1 : 0));
            case "SubmitCollectState":
                if (service == null) {
                    return fail("001", "This service can't be found");
                } else if ("1".equals(p.get("State"))) {
                    favourites.add(customerId + "/" + service.serviceId);
                } else {
                    favourites.remove(customerId + "/" + service.serviceId);
                }
                return ok(p.get("State"));
            case "GetServiceFavorList":
                return ok(page(favourites.stream().filter(k -> k.startsWith(customerId + "/"))
                        .map(k -> first(data.services, s -> k.endsWith("/" + s.serviceId))).toList(), p, "serviceList"));
            case "GetServicePersonList":
                return ok(map("personList", free(storeId, o -> o.orderWayTime.compareTo(p.get("WorkStartTime")) >= 0
                        && o.orderWayTime.compareTo(p.get("WorkEndTime")) <= 0)));
            case "SubmitServiceOrderCheck":
                if (first(data.services, s -> s.storeIds.contains(storeId)) == null) {
                    return fail("001", storeName(storeId) + " offers no services. Switch to another store?");
                }
                return ok(map("freeCount", free(storeId, at(p.get("ServiceTime"))).size()));
            case "SubmitOrder": {
                String time = p.getOrDefault("OrderWayTime", ""), person = p.getOrDefault("ServiceUserId", "");
                int free = free(storeId, at(time)).size();
                Order waiting = first(data.orders, o -> o.customerId.equals(customerId) && o.serviceId.equals(p.get("ServiceId")) && o.state.equals("unpaid"));
                if (service == null || !service.storeIds.contains(storeId)) {
                    return fail("001", storeName(storeId) + " doesn't offer this service. Switch to another store?");
                } else if (!blank(person) && first(data.orders, o -> at(time).test(o) && person.equals(o.serviceUserId)) != null) {
                    return fail("002", first(data.persons, s -> s.serviceUserId.equals(person)).name + " is already booked at " + time);
                } else if (free < Math.max(1, number(p.get("ServiceCounts")))) {
                    return fail("003", "Only " + free + " service persons are free at " + time);
                } else if (waiting != null) {
                    return fail("005", "Order " + waiting.orderCode + " of " + service.title + " waits for payment");
                }
                String orderId = String.valueOf(9200 + nextId++);
                data.orders.add(name(GSON.fromJson(GSON.toJson(map("orderId", orderId, "orderCode", "SO" + orderId, "customerId", customerId,
                        "serviceId", service.serviceId, "storeId", storeId, "serviceUserId", person, "orderWayTime", time, "state", "unpaid",
                        "payment", String.format("%.2f", Math.max(1, number(p.get("ServiceCounts"))) * number(service.price)))), Order.class)));
                return ok(map("orderId", orderId));
            }
            case "GetPayServiceSuccessInfo":
            case "GetMyServiceDetail":
            case "GetServiceOrderDetailByOrderId":
            case "GetServiceRefundInfoByOrderId":
                return order == null ? fail("001", "This order can't be found") : ok(order);
            case "GetServiceRefundInfoByMoneyId": {
                Refund refund = first(refunds, r -> r.moneyId.equals(p.get("MoneyId")));
                if (refund == null) {
                    return fail("001", "This refund can't be found");
                }
                Map<String, Object> info = GSON.fromJson(GSON.toJson(refund.order), Map.class);
                info.put("applySum", refund.applySum);
                info.put("reason", refund.reason);
                return ok(info);
            }
            case "GetCustomerServiceOrderList":
                return ok(page(data.orders.stream().filter(o -> o.customerId.equals(customerId)).toList(), p, "orderList"));
            case "GetCustomerServiceRefundList":
                return ok(page(refunds.stream().filter(r -> r.customerId.equals(customerId)).map(r -> map("orderId", r.order.orderId,
                        "moneyId", r.moneyId, "title", r.order.title, "state", "refund of " + r.applySum + " applied")).toList(), p, "orderList"));
            case "SubmitCancelServiceOrder":
                if (order == null || !order.customerId.equals(customerId)) {
                    return fail("001", "This order can't be found");
                } else if (!order.state.equals("unpaid") && !order.state.equals("paid")) {
                    return fail("001", "An order that is " + order.state + " can't be cancelled");
                }
                order.state = "cancelled";
                return ok("cancelled");
            case "GetEnableReturnServiceCodeList":
                return ok(map("codeList", data.orders.stream().filter(o -> o.customerId.equals(customerId) && o.storeId.equals(storeId)
                        && o.state.equals("paid")).flatMap(o -> o.serviceCodes.stream()).toList()));
            case "SubmitApplyServiceRefund":
            case "SubmitModifyServiceRefund": {
                Refund refund = first(refunds, r -> r.moneyId.equals(p.get("MoneyId")));
                Order refunded = refund != null ? refund.order : first(data.orders, o -> o.orderId.equals(p.get("ServiceOrderId"))
                        && o.customerId.equals(customerId) && o.state.equals("paid") && action.startsWith("SubmitApply"));
                double sum = number(p.get("ApplySum"));
                if (refunded == null) {
                    return fail("001", "No refund can be applied for this order");
                } else if (sum <= 0 || sum > number(refunded.payment)) {
                    return fail("001", "The refund must be more than 0 and at most " + refunded.payment);
                } else if (refund == null) {
                    refund = new Refund();
                    refund.moneyId = String.valueOf(8000 + nextId++);
                    refund.order = refunded;
                    refund.customerId = customerId;
                    refunds.add(refund);
                    refunded.state = "refunding";
                }
                refund.applySum = String.format("%.2f", sum);
                refund.reason = p.get("Reason");
                return ok(refund.moneyId);
            }
            default:
                return fail("404", "Unknown action " + action);
        }
    }

    private Order name(Order order) {
        order.title = first(data.services, s -> s.serviceId.equals(order.serviceId)).title;
        order.storeName = storeName(order.storeId);
        return order;
    }

    private static Map<String, Object> page(List<?> rows, Map<String, String> p, String listName) {
        int size = (int) Math.max(1, number(p.get("PageSize"))), index = (int) Math.max(1, number(p.get("PageIndex")));
        return map("total", rows.size(), listName, rows.subList(Math.min(rows.size(), (index - 1) * size), Math.min(rows.size(), index * size)));
    }

    private static Predicate<Order> at(String time) {
        return order -> order.orderWayTime.equals(time);
    }

    /** The store's persons with no active order that the booking test matches. */
    private List<Person> free(String storeId, Predicate<Order> booked) {
        return data.persons.stream().filter(person -> person.storeId.equals(storeId) && first(data.orders, o -> !o.state.equals("cancelled")
                && person.serviceUserId.equals(o.serviceUserId) && booked.test(o)) == null).toList();
    }

    private List<Line> cartOf(String customerId, String storeId) {
        return cart.stream().filter(l -> l.customerId.equals(customerId) && l.storeId.equals(storeId)).toList();
    }

    private Goods goods(String itemId) {
        return first(data.goods, g -> g.itemId.equals(itemId));
    }

    private Store store(String storeId) {
        return first(data.stores, s -> s.storeId.equals(storeId));
    }

    private String storeName(String storeId) {
        return store(storeId) == null ? "This store" : store(storeId).storeName;
    }

    private static double distance(Store store, double lng, double lat) {
        double dx = (store.lng - lng) * Math.cos(Math.toRadians(lat)), dy = store.lat - lat;
        return dx * dx + dy * dy;
    }

    private static <T> T first(List<T> list, Predicate<T> test) {
        return list.stream().filter(test).findFirst().orElse(null);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static boolean blank(String text) {
        return text == null || text.isEmpty();
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Map<String, Object> ok(Object result) {
        return map("Code", "000", "Message", "", "Result", result);
    }

    private static Map<String, Object> fail(String code, String message) {
        return map("Code", code, "Message", message);
    }
}
