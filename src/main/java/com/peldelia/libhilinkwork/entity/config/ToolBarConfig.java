/*
 * Bundles a toolbar's title with three resource ids: navigation icon, background colour and text
 * colour. The nested builder starts from defaults, namely the app name and fixed drawable and
 * colour resources. A caller can override any of them in a chain, and build() hands back the
 * config.
 */
package com.peldelia.libhilinkwork.entity.config;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.global.PluginManager;

public class ToolBarConfig {
    private String title;
    private int NavigationIcon;
    /**
     * Stores a colour resource id, not a resolved colour value; textColor and NavigationIcon are
     * likewise resource ids.
     */
    private int backColor;
    private int textColor;

    public ToolBarConfig(String title, int NavigationIcon, int backColor, int textColor) {
        this.title = title;
        this.NavigationIcon = NavigationIcon;
        this.backColor = backColor;
        this.textColor = textColor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNavigationIcon() {
        return NavigationIcon;
    }

    public void setNavigationIcon(int navigationIcon) {
        NavigationIcon = navigationIcon;
    }

    public int getBackColor() {
        return backColor;
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }



    public static class ToolBarConfigBuilder {
        /**
         * Field initializers run when the builder is constructed, and getString is called on the
         * app context right then, so PluginManager must already hold that context before anyone
         * creates a builder.
         */
        private final String TITLE = PluginManager.getInstance().getAppContext().getString(R.string.app_name);
        private final int NavigateIco = R.drawable.plugin_selector_ic_back;
        private final int backColor = R.color.colorPrimary;
        private final int textColor = R.color.white;

        /**
         * Each builder has one config: build() returns this same object, so setters called after
         * build() still change the config already handed out.
         */
        private ToolBarConfig config = new ToolBarConfig(TITLE, NavigateIco, backColor, textColor);

        public ToolBarConfigBuilder setTitle(String title){
            config.setTitle(title);
            return this;
        }

        /**
         * Resolves the string resource at once and stores the resulting text, not the id.
         */
        public ToolBarConfigBuilder setTitle(int resId){
            config.setTitle(PluginManager.getInstance().getAppContext().getString(resId));
            return this;
        }

        public ToolBarConfigBuilder setBackColor(int resId){
            config.setBackColor(resId);
            return this;
        }

        public ToolBarConfigBuilder setNavigationIco(int resId){
            config.setNavigationIcon(resId);
            return this;
        }

        public ToolBarConfigBuilder setTextColor(int resId){
            config.setTextColor(resId);
            return this;
        }

        public ToolBarConfig build() {
            return config;
        }
    }
}
