/*
 * Adds nothing to FirstItemClickListener: a tap launches the given BannerItem's type and value in
 * the same way.
 */
package app.shared.core.listeners;

import app.shared.core.models.BannerItem;
import ir.almelix.mpapp.activities.MainActivity;

public class CenterItemClickListener extends FirstItemClickListener {
    public CenterItemClickListener(MainActivity activity, BannerItem item) {
        super(activity, item);
    }
}
