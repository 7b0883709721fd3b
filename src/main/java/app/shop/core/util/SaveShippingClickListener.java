/*
 * Handles the save click: it reads the dialog's fields and spinner selections into a ShippingData.
 * If a required value is empty it shows a toast and stops; otherwise it sends an update request
 * through OnlineDAO. While the request runs, the save card shows its loading indicator in place of
 * its text. On success the data is stored locally, the dialog is dismissed, and the purchase
 * flow's shipping listener receives the data. On failure the text comes back and the error message
 * is shown, with the dialog still open for another attempt.
 */
package app.shop.core.util;

import android.app.Dialog;
import android.view.View;

import app.shared.core.models.ApiResponse;
import app.shared.core.models.AppSettings;
import app.shared.core.models.AppLabels;
import app.shared.core.models.LoadError;
import app.shared.core.utils.PurchaseFlow;
import app.shared.core.utils.ViewUtils;
import app.shared.core.utils.clicks.ViewClickListener;
import app.shop.core.databinding.ShippingDialogViews;
import app.shop.core.model.ShippingData;

import ir.almelix.mpapp.dataproviders.OnlineDAO;
import ir.almelix.mpapp.libraries.NativeStringParser;

/**
 * Saves the shipping dialog: every shown field is required (the postal code only in mode "2"); the
 * address goes to the user's profile on the server and, once stored there, is kept on the device.
 */
public class SaveShippingClickListener extends ViewClickListener {

    public final PurchaseFlow purchaseFlow;
    public final ShippingDialogViews views;
    public final AppSettings settings;
    public final Dialog dialog;
    public final AppLabels strings;
    public final boolean shippingSet;
    public final NativeStringParser stringParser;
    public final OnlineDAO onlineDao;

    public SaveShippingClickListener(PurchaseFlow purchaseFlow, ShippingDialogViews views, AppSettings settings, Dialog dialog,
                                     AppLabels strings, boolean shippingSet, NativeStringParser stringParser, OnlineDAO onlineDao) {
        this.purchaseFlow = purchaseFlow;
        this.views = views;
        this.settings = settings;
        this.dialog = dialog;
        this.strings = strings;
        this.shippingSet = shippingSet;
        this.stringParser = stringParser;
        this.onlineDao = onlineDao;
    }

    @Override
    public void onViewClick(View view) {
        // Text fields are trimmed, so input made only of spaces counts as empty. Spinner
        // selections are used as they are.
        final ShippingData data = new ShippingData(views.edittextName.getText().toString().trim(),
                views.edittextPhone.getText().toString().trim(), views.spinnerProvince.getSelectedItem(),
                views.spinnerCity.getSelectedItem(), views.edittextAddress.getText().toString().trim(),
                views.edittextPostalCode.getText().toString().trim());
        // Example: under postal code mode "1" an empty postal code still passes, while under mode
        // "2" it blocks the save. Any other empty field always blocks it.
        if (data.getName().isEmpty() || data.getPhone().isEmpty() || data.getProvince().isEmpty() || data.getCity().isEmpty()
                || data.getAddress().isEmpty() || (settings.getPostalCodeMode().equals("2") && data.getPostalCode().isEmpty())) {
            ViewUtils.showToast(purchaseFlow.activity, strings.getShippingRequiredText());
            return;
        }
        views.saveLoading.setVisibility(View.VISIBLE);
        views.saveText.setVisibility(View.GONE);
        // The user id comes from local data, not from the dialog, and two of the arguments are
        // passed as null.
        onlineDao.updateUserInfo(purchaseFlow.localData.getUserId(), data.getName(), data.getProvince(), data.getCity(), null,
                data.getAddress(), data.getPostalCode(), null, new OnlineDAO.UserListener() {
                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        // The local copy is written only after the server accepts the update.
                        purchaseFlow.localData.saveShippingData(data);
                        dialog.dismiss();
                        purchaseFlow.shippingListener.onSuccess(data);
                    }

                    @Override
                    public void onError(LoadError error) {
                        // Only this branch restores the save text, because the success branch
                        // closes the dialog instead.
                        views.saveLoading.setVisibility(View.GONE);
                        views.saveText.setVisibility(View.VISIBLE);
                        ViewUtils.showToast(purchaseFlow.activity, error.getMessage());
                    }
                });
    }
}
