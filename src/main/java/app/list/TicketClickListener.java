/*
 * Holds a ticket card's holder and adapter position for its tap. The click handler receives the
 * tapped view and changes no state and no screen.
 */
package app.list;

import android.view.View;

/** A ticket card's tap: the app has no screen for one ticket, so it opens nothing. */
public class TicketClickListener implements View.OnClickListener {
    public final TicketAdapter.TicketHolder holder;
    public final int position;

    public TicketClickListener(TicketAdapter.TicketHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
    }
}
