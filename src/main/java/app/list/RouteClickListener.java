/*
 * Opens the content described by the captured RouteInfo when tapped. Each click builds a new
 * ContentLauncher from the helper's app data, database, activity and container, then passes it the
 * route's type and id.
 */
package app.list;

import android.view.View;

import app.model.route.RouteInfo;
import app.shared.core.utils.ContentLauncher;
import app.shared.core.utils.clicks.ViewClickListener;

public class RouteClickListener extends ViewClickListener {

        public final RouteHelper.RouteListener holder;
        public final RouteInfo route;

        public RouteClickListener(RouteHelper.RouteListener holder, RouteInfo route) {
            this.holder = holder;
            this.route = route;
        }

        @Override
        public void onViewClick(View view) {
            new ContentLauncher(holder.helper.appData,
                    holder.helper.database, holder.helper.activity, holder.helper.container)
                    .launch(route.getType(), route.getId());
        }
    }
