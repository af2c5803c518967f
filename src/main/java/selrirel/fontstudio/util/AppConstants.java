/*
 * Holds one compile-time string constant, shared statically.
 */
package selrirel.fontstudio.util;

public class AppConstants {
    /**
     * Folder on external storage that saved art goes to.
     */
    public static final String folderName = "FontStudio";
}
