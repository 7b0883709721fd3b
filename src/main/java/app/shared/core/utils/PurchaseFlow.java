/*
 * Holds one screen's activity, root view, data and config, and builds the app's themed dialogs and
 * snackbar messages from the config's settings. showConfirmDialog inflates a simple dialog layout,
 * styles it for day or night and shows up to three buttons. The same object is passed to the
 * dialog button listeners in this package, which read its activity and fields to close the app or
 * open the login screen. The public name, phone, address, province and city fields and lists are
 * state held for the shipping form.
 */
package app.shared.core.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mikepenz.iconics.view.IconicsImageView;

import app.shared.core.models.AppComponent;
import app.shared.core.models.AppSettings;
import app.shared.core.storage.AppDatabase;
import app.shared.core.storage.PreferenceStore;
import app.shop.core.model.CityItem;
import app.shop.core.model.ProvinceItem;
import app.shop.core.model.ShippingData;
import frjyf.mrfaraji.R;

/** The app's dialogs: confirm dialogs with up to three buttons, and messages on the screen's root view. */
public class PurchaseFlow {
    public final AppDatabase localData;
    public final AppComponent appComponent;
    public final View root;
    public final Activity activity;
    public final Context context;
    /**
     * Night mode is read once from PreferenceStore when the flow is made, so a later switch of
     * night mode is not seen by this object.
     */
    public final boolean isNightMode;
    public final FontProvider fontProvider;
    /**
     * Each field starts empty rather than null.
     */
    public String name = "", phone = "", province = "", city = "", address = "", postalCode = "";
    public String provincesJson;
    public List<String> provinceNames = new ArrayList<>();
    public List<String> cityNames = new ArrayList<>();
    public List<CityItem> cities;
    public ShippingDataListener shippingListener;

    public PurchaseFlow(AppDatabase localData, AppComponent appComponent, View root, Activity activity) {
        this.localData = localData;
        this.appComponent = appComponent;
        this.root = root;
        this.activity = activity;
        this.context = activity;
        this.isNightMode = new PreferenceStore(activity).isNightMode();
        this.fontProvider = new FontProvider(activity);
    }

    public void showMessage(String message, boolean error) {
        // Error messages use type 0, the red snackbar; all other messages use type 1.
        ViewUtils.showMessage(error ? 0 : 1, appComponent.getSettings(), activity, root, message);
    }

    /** A button whose text is empty is hidden; each button closes the dialog, then calls the listener. */
    public Dialog showConfirmDialog(boolean cancelable, String title, String message, String positiveText,
                                    String negativeText, String neutralText, PurchaseFlowListener listener) {
        AppSettings settings = appComponent.getSettings();
        String showType = settings.getDialogShowType();
        int theme = ViewUtils.getDialogTheme(showType, isNightMode);
        // "bottom" shows a bottom sheet and every other value a centred dialog; getDialogTheme
        // picks the matching style for the same value.
        Dialog dialog = showType.equals("bottom") ? new BottomSheetDialog(context, theme) : new Dialog(context, theme);
        View view = View.inflate(context, R.layout.dialog_simple, null);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog is full width and as tall as
        // its content; the bottom sheet lays itself out.
        if (!showType.equals("bottom")) {
            dialog.getWindow().setLayout(-1, -2);
        }
        LinearLayout layout = view.findViewById(R.id.dialog_background);
        layout.setBackground(ViewUtils.getDialogBackground(context, isNightMode, settings));
        IconicsImageView icon = view.findViewById(R.id.icon);
        icon.setIcon(ViewUtils.getIcon(settings.getDialogIcon()));
        icon.setColorFilter(ViewUtils.parseColor(settings.getDialogIconColor()), PorterDuff.Mode.SRC_IN);
        // The close icon is always hidden, so the dialog closes through its buttons, or through
        // back and outside taps when cancelable.
        view.findViewById(R.id.close).setVisibility(View.GONE);
        TextView titleView = view.findViewById(R.id.title);
        titleView.setText(title);
        titleView.setTextColor(ViewUtils.nightAwareColor(context, isNightMode, settings.getDialogTitleColor(), 5));
        ActivityUtils.applyFont(settings, fontProvider, true, titleView);
        TextView desc = view.findViewById(R.id.desc);
        desc.setText(message);
        desc.setTextColor(ViewUtils.nightAwareColor(context, isNightMode, settings.getDialogDescColor(), 4));
        ActivityUtils.applyFont(settings, fontProvider, false, desc);
        // A null listener gives null actions, so each visible button only closes the dialog.
        button(view, R.id.ok_btn, R.id.ok_btn_text, positiveText, settings.getDialogOkColor(), settings, dialog,
                listener == null ? null : new Runnable() {
                    @Override
                    public void run() {
                        listener.onPositive();
                    }
                });
        button(view, R.id.cancel_btn, R.id.cancel_btn_text, negativeText, settings.getDialogCancelColor(), settings, dialog,
                listener == null ? null : new Runnable() {
                    @Override
                    public void run() {
                        listener.onNegative();
                    }
                });
        button(view, R.id.neutral_btn, R.id.neutral_btn_text, neutralText, settings.getDialogNeutralColor(), settings, dialog,
                listener == null ? null : new Runnable() {
                    @Override
                    public void run() {
                        listener.onNeutral();
                    }
                });
        // Any direction other than "rtl" lays the dialog out left to right.
        ActivityUtils.setDialogDirection(dialog, settings.getLayoutDirection().equals("rtl") ? 1 : 0);
        dialog.show();
        // The shown dialog is returned so the caller can close it or hand it to a button listener.
        return dialog;
    }

    private void button(View view, int cardId, int textId, String text, String color, AppSettings settings,
                        Dialog dialog, Runnable action) {
        CardView card = view.findViewById(cardId);
        // A hidden button gets no text, colour or click handler.
        if (text == null || text.isEmpty()) {
            card.setVisibility(View.GONE);
            return;
        }
        TextView label = view.findViewById(textId);
        label.setText(text);
        label.setTextColor(ViewUtils.parseColor(settings.getButtonTextColor()));
        ActivityUtils.applyFont(settings, fontProvider, false, label);
        card.setCardBackgroundColor(ViewUtils.parseColor(color));
        card.setRadius(ActivityUtils.getCornerRadius(settings));
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first lets the listener open another dialog without this one still on
                // screen.
                dialog.dismiss();
                if (action != null) {
                    action.run();
                }
            }
        });
    }

    public interface PurchaseFlowListener {
        void onNegative();

        void onPositive();

        void onNeutral();
    }

    /** The id of the province of that name, 0 when none has it. */
    public int findProvinceId(List<ProvinceItem> provinces, String provinceName) {
        for (ProvinceItem item : provinces) {
            // Only the given name is trimmed: " North " matches a province named "North", but a
            // province stored with spaces around its name never matches.
            if (item.getName().equals(provinceName.trim())) {
                return item.getId();
            }
        }
        // 0 is the not-found value, so callers cannot tell it apart from a province whose id is 0.
        return 0;
    }

    public interface ShippingDataListener {
        void onSuccess(ShippingData shippingData);
    }

    public interface UpdateDialogListener {
    }
}
