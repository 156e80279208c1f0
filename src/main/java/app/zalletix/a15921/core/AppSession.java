package app.zalletix.a15921.core;

import android.content.Context;

import app.zalletix.a15921.R;

/**
 * The signed-in customer and the shop server's address. Sign-in is a plain stand-in: the
 * customer comes from a setting at start.
 */
public class AppSession {
    public static Customer customer;

    static void signIn(Context context) {
        customer = new Customer(Integer.parseInt(context.getString(R.string.customer_id)));
    }

    public static String getBaseUrl() {
        return App.getContext().getString(R.string.base_url);
    }

    public static class Customer {
        private final int customerId;

        public Customer(int customerId) {
            this.customerId = customerId;
        }

        public int getCustomerId() {
            return customerId;
        }
    }
}
