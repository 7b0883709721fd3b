/*
 * Counts down a timed DiscountAdapter card. Each interval it rewrites the card's timerText with
 * the remaining time, formatted by the adapter's settings, and at the end it writes a zeroed
 * reading.
 */
package app.list;

import android.os.CountDownTimer;

import app.shared.core.utils.ViewUtils;

/** The live countdown of a timed DiscountAdapter card, written every tick into its timer text. */
public class DiscountTimer extends CountDownTimer {
    public final DiscountAdapter.ItemHolder holder;

    public DiscountTimer(DiscountAdapter.ItemHolder holder, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        holder.binding.timerText.setText(ViewUtils.formatCountdown(holder.adapter.settings, millisUntilFinished));
    }

    @Override
    public void onFinish() {
        // The zero reading goes through localizeDigits so its digits follow the same settings as
        // the tick readings.
        holder.binding.timerText.setText(ViewUtils.localizeDigits(holder.adapter.settings, "00 : 00 : 00"));
    }
}
