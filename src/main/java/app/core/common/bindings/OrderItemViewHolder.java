/*
 * Holds the views of one order item row. inflate creates a fresh row and looks up each child once,
 * so callers can fill and attach as many rows as they need.
 */
package app.core.common.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import frjyf.mrfaraji.R;

/** One order item row, R.layout.item_order. */
public class OrderItemViewHolder {
    public View root;
    public ImageView image;
    public View clickArea;
    public TextView title;
    public TextView subtitle;
    public TextView price;
    public TextView oldPrice;
    public ImageView priceIcon;

    public static OrderItemViewHolder inflate(LayoutInflater inflater) {
        OrderItemViewHolder holder = new OrderItemViewHolder();
        // Inflated with no parent and not attached, so the root's layout parameters are not
        // applied here; the caller must add root to its container.
        holder.root = inflater.inflate(R.layout.item_order, null, false);
        holder.image = holder.root.findViewById(R.id.image);
        holder.clickArea = holder.root.findViewById(R.id.click_area);
        holder.title = holder.root.findViewById(R.id.title);
        holder.subtitle = holder.root.findViewById(R.id.subtitle);
        holder.price = holder.root.findViewById(R.id.price);
        holder.oldPrice = holder.root.findViewById(R.id.old_price);
        holder.priceIcon = holder.root.findViewById(R.id.price_icon);
        return holder;
    }
}
