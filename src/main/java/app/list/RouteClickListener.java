package app.list;

import android.view.View;

import app.model.route.RouteInfo;
import app.util.ContentLauncher;
import app.util.click.ViewClickListener;

/**
 * Launches the route's type and id using the helper's activity, settings, texts and container. The
 * route is fixed when the listener is built.
 */
public class RouteClickListener extends ViewClickListener {

        public final RouteHelper.RouteListener holder;
        public final RouteInfo location;

        public RouteClickListener(RouteHelper.RouteListener holder, RouteInfo location) {
            this.holder = holder;
            this.location = location;
        }

        @Override
        public void onClick(View view) {
            new ContentLauncher(holder.helper.activity,
                    holder.helper.settings, holder.helper.texts, holder.helper.container)
                    .launch(location.getType(), location.getId());
        }
    }
