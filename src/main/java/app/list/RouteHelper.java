/*
 * Builds a home links section. addRoutes appends one styled TextView per RouteInfo to a given
 * layout and gives each row a RouteClickListener, which reaches this helper through one shared
 * RouteListener.
 */
package app.list;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import app.model.route.RouteInfo;
import app.shared.core.models.AppComponent;
import app.shared.core.storage.AppDatabase;

/** A home "links" section: one row per RouteInfo, each opening its type and id through ContentLauncher. */
public class RouteHelper {
    public final AppCompatActivity activity;
    public final AppComponent appData;
    public final AppDatabase database;
    public final View container;

    public RouteHelper(AppCompatActivity activity, AppComponent appData, AppDatabase database, View container) {
        this.activity = activity;
        this.appData = appData;
        this.database = database;
        this.container = container;
    }

    public void addRoutes(List<RouteInfo> routes, LinearLayout section, Typeface typeface, int textColor, int padding) {
        // One RouteListener serves every row added in this call; each row's own RouteClickListener
        // carries its route.
        RouteListener listener = new RouteListener(this);
        for (RouteInfo route : routes) {
            // Rows are appended after whatever the section already holds, so calling addRoutes
            // twice with the same list shows each route twice; an empty list adds nothing.
            TextView row = new TextView(activity);
            row.setText(route.getTitle());
            row.setTypeface(typeface);
            row.setTextColor(textColor);
            // The same padding value, in pixels, is applied to all four sides.
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new RouteClickListener(listener, route));
            section.addView(row);
        }
    }

    /** What a route row's click listener reaches the helper through. */
    public static class RouteListener {
        public final RouteHelper helper;

        public RouteListener(RouteHelper helper) {
            this.helper = helper;
        }
    }
}
