/*
 * Loads a drawable as an ImagePainter from composable code written in Java.
 */
package resources;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.PainterResources_androidKt;
import painting.ImagePainter;

/** Compose's painterResource for Java content blocks. */
public final class DrawableResources {
    private DrawableResources() {}

    public static ImagePainter painterResource(int id, int changed, Composer composer) {
        // The Kotlin function takes the composer before the changed flags, which is why the
        // arguments are reordered here.
        return new ImagePainter(PainterResources_androidKt.painterResource(id, composer, changed));
    }
}
