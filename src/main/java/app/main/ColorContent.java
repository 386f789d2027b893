/*
 * Draws a color swatch from a hex string in one of three ways, chosen by kind. Kind 0 delegates to
 * ScreenActions.coloredContent. Kind 1 draws a full-size tinted image, and any other kind draws a
 * small tinted icon. Kinds 1 and up parse the string with Color.parseColor and convert it with
 * ColorUtils.fromArgb before use.
 */
package app.main;

import app.layout.FillModifier;
import app.layout.Paddings;
import app.layout.Sizes;
import colors.ColorUtils;
import colors.TintFilter;
import functions.CoroutineBlock;
import icons.TintedIcons;
import images.Images;
import modifiers.Modifiers;
import painting.ImagePainter;
import resources.DrawableResources;
import runtime.ComposeUtils;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

import android.graphics.Color;

public final class ColorContent implements CoroutineBlock {
    public final String $colorHex;
    public final int kind;

    /**
     * The int argument is ignored and kind is always 0.
     */
    public ColorContent(String str, int i) {
        this.kind = 0;
        this.$colorHex = str;
    }

    /**
     * The byte argument only tells this overload apart from the one above; its value is unused,
     * and kind is taken from i.
     */
    public ColorContent(String str, int i, byte b) {
        this.kind = i;
        this.$colorHex = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Kind 0 always passes changed flags of updateChangedFlags(1), whatever Integer
                // arrived.
                ScreenActions.coloredContent(this.$colorHex, composer, ComposeUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                // Full-size image tinted with the given color
                Composer composer2 = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // Rendering is skipped only when the low two bits of the changed flags are 2 (nothing
                // changed) and the composer is skipping; the group is then skipped and nothing new is
                // drawn.
                if ((intValue & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    ImagePainter painter = DrawableResources.painterResource(2131230860, 0, composer2);
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, such as one missing its leading '#', so a bad hex value fails the
                    // whole composition here.
                    long color = ColorUtils.fromArgb(Color.parseColor(this.$colorHex));
                    FillModifier fillModifier = Sizes.fillMax;
                    Images.image(painter, null, fillModifier, null, null, 0.0f, new TintFilter(color, 5), composer2, 440, 56);
                }
                return Unit.INSTANCE;
            default:
                // Small padded icon tinted with the given color
                Composer composer3 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                // Uses the same skip rule as kind 1. For example, flags of 6 give 6 & 3 = 2 and
                // may skip, while 7 gives 3 and always draws.
                if ((intValue2 & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    ImagePainter iconPainter = DrawableResources.painterResource(2131230847, 6, composer3);
                    long tint = ColorUtils.fromArgb(Color.parseColor(this.$colorHex));
                    // The icon is sized to 30 and padded by 4 on each side, both on an empty
                    // modifier.
                    TintedIcons.icon(iconPainter, null, Paddings.padding(Sizes.size(Modifiers.EMPTY, 30), 4), tint, composer3, 440, 0);
                }
                return Unit.INSTANCE;
        }
    }
}
