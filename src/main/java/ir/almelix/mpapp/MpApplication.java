/*
 * Sets up process-wide libraries when the app process starts, before any activity: Iconics with
 * the two icon fonts that icon names resolve against, and BigImageViewer with its image loader.
 */
package ir.almelix.mpapp;

import android.app.Application;

import com.github.piasy.biv.BigImageViewer;
import com.mikepenz.community_material_typeface_library.CommunityMaterial;
import com.mikepenz.iconics.Iconics;
import com.mikepenz.iconics.typeface.library.iconics.MaterialDesignIcon;

import app.shared.core.utils.ImageRequestBuilder;

public class MpApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null only before the Application object has been
     * created.
     */
    private static MpApplication instance;

    public static MpApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Iconics.init(this);
        Iconics.registerFont(new CommunityMaterial());
        Iconics.registerFont(new MaterialDesignIcon());
        BigImageViewer.initialize(new ImageRequestBuilder.BigImageLoader(this));
    }
}
