/*
 * Forwards a tap on the header image to the adapter's ItemClickListener as onButtonClick, and
 * drops the tap when no listener is registered.
 */
package app.list;

import android.view.View;

import app.shared.core.utils.clicks.ViewClickListener;

public class CardButtonClickListener extends ViewClickListener {

        public final HomeCardAdapter.CardViewHolder holder;

        public CardButtonClickListener(HomeCardAdapter.CardViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onViewClick(View view) {
            if (holder.adapter.listener != null) {
                holder.adapter.listener.onButtonClick();
            }
        }
    }
