// Stand-in for the host platform: reads its settings from stubs/settings.properties.
package kd.ebg.aqap.common.framework.properties;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public class BankAcntPropertyConfig {
    private static final Properties SETTINGS = new Properties();

    static {
        try (Reader reader = Files.newBufferedReader(Path.of("stubs/settings.properties"), StandardCharsets.UTF_8)) {
            SETTINGS.load(reader);
        } catch (IOException e) {
            throw new IllegalStateException("stubs/settings.properties cannot be read", e);
        }
    }

    public static String getProperty(String key) {
        return System.getProperty(key, SETTINGS.getProperty(key));
    }

    public static String getAccType(String accNo) {
        return getProperty("accType." + accNo);
    }
}
