/*
 * Forwards a tap on a card to the adapter's ItemClickListener with the item index captured at bind
 * time, and drops the tap when no listener is registered.
 */
package app.list;

import android.view.View;

import app.shared.core.utils.clicks.ViewClickListener;

public class CardItemClickListener extends ViewClickListener {

        public final HomeCardAdapter.CardViewHolder holder;
        public final int position;

        public CardItemClickListener(HomeCardAdapter.CardViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onViewClick(View view) {
            if (holder.adapter.listener != null) {
                holder.adapter.listener.onItemClick(position);
            }
        }
    }
