/*
 * Builds shared JavaFX Background objects. Each is a single fill in one of the colours from
 * Colors, with square corners and no insets, so a region given one is painted edge to edge in that
 * colour.
 */
package application.res;

import javafx.geometry.Insets;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;

public class Backgrounds {

    /**
     * These sit above the backgrounds because static fields initialize in textual order. Every
     * fill below reads them, and a simple-name use before their declaration would not compile.
     */
    private static CornerRadii cr = CornerRadii.EMPTY;
    private static Insets i = Insets.EMPTY;

    /**
     * Reading Colors.lightGreen here first forces Colors to initialize, so the colour is already
     * parsed when this fill is built.
     */
    public static Background lightGreenBackground = new Background(new BackgroundFill(Colors.lightGreen, cr, i));

    public static Background greenBackground = new Background(new BackgroundFill(Colors.green, cr, i));

    public static Background darkBlueBackground = new Background(new BackgroundFill(Colors.darkBlue, cr, i));

    public static Background greyBackground = new Background(new BackgroundFill(Colors.grey, cr, i));

    public static Background lightGreyBackground = new Background(new BackgroundFill(Colors.lightGrey, cr, i));

    public static Background darkGreyBackground = new Background(new BackgroundFill(Colors.darkGrey, cr, i));

}
