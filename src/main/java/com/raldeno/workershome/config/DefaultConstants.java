package com.raldeno.workershome.config;

/**
 * Fixed settings of the app.
 */
public class DefaultConstants {
    private static final DefaultConstants INSTANCE = new DefaultConstants();

    /**
     * The app's id at the WeChat open platform. A placeholder: no real app is registered here.
     */
    public final String Weixin_app_id = "wx0000000000000000";

    /**
     * The index letters of the city list, matched against each city's first letter (fst_char).
     */
    public final String[] allCityInitials = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public static DefaultConstants getInstance() {
        return INSTANCE;
    }

    private DefaultConstants() {
    }
}
