package app.core.common.listeners;

import android.view.View;

import app.shared.core.utils.clicks.ViewClickListener;

import ir.almelix.mpapp.activities.OrderActivity;

public class BackClickListener extends ViewClickListener {

    public final OrderActivity activity;

    public BackClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        activity.finish();
    }
}
