/*
 * A TextView that acts as a pick-one field. setup stores the items, label and host activity, shows
 * the starting choice and makes a tap open the list. Every change of choice or color goes through
 * select, which shows the label in the not-selected color while the choice is empty and the value
 * in the selected color otherwise. A tap opens an AlertDialog of the items, or a toast with the
 * empty-list message when there are none, and a pick updates the field before telling the
 * listener.
 */
package ir.almelix.mpapp.libraries;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.shared.core.models.AppComponent;
import app.shared.core.storage.AppDatabase;

import java.util.ArrayList;
import java.util.List;

/** A pick-one field: shows the choice (or its label) and opens the list on a tap. */
public class AlmelixSpinner extends TextView {

    public interface OnSpinnerItemSelect {
        void onItemSelected(int position, String item);
    }

    private List<String> items = new ArrayList<>();
    private String label = "";
    private String selected = "";
    private String emptyMessage = "";
    private int notSelectedColor = Color.GRAY;
    private int selectedColor = Color.BLACK;
    private Activity activity;
    private OnSpinnerItemSelect listener;

    public AlmelixSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before the first tap, since the dialog is built on the stored activity. The list is
     * kept by reference, so later changes to the caller's list show in the next dialog.
     */
    public void setup(AppComponent component, AppDatabase database, View root, Activity activity, List<String> items,
                      String label, String selected, boolean dark) {
        this.activity = activity;
        this.items = items;
        this.label = label;
        select(selected);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });
    }

    public void setHardCodedStringData(String value) {
        select(value);
    }

    public void setMessageWhenListIsEmpty(String message) {
        emptyMessage = message;
    }

    /**
     * Re-applies the current choice so the new color shows at once.
     */
    public void setNotSelectedItemTextColor(int color) {
        notSelectedColor = color;
        select(selected);
    }

    public void setSelectedItemTextColor(int color) {
        selectedColor = color;
        select(selected);
    }

    public void setOnSpinnerItemSelect(OnSpinnerItemSelect listener) {
        this.listener = listener;
    }

    public String getSelectedItem() {
        return selected;
    }

    /**
     * value must not be null. Example: label "City" with value "" shows "City" in the not-selected
     * color, while value "B" shows "B" in the selected color and getSelectedItem returns "B".
     */
    private void select(String value) {
        selected = value;
        setText(value.isEmpty() ? label : value);
        setTextColor(value.isEmpty() ? notSelectedColor : selectedColor);
    }

    private void open() {
        if (items.isEmpty()) {
            Toast.makeText(getContext(), emptyMessage, Toast.LENGTH_SHORT).show();
            return;
        }
        // Picking index 1 of ["A", "B"] shows "B" and then calls the listener with (1, "B");
        // dismissing the dialog changes nothing.
        new AlertDialog.Builder(activity).setTitle(label).setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                select(items.get(which));
                if (listener != null) {
                    listener.onItemSelected(which, items.get(which));
                }
            }
        }).show();
    }
}
