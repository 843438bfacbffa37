/*
 * Defines the application's palette as shared JavaFX Color values. Each is parsed from a
 * hexadecimal web string by Color.valueOf when the class first initializes, and Backgrounds uses
 * them for its solid fills.
 */
package application.res;

import javafx.scene.paint.Color;

public class Colors {

    public static Color lightGreen = Color.valueOf("#a2c69f");

    public static Color green = Color.valueOf("#668c63");
    public static Color darkBlue = Color.valueOf("#01283f");

    public static Color lightGrey = Color.valueOf("#e6e6e6");
    public static Color grey = Color.valueOf("#bebebe");

    public static Color red = Color.valueOf("#c82254");

    public static Color darkGrey = Color.valueOf("#919191");
    public static Color blue = Color.valueOf("#004877");

}
