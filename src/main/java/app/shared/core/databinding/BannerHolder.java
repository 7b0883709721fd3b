/*
 * Inflates the home list's top spacer and keeps its root and space view; instances come only from
 * inflate.
 */
package app.shared.core.databinding;

import android.view.LayoutInflater;
import android.view.View;

import frjyf.mrfaraji.R;

/** The home list's top spacer (home_top_space). */
public class BannerHolder {
    public final View rootView;
    public final View space;

    private BannerHolder(View rootView) {
        this.rootView = rootView;
        this.space = rootView.findViewById(R.id.space);
    }

    public static BannerHolder inflate(LayoutInflater inflater) {
        // With a null parent, the spacer comes back unattached, so the caller must add rootView to
        // a container itself.
        return new BannerHolder(inflater.inflate(R.layout.home_top_space, null, false));
    }
}
