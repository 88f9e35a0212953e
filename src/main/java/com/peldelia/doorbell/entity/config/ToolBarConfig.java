/*
 * Describes a toolbar's title, navigation icon, background colour and text colour.
 * ToolBarConfigBuilder starts from defaults (the app name, the selector_ic_back drawable,
 * colorPrimary and white) and lets callers override any of them by chaining setters before build.
 * The builder resolves string resources through MyApp.app, so that static must be set before a
 * builder is created or setTitle(int) is called.
 */
package com.peldelia.doorbell.entity.config;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.global.MyApp;

public class ToolBarConfig {

    private String title;
    /**
     * Holds a drawable resource id, not a Drawable object.
     */
    private int NavigationIcon;
    private int backColor ;
    private int textColor ;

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

    public static class ToolBarConfigBuilder{
        /**
         * Field initializers run before the constructor body, so these defaults are already set
         * when the config is created.
         */
        private final String TITLE = MyApp.app.getString(R.string.app_name);
        private final int NavigateIco = R.drawable.selector_ic_back;
        private final int backColor = R.color.colorPrimary ;
        private final int textColor = R.color.white;

        private ToolBarConfig config ;

        public ToolBarConfigBuilder(){
            config = new ToolBarConfig(TITLE,NavigateIco,backColor,textColor);
        }

        public ToolBarConfigBuilder setTitle(String title) {
            config.setTitle(title);
            return this;
        }

        public ToolBarConfigBuilder setTitle(int res) {
            // The string is resolved at once, so a later locale change does not update the stored
            // title.
            config.setTitle(MyApp.app.getString(res));
            return this;
        }

        /**
         * Stores the int unchanged; the default here is a colour resource id
         * (R.color.colorPrimary).
         */
        public ToolBarConfigBuilder setBackColor(int resColor){
            config.setBackColor(resColor);
            return this;
        }

        public ToolBarConfigBuilder setNavigationIco(int res) {
            config.setNavigationIcon(res);
            return this;
        }

        public ToolBarConfigBuilder setTextColor(int resColor){
            config.setTextColor(resColor);
            return this;
        }

        /**
         * Returns the same ToolBarConfig on every call, so builder setters used after build still
         * change a config already handed out.
         */
        public ToolBarConfig build(){
            return config ;
        }
    }

}
