/*
 * Reads debug, key, DBVersion and version from the headlinenews.properties classpath resource
 * once, when the class loads; only the debug flag is exposed, through isDebug.
 */
package com.tv.topnews.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 配置文件
 */

public class Configuration {
    private static String key;
    private static int DBVersion;//版本
    private static boolean debug;
    private static String version;

    public static boolean isDebug() {
        return debug;
    }

    static {
        Properties p = new Properties();
        InputStream in = null;
        try {
            ClassLoader loader = Configuration.class.getClassLoader();
            in = loader.getResourceAsStream("headlinenews.properties");
            p.load(in);
            // Only the text true, in any letter case, gives true; a missing key gives false.
            debug = Boolean.parseBoolean(p.getProperty("debug"));
            key = p.getProperty("key");
            // A missing or non-numeric DBVersion throws NumberFormatException, which is not caught
            // here and fails class initialization.
            DBVersion = Integer.parseInt(p.getProperty("DBVersion"));
            version = p.getProperty("version");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
