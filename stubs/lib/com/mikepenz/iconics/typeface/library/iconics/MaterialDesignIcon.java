// The app's "mdi" icon font for Iconics: no served typeface module uses the prefix "mdi", so each
// "mdi-..." / "mdi_..." name is handed on to the same glyph of the community material font ("cmd").
package com.mikepenz.iconics.typeface.library.iconics;

import android.content.Context;
import android.graphics.Typeface;

import com.mikepenz.community_material_typeface_library.CommunityMaterial;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;

import java.util.Collection;
import java.util.HashMap;

public class MaterialDesignIcon implements ITypeface {
    private static final CommunityMaterial FONT = new CommunityMaterial();
    // shown for a name the font lacks
    private static final String MISSING = "cmd_checkbox_blank_circle";

    /**
     * Iconics' generated typefaces such as CommunityMaterial look a key up by its exact enum name
     * and throw IllegalArgumentException for one they lack. This stub's getIcon differs: it also
     * takes dashes and keys without the "mdi_" prefix, and it gives an unknown name the
     * placeholder glyph instead of throwing.
     */
    @Override
    public IIcon getIcon(String key) {
        String name = key.replace('-', '_');
        if (name.startsWith("mdi_")) {
            name = name.substring(4);
        }
        try {
            return new Glyph(name, FONT.getIcon("cmd_" + name).getCharacter());
        } catch (IllegalArgumentException e) {
            return new Glyph(name, FONT.getIcon(MISSING).getCharacter());
        }
    }

    @Override
    public HashMap<String, Character> getCharacters() {
        HashMap<String, Character> map = new HashMap<>();
        for (java.util.Map.Entry<String, Character> e : FONT.getCharacters().entrySet()) {
            map.put("mdi_" + e.getKey().substring(4), e.getValue());
        }
        return map;
    }

    @Override public String getMappingPrefix() { return "mdi"; }
    @Override public String getFontName() { return "Material Design Icons"; }
    @Override public String getVersion() { return FONT.getVersion(); }
    @Override public int getIconCount() { return FONT.getIconCount(); }
    @Override public Collection<String> getIcons() { return getCharacters().keySet(); }
    @Override public String getAuthor() { return FONT.getAuthor(); }
    @Override public String getUrl() { return FONT.getUrl(); }
    @Override public String getDescription() { return FONT.getDescription(); }
    @Override public String getLicense() { return FONT.getLicense(); }
    @Override public String getLicenseUrl() { return FONT.getLicenseUrl(); }
    @Override public Typeface getTypeface(Context context) { return FONT.getTypeface(context); }

    private static final class Glyph implements IIcon {
        private final String name;
        private final char character;

        Glyph(String name, char character) {
            this.name = name;
            this.character = character;
        }

        @Override public String getFormattedName() { return "{mdi_" + name + "}"; }
        @Override public String getName() { return "mdi_" + name; }
        @Override public char getCharacter() { return character; }
        @Override public ITypeface getTypeface() { return new MaterialDesignIcon(); }
    }

    public enum Icon implements IIcon {
        mdi_account_outline;

        @Override public String getFormattedName() { return "{" + name() + "}"; }
        @Override public String getName() { return name(); }
        @Override public char getCharacter() { return new MaterialDesignIcon().getIcon(name()).getCharacter(); }
        @Override public ITypeface getTypeface() { return new MaterialDesignIcon(); }
    }
}
