/*
 * Responds to a province choice in the shipping dialog by rebuilding the city spinner. It writes
 * the chosen province into the shared PurchaseFlow and looks up its id in the given province list.
 * It loads the city records from the cities.json asset once and keeps them on PurchaseFlow. It
 * then filters them into the shared cityNames list, which is handed to the spinner with no city
 * preselected.
 */
package app.shop.core.util;

import app.shared.core.utils.PurchaseFlow;
import app.shared.core.utils.ViewUtils;
import app.shop.core.databinding.ShippingDialogViews;
import app.shop.core.model.CityItem;
import app.shop.core.model.CityRepository;
import app.shop.core.model.ProvinceItem;

import ir.almelix.mpapp.libraries.AlmelixSpinner;

import java.util.List;

/** A picked province: the city list becomes that province's cities, with none chosen. */
public class ProvinceSelectListener implements AlmelixSpinner.OnSpinnerItemSelect {

    public final PurchaseFlow purchaseFlow;
    public final List<ProvinceItem> provinces;
    public final ShippingDialogViews views;

    public ProvinceSelectListener(PurchaseFlow purchaseFlow, List<ProvinceItem> provinces, ShippingDialogViews views) {
        this.purchaseFlow = purchaseFlow;
        this.provinces = provinces;
        this.views = views;
    }

    @Override
    public void onItemSelected(int position, String item) {
        purchaseFlow.province = item;
        // The previous city may belong to another province, so it is cleared before the new list
        // appears.
        purchaseFlow.city = "";
        int provinceId = purchaseFlow.findProvinceId(provinces, item);
        // The asset is parsed on the first pick only. Later picks, in this dialog or later ones,
        // reuse the cached records, because the dismiss listener clears only the name lists.
        if (purchaseFlow.cities == null) {
            purchaseFlow.cities = CityRepository.parse(ViewUtils.readAsset(purchaseFlow.activity, "cities.json"));
        }
        // Cleared before filling so that no names from the previously chosen province remain.
        // Example: after choosing a province whose id is 3, only records with provinceId 3 are
        // added, in file order.
        purchaseFlow.cityNames.clear();
        for (CityItem city : purchaseFlow.cities) {
            if (city.getProvinceId() == provinceId) {
                purchaseFlow.cityNames.add(city.getName());
            }
        }
        // The same cityNames list object is passed on every call, and it is the list that
        // DialogDismissListener later empties.
        views.spinnerCity.setup(purchaseFlow.appComponent, purchaseFlow.localData, views.rootLayout, purchaseFlow.activity,
                purchaseFlow.cityNames, purchaseFlow.localData.getStrings().getCityLabel(), "", purchaseFlow.isNightMode);
    }
}
