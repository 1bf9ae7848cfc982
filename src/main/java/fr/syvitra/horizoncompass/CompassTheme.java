package fr.syvitra.horizoncompass;

import net.minecraft.client.gui.GuiGraphics;

/** Swappable look of the compass.
 *
 * <p>A theme provides the palette, layout gaps and the drawing stages: {@link #drawBody} lays the bar's backing beneath ticks and direction letters, {@link #drawOrnaments} draws on top of the icons and letters, and {@link #drawFocusPlate} backs the focus label.
 */
interface CompassTheme {

  /** Colors used for the heading letters, degree ticks and labels. */
  CompassHud.Palette palette();

  /** How many pixels above the bar's top edge the theme's frame rises. */
  int frameAbove();

  /** Extra compass pixels the theme's frame takes on each side of the bar. */
  int sideRoom();

  /** Vertical gap between the bar's bottom edge and the marker distance labels. */
  int distanceGap();

  /** Vertical gap between the bar's bottom edge and the focus label. */
  int focusGap();

  /** Whether the theme animates, subject to {@link CompassConfig#ANIMATIONS}. */
  boolean animated();

  /** Stage one: the bar's own backing, drawn beneath ticks and letters. */
  void drawBody(GuiGraphics g, CompassHud.Frame frame);

  /** Stage two: ornaments drawn above the marker icons and the letters. */
  void drawOrnaments(GuiGraphics g, CompassHud.Frame frame);

  /** Stage three: backing for the focus label of the given text width at {@code y}. Returns the y the text must be drawn at. */
  int drawFocusPlate(GuiGraphics g, CompassHud.Frame frame, int textWidth, int y);

  /**
   * The switch covers every CompassStyle without a default, so adding a style without a theme
   * fails to compile. Each call returns the same field, so a theme is reused across frames and
   * gets per-frame values only through the Frame argument.
   */
  static CompassTheme of(CompassStyle style) {
    return switch (style) {
      case CLASSIC -> ClassicTheme.INSTANCE;
      case OBSIDIAN -> ArcaneFrame.THEME;
      case ABYSS -> AbyssTheme.INSTANCE;
    };
  }
}
