/*
 * Holds the views of one ticket row exactly as they are given; nothing is looked up in this class.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/** The views of item_ticket (TicketAdapter). */
public class TicketItemBinding {
    public final LinearLayout rootView;
    public final CardView card;
    public final TextView date;
    public final TextView number;
    public final TextView priorityText;
    public final TextView priorityValue;
    public final TextView statusText;
    public final TextView statusValue;
    public final TextView subject;

    /**
     * Each argument is stored as passed, null included. The caller must supply views from the same
     * inflated row, since nothing here ties them together.
     */
    public TicketItemBinding(LinearLayout rootView, CardView card, TextView date, TextView number, TextView priorityText,
                             TextView priorityValue, LinearLayout rootLayout, TextView statusText, TextView statusValue,
                             TextView subject) {
        this.rootView = rootView;
        this.card = card;
        this.date = date;
        this.number = number;
        this.priorityText = priorityText;
        this.priorityValue = priorityValue;
        this.statusText = statusText;
        this.statusValue = statusValue;
        this.subject = subject;
    }
}
