/*
 * Holds the part of the shipping dialog's inflated views that the dialog's listeners read or
 * change: the four text fields, the province and city spinners, the save card with its loading
 * indicator and text, and two layouts. The constructor takes thirty-three views but stores only
 * eleven, so the others are not reachable from this object after construction. One instance is
 * shared by ProvinceSelectListener and SaveShippingClickListener. They read field text and spinner
 * selections through it and change the save card's state.
 */
package app.shop.core.databinding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.mikepenz.iconics.view.IconicsImageView;
import com.wang.avi.AVLoadingIndicatorView;

import ir.almelix.mpapp.libraries.AlmelixSpinner;

/** The views of R.layout.dialog_almelix_edit_shipping_data that the dialog's listeners use. */
public class ShippingDialogViews {
    /**
     * ProvinceSelectListener passes this layout to the city spinner's setup call each time the
     * city list is rebuilt.
     */
    public final LinearLayout rootLayout;
    public final EditText edittextAddress;
    public final EditText edittextName;
    public final EditText edittextPhone;
    public final EditText edittextPostalCode;
    public final LinearLayout rootPostalCode;
    public final CardView saveCard;
    /**
     * SaveShippingClickListener shows this indicator and hides saveText while its request runs,
     * and swaps them back only on error.
     */
    public final AVLoadingIndicatorView saveLoading;
    public final TextView saveText;
    /**
     * Rebuilt after every province pick; its selected item is read as the city when saving.
     */
    public final AlmelixSpinner spinnerCity;
    public final AlmelixSpinner spinnerProvince;

    public ShippingDialogViews(LinearLayout rootView,
                               IconicsImageView close,
                               LinearLayout rootLayout,
                               LinearLayout editProfileRoot,
                               EditText edittextAddress,
                               EditText edittextName,
                               EditText edittextPhone,
                               EditText edittextPostalCode,
                               LinearLayout headerBox,
                               IconicsImageView requiredStarAddress,
                               IconicsImageView requiredStarCity,
                               IconicsImageView requiredStarName,
                               IconicsImageView requiredStarPhone,
                               IconicsImageView requiredStarPostalCode,
                               IconicsImageView requiredStarProvince,
                               LinearLayout rootAddress,
                               LinearLayout rootCity,
                               LinearLayout rootName,
                               LinearLayout rootPhone,
                               LinearLayout rootPostalCode,
                               LinearLayout rootProvince,
                               CardView saveCard,
                               AVLoadingIndicatorView saveLoading,
                               TextView saveText,
                               AlmelixSpinner spinnerCity,
                               AlmelixSpinner spinnerProvince,
                               TextView title,
                               TextView titleAddress,
                               TextView titleCity,
                               TextView titleName,
                               TextView titlePhone,
                               TextView titlePostalCode,
                               TextView titleProvince) {
        this.rootLayout = rootLayout;
        this.edittextAddress = edittextAddress;
        this.edittextName = edittextName;
        this.edittextPhone = edittextPhone;
        this.edittextPostalCode = edittextPostalCode;
        this.rootPostalCode = rootPostalCode;
        this.saveCard = saveCard;
        this.saveLoading = saveLoading;
        this.saveText = saveText;
        this.spinnerCity = spinnerCity;
        this.spinnerProvince = spinnerProvince;
    }
}
