/*
 * Builds a read-only order summary and then places the order. The summary comes from the cart
 * state CartActivity holds (items, shipping method and cost, total) and from the address stored on
 * the device. The pay button is wired only after OnlineDAO reports it is ready. A tap sends
 * Order/add_order with the address and the shipping choice, with a listener set on the dao just
 * before; that listener opens OrderActivity on success or shows the error.
 */
package app.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.cart.model.CartItem;
import app.core.common.data.OrderCallback;
import app.core.common.models.OrderModel;
import app.shared.core.models.AppSettings;
import app.shared.core.models.AppLabels;
import app.shared.core.models.LoadError;
import app.shared.core.models.requests.PostRequest;
import app.shared.core.storage.AppDatabase;
import app.shared.core.utils.ViewUtils;
import app.shop.core.model.ShippingData;

import frjyf.mrfaraji.R;

import ir.almelix.mpapp.activities.CartActivity;
import ir.almelix.mpapp.activities.OrderActivity;
import ir.almelix.mpapp.dataproviders.OnlineDAO;

import java.util.HashMap;

/** Shows what will be ordered; on confirm the server places the order and OrderActivity opens it to pay. */
public class CartVerifyFragment extends Fragment {

    public CartActivity host;
    public AppDatabase localData;
    public AppSettings settings;
    public AppLabels strings;
    public OnlineDAO onlineDao;
    public View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a CartActivity, since the items, the shipping choice and the totals are
        // read from its fields.
        host = (CartActivity) getActivity();
        localData = new AppDatabase(host);
        settings = localData.getAppComponent().getSettings();
        strings = localData.getAppComponent().getTexts();
        root = inflater.inflate(R.layout.fragment_cart_verify, container, false);
        ShippingData address = localData.getShippingData();

        // Adds one line per item after the header, title then quantity: an item titled Mug with
        // quantity 2 adds the line Mug (2).
        StringBuilder items = new StringBuilder(strings.getItemsTitle());
        for (CartItem item : host.items) {
            items.append("\n").append(item.getTitle()).append(" (").append(item.getQuantity()).append(")");
        }
        text(R.id.verify_items, items.toString());
        text(R.id.verify_shipping, strings.getShippingMethodLabel() + " " + host.shippingMethod + ": "
                + ViewUtils.formatPrice(settings, host.shippingCost));
        text(R.id.verify_address, strings.getDeliverToLabel() + "\n" + address.getName() + " - " + address.getCity() + " - "
                + address.getProvince() + "\n" + address.getAddress() + " ( " + address.getPostalCode() + " )");
        // Uses the same shouldHideShipping test as CheckoutFragment, which for such a cart sets
        // the method to empty and the cost to 0.
        if (ViewUtils.shouldHideShipping(host.cartType, settings)) {
            root.findViewById(R.id.verify_shipping).setVisibility(View.GONE);
            root.findViewById(R.id.verify_address).setVisibility(View.GONE);
        }
        // The amount shown is the cart total plus shipping; for example, 120000 and 15000 give
        // 135000 before formatting.
        text(R.id.verify_total, strings.getFinalAmountLabel() + " " + ViewUtils.formatPrice(settings, host.totalAmount + host.shippingCost));
        text(R.id.goto_next_text, strings.getPayLabel());
        ((TextView) root.findViewById(R.id.goto_next_text)).setTextColor(ViewUtils.parseColor(settings.getButtonTextColor()));
        ((CardView) root.findViewById(R.id.goto_next_card)).setCardBackgroundColor(ViewUtils.parseColor(settings.getButtonColor()));

        // The click listener is attached only in onComplete, so until OnlineDAO finishes, or after
        // it reports an error as a toast, tapping pay does nothing.
        onlineDao = new OnlineDAO(strings, settings, host, new OnlineDAO.CompletionListener() {
            @Override
            public void onComplete() {
                root.findViewById(R.id.goto_next_card).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        placeOrder();
                    }
                });
            }

            @Override
            public void onError(String message) {
                ViewUtils.showToast(host, message);
            }
        });
        return root;
    }

    /**
     * Sets the text of the view found under root; the id must name a TextView, or the cast throws.
     */
    private void text(int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    public void placeOrder() {
        // The spinner is hidden again only on error; on success the activity finishes.
        final View loading = root.findViewById(R.id.goto_next_loading);
        loading.setVisibility(View.VISIBLE);
        ShippingData address = localData.getShippingData();
        // Set on onlineDao before the request is built, replacing any listener left from an
        // earlier tap.
        onlineDao.accountListener = new OnlineDAO.AccountListener() {
            @Override
            public void onSuccess(OrderModel order) {
                if (host.isDestroyed()) return;
                Intent intent = new Intent(host, OrderActivity.class);
                intent.putExtra("order_id", order.getId());
                // auto_redirect is sent as the string 1, not as a boolean.
                intent.putExtra("auto_redirect", "1");
                host.startActivity(intent);
                // Finishing the cart activity keeps back navigation from returning to a cart whose
                // order has been placed.
                host.finish();
            }

            @Override
            public void onError(LoadError error) {
                if (host.isDestroyed()) return;
                loading.setVisibility(View.GONE);
                ViewUtils.showMessage(0, settings, host, root, error.getMessage());
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("packagename", "example.shop.app");
        // The address is read again at tap time, so an edit made since the view was built is the
        // one sent.
        params.put("user_id", localData.getUserId());
        params.put("name", address.getName());
        params.put("phone", address.getPhone());
        params.put("province", address.getProvince());
        params.put("city", address.getCity());
        params.put("address", address.getAddress());
        params.put("postal_code", address.getPostalCode());
        params.put("shipping_method", host.shippingMethod);
        // The cost is sent as decimal text; for a cart that ships nothing, CheckoutFragment has
        // set the method to empty and the cost to 0.
        params.put("shipping_cost", String.valueOf(host.shippingCost));
        // Each tap enqueues one Order/add_order request keyed with onlineDao.requestKey.
        onlineDao.apiService.sendRequest(new PostRequest(onlineDao.requestKey, "Order", "add_order", params))
                .enqueue(new OrderCallback(onlineDao));
    }
}
