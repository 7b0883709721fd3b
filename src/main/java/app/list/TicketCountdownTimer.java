/*
 * Rewrites a card's countdown text on each tick using ViewUtils.formatCountdown, and shows a zero
 * countdown with localized digits when the time runs out. It writes to whatever the holder
 * currently shows, so HomeCardAdapter cancels it whenever the holder is rebound.
 */
package app.list;

import android.os.CountDownTimer;

import app.shared.core.utils.ViewUtils;

public class TicketCountdownTimer extends CountDownTimer {

        public final HomeCardAdapter.CardViewHolder holder;

        public TicketCountdownTimer(HomeCardAdapter.CardViewHolder holder, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.holder = holder;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Any exception while formatting or setting the text is swallowed, so one failed tick
            // leaves the text unchanged and the timer keeps running.
            try {
                holder.binding.countdownText.setText(ViewUtils
                        .formatCountdown(holder.adapter.settings, millisUntilFinished));
            } catch (Exception ignored) {

            }
        }

        @Override
        public void onFinish() {
            try {
                holder.binding.countdownText.setText(
                        ViewUtils.localizeDigits(holder.adapter.settings,
                                "00 : 00 : 00")
                );
                holder.countdown.cancel();
            } catch (Exception ignored) {
            }

        }
    }
