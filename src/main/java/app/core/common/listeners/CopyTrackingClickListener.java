/*
 * On tap, copies the order's trimmed tracking code to the system clipboard and shows the same code
 * in a toast.
 */
package app.core.common.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.core.common.models.OrderModel;
import app.shared.core.utils.ViewUtils;
import app.shared.core.utils.clicks.ViewClickListener;

import ir.almelix.mpapp.activities.OrderActivity;

/** Copies the order's tracking code. */
public class CopyTrackingClickListener extends ViewClickListener {

    public final OrderActivity activity;
    public final OrderModel order;

    public CopyTrackingClickListener(OrderActivity activity, OrderModel order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onViewClick(View view) {
        // Trimmed so surrounding spaces are not copied: " AB12 " becomes "AB12", and the toast
        // shows that same value.
        String code = order.getTrackingCode().trim();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label comes from activity.strings; the clip's text is only the code.
        clipboard.setPrimaryClip(ClipData.newPlainText(activity.strings.getTrackingCodeLabel(), code));
        ViewUtils.showToast(activity, code);
    }
}
