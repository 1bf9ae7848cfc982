package fr.syvitra.horizoncompass;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.Util;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

/** Compass bar with degree ticks, cardinal and intercardinal direction letters, markers (icon + distance), and a focus label naming the marker closest to the heading.
 *
 * <p>The bar is drawn below the boss bars when any are shown, and its look comes from the current {@link CompassTheme}.
 */
public final class CompassHud implements LayeredDraw.Layer {

  public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath(HorizonCompass.MODID, "compass");

  // visual constants
  static final int BAR_HEIGHT = 13;
  /** Offset from a boss bar's reported y to its lower edge. */
  private static final int BOSS_BAR_CONTENT = 5;
  /** Fraction of the half width over which edge fading runs. */
  static final float EDGE_FADE = 0.34f;

  /** Per-theme color set the hud surfaces draw from: heading letters, ticks and labels. */
  record Palette(
    int north,
    int cardinal,
    int intercardinal,
    int tick,
    int distance,
    int focusDistance) {}

  /** Heading names every 45° starting at yaw 0 (south), clockwise. */
  private static final String[] DIRECTIONS = {"s", "sw", "w", "nw", "n", "ne", "e", "se"};

  /**
   * Only changed by toggleHidden from the client tick and never written to the config, so the
   * hidden state lasts only until the game restarts.
   */
  private static boolean hiddenByKey = false;
  /** Lowest boss bar edge seen this frame (gui scale), reported by the boss overlay hook before this layer draws; consumed by {@link #render} to anchor under the bars. */
  private static int bossBarBottom = -1;

  static void toggleHidden() {
    hiddenByKey = !hiddenByKey;
  }

  static boolean isHiddenByKey() {
    return hiddenByKey;
  }

  /** Records the lower edge of a boss bar so the compass can sit beneath it. */
  static void reportBossBar(int barY) {
    // Keeps the lowest edge across all bars of the frame, with -1 meaning none. Bars reported at y
    // 12 and 31 leave 36.
    bossBarBottom = Math.max(bossBarBottom, barY + BOSS_BAR_CONTENT);
  }

  @Override
  public void render(GuiGraphics g, DeltaTracker delta) {
    // boss bars report again every frame
    int bossBottom = bossBarBottom;
    // Cleared before the early returns, so a frame with the compass hidden still drops the
    // previous frame's value instead of carrying it forward.
    bossBarBottom = -1;
    Minecraft mc = Minecraft.getInstance();
    LocalPlayer player = mc.player;
    if (player == null || hiddenByKey || mc.options.hideGui || !CompassConfig.ENABLED.get()) {
      return;
    }
    if (CompassConfig.HIDE_WITH_DEBUG_SCREEN.get() && mc.getDebugOverlay().showDebugScreen()) {
      return;
    }
    // Position and yaw are interpolated to the partial tick so the bar moves smoothly between game
    // ticks.
    float partial = delta.getGameTimeDeltaPartialTick(true);
    Frame f = new Frame();
    f.yaw = player.getViewYRot(partial);
    f.px = Mth.lerp(partial, player.xo, player.getX());
    f.py = Mth.lerp(partial, player.yo, player.getY());
    f.pz = Mth.lerp(partial, player.zo, player.getZ());
    CompassTheme theme = CompassTheme.of(StyleManager.current());
    f.theme = theme;
    float scale = CompassConfig.SCALE.get().floatValue();
    // The pose is scaled by scale further down, so layout works in compass coordinates. A gui
    // width of 480 at scale 1.5 gives 320.
    int screenWidth = Math.round(g.guiWidth() / scale);
    // Keeps 8 pixels of margin per side plus the theme's side frame. With screenWidth 320 and
    // sideRoom 6, width is capped at 292.
    int width = Math.min(CompassConfig.WIDTH.get(), screenWidth - 16 - 2 * theme.sideRoom());
    // For example, 200 becomes 199, so left is cx - 99 and right is left + 199.
    if (width % 2 == 0) {
      width--; // odd width keeps a center pixel
    }
    f.cx = screenWidth / 2;
    // Half a pixel past cx is the middle of the center column, so a heading straight ahead lands
    // there.
    f.center = f.cx + 0.5f;
    f.left = f.cx - width / 2;
    f.right = f.left + width;
    f.half = width / 2f;
    f.halfFov = CompassConfig.FIELD_OF_VIEW.get() / 2f;
    // For example, a 199 pixel bar over a 180° field of view gives about 1.1 pixels per degree.
    f.pxPerDeg = (float) width / CompassConfig.FIELD_OF_VIEW.get();
    f.animate = theme.animated() && CompassConfig.ANIMATIONS.get();
    f.time = Util.getMillis() / 1000.0;
    f.palette = theme.palette();
    int frameAbove = theme.frameAbove();
    // Never above frameAbove, so a theme frame rising over the bar stays on screen.
    f.top = Math.max(Math.round(CompassConfig.Y_OFFSET.get() / scale), frameAbove);
    if (bossBottom >= 0) {
      // bossBottom is in gui scale and gets converted. The extra 2 pixels plus frameAbove keep the
      // theme frame clear of the lowest bar.
      f.top = Math.max(f.top, Math.round(bossBottom / scale) + 2 + frameAbove);
    }
    f.bottom = f.top + BAR_HEIGHT;
    f.distanceY = f.bottom + theme.distanceGap();
    f.focusY = f.bottom + theme.focusGap();
    f.font = mc.font;
    f.small = smallTextScale(mc, scale);
    // Computed before drawing, because letter dimming and labels both depend on which markers are
    // on the bar.
    List<Visible> visible = collectVisible(f);

    g.pose().pushPose();
    g.pose().scale(scale, scale, 1f);
    // Stage order sets layering: body under ticks and letters, icons over letters, ornaments over
    // icons, labels last.
    g.drawManaged(() -> {
      theme.drawBody(g, f);
      drawTicks(g, f);
      drawDirections(g, f, visible);
      drawIcons(g, f, visible);
      theme.drawOrnaments(g, f);
      drawLabels(g, f, visible);
    });
    // Restores the unscaled pose for the layers drawn after this one.
    g.pose().popPose();
  }

  /** Everything the drawing stages share about one frame. Populated once per frame; the stages treat it as read-only context. */
  static final class Frame {
    // projection
    float yaw;
    double px, py, pz;
    // layout, in compass coordinates
    int cx, left, right, top, bottom, distanceY, focusY;
    // derived projection factors
    float center, half, halfFov, pxPerDeg, small;
    // animation
    boolean animate;
    double time;
    // appearance
    Palette palette;
    CompassTheme theme;
    Font font;
  }

  /** Degree ticks every 15° where no letter stands: taller at the 45° steps, short otherwise. */
  private static void drawTicks(GuiGraphics g, Frame f) {
    boolean intercardinals = CompassConfig.SHOW_INTERCARDINALS.get();
    // 24 steps of 15°. Multiples of 90 are always skipped; multiples of 45 are skipped only while
    // intercardinal letters are shown.
    for (int deg = 0; deg < 360; deg += 15) {
      if (deg % 90 == 0 || (deg % 45 == 0 && intercardinals)) {
        continue; // covered by letters
      }
      // Wraps into [-180, 180). A tick at 350° with yaw 10° gives -20.
      float rel = Mth.wrapDegrees(deg - f.yaw);
      if (Math.abs(rel) > f.halfFov) continue;
      float x = f.center + rel * f.pxPerDeg;
      float a = fade(f, x);
      if (a <= 0.01f) continue;
      // A 45° tick only reaches here with intercardinal letters off, and it then stands in for the
      // missing letter.
      int h = deg % 45 == 0 ? 5 : 3;
      int c = Colors.withAlpha(f.palette.tick(), a);
      quad(g, x - 0.5f, f.bottom - h, x + 0.5f, f.bottom, c, c);
    }
  }

  /** Cardinal and intercardinal direction letters in {@link #DIRECTIONS} order. North takes its own color, the other cardinals the regular one, and intercardinals are drawn smaller, or dropped with the setting off. */
  private static void drawDirections(GuiGraphics g, Frame f, List<Visible> markers) {
    boolean intercardinals = CompassConfig.SHOW_INTERCARDINALS.get();
    for (int i = 0; i < DIRECTIONS.length; i++) {
      // Even indices are s, w, n and e.
      boolean cardinal = (i % 2) == 0;
      if (!cardinal && !intercardinals) {
        continue;
      }
      int deg = i * 45;
      float rel = Mth.wrapDegrees(deg - f.yaw);
      if (Math.abs(rel) > f.halfFov) continue;
      float x = f.center + rel * f.pxPerDeg;
      float a = fade(f, x);
      if (a <= 0.02f) continue;
      String label = I18n.get("direction.horizoncompass." + DIRECTIONS[i]);
      // Yaw 180 faces north, the "n" entry of DIRECTIONS.
      int color = deg == 180 ? f.palette.north() : cardinal ? f.palette.cardinal() : f.palette.intercardinal();
      float scale = cardinal ? 1.0f : f.small;
      // Centers a 7 pixel glyph in the 13 pixel bar. At scale 1 the text starts 3 pixels below
      // top.
      float y = f.top + (BAR_HEIGHT - 7f * scale) / 2f;
      // dim the letter when a marker icon overlaps it
      float labelHalf = f.font.width(label) * scale / 2f;
      // The radius is padded 4 pixels past the label's half width so an icon near the letter edge
      // still dims it.
      if (isCovered(markers, x, labelHalf + 4f)) {
        a *= 0.30f;
      }
      drawCenteredText(g, f.font, label, x, y, scale, Colors.withAlpha(color, a));
    }
  }

  /** Whether any visible marker lies within the given horizontal radius of x. */
  private static boolean isCovered(List<Visible> markers, float x, float radius) {
    for (Visible v : markers) {
      if (Math.abs(v.x() - x) < radius) {
        return true;
      }
    }
    return false;
  }

  /** One marker that projects on the bar this frame: its screen column, fade alpha, distance and height difference. */
  private record Visible(CompassMarker marker, float x, float alpha, double distance, double dy) {}

  /** Projects every marker on the bar, nearest first: everything in {@link MarkerSources} filtered by distance (deaths exempt, {@link CompassConfig#MAX_DISTANCE}), field of view, edge fading and a minimum horizontal distance of 0.75 blocks. */
  private static List<Visible> collectVisible(Frame f) {
    List<CompassMarker> markers = MarkerSources.markers();
    if (markers.isEmpty()) {
      return List.of();
    }
    int maxDistance = CompassConfig.MAX_DISTANCE.get();
    List<Visible> visible = new ArrayList<>();
    for (CompassMarker m : markers) {
      double dx = m.x() - f.px;
      double dy = m.y() - f.py;
      double dz = m.z() - f.pz;
      double horizontal = Math.sqrt(dx * dx + dz * dz);
      // Below 0.75 blocks the bearing would swing with tiny movements, so the marker is dropped.
      if (horizontal < 0.75) continue; // target is (almost) under us
      double distance = Math.sqrt(horizontal * horizontal + dy * dy);
      // A maxDistance of 0 or less disables the limit. The check uses 3D distance, and deaths
      // always pass.
      if (maxDistance > 0 && m.kind() != CompassMarker.Kind.DEATH && distance > maxDistance) continue;
      // direction in the yaw coordinate system (0 = south, clockwise)
      float targetYaw = (float) (Mth.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0f;
      float rel = Mth.wrapDegrees(targetYaw - f.yaw);
      if (Math.abs(rel) > f.halfFov) continue;
      float x = f.center + rel * f.pxPerDeg;
      float a = fade(f, x);
      if (a <= 0.02f) continue; // fully faded
      visible.add(new Visible(m, x, a, distance, dy));
    }
    // Nearest first: drawIcons walks backwards to stack the nearest icon on top, and distance
    // labels claim space nearest first.
    visible.sort(Comparator.comparingDouble(Visible::distance));
    return visible;
  }

  /** Marker icons on the bar, drawn farthest first so the nearest lands on top (the list is distance sorted, drawn backwards). */
  private static void drawIcons(GuiGraphics g, Frame f, List<Visible> visible) {
    float iconTop = f.top + 2f;
    for (int i = visible.size() - 1; i >= 0; i--) {
      Visible v = visible.get(i);
      Icons.draw(g, v.marker().kind(), v.x(), iconTop, v.marker().color(), v.alpha());
    }
  }

  /** The focus label, then the distance labels of the other markers. Skipped altogether when no marker is on the bar. */
  private static void drawLabels(GuiGraphics g, Frame f, List<Visible> visible) {
    if (visible.isEmpty()) {
      return;
    }
    // focus candidate: the marker closest to the heading, within a few degrees of it
    Visible focus = null;
    // At least 4 pixels, so a wide field of view still allows a focus. At 1.1 px/deg the range is
    // 4; at 2 px/deg it is 6.
    float focusRange = Math.max(4f, f.pxPerDeg * 3f); // px, ~3 degrees
    for (Visible v : visible) {
      float off = Math.abs(v.x() - f.center);
      // Strict < keeps the earlier, nearer marker on ties, since the list is nearest first.
      if (off <= focusRange && (focus == null || off < Math.abs(focus.x() - f.center))) {
        focus = v;
      }
    }

    if (focus != null) {
      drawFocusLabel(g, f, focus);
    }

    if (CompassConfig.SHOW_DISTANCES.get()) {
      // Horizontal spans {x0, x1} already used by labels this frame.
      List<float[]> taken = new ArrayList<>();
      for (Visible v : visible) {
        // The focused marker already shows its distance in the focus label.
        if (v != focus) {
          drawDistanceLabel(g, f, v, taken);
        }
      }
    }
  }

  /** Focus label: name, distance and an elevation arrow when the marker is well above or below, centered on the bar on the theme's plate. */
  private static void drawFocusLabel(GuiGraphics g, Frame f, Visible v) {
    Component name = v.marker().name();
    // The two leading spaces separate distance from name and are counted in distanceWidth.
    String distance = "  " + formatDistance(v.distance());
    int nameWidth = f.font.width(name);
    int distanceWidth = f.font.width(distance);
    // A 3 pixel arrow plus the 2 pixel gap it is drawn after.
    int arrowWidth = elevation(v.dy()) != 0 ? 5 : 0;

    int total = nameWidth + distanceWidth + arrowWidth;
    int x = f.cx - total / 2;
    // The theme may move the text, so the returned y is used rather than focusY.
    int y = f.theme.drawFocusPlate(g, f, total, f.focusY);

    int nameColor = Colors.readable(v.marker().color());
    int distanceColor = f.palette.focusDistance();
    g.drawString(f.font, name, x, y, nameColor, true);
    g.drawString(f.font, distance, x + nameWidth, y, distanceColor, true);

    if (arrowWidth > 0) {
      drawElevationArrow(g, x + nameWidth + distanceWidth + 2, y + 2, elevation(v.dy()), distanceColor);
    }
  }

  /** Non-focus marker distance label under that marker's icon, small and dim, skipped when it would collide with an already placed label. */
  private static void drawDistanceLabel(GuiGraphics g, Frame f, Visible v, List<float[]> taken) {
    String text = formatDistance(v.distance());
    int dir = elevation(v.dy());
    float textWidth = f.font.width(text) * f.small;
    // Room for a 1 pixel gap plus the 3 pixel arrow.
    float total = textWidth + (dir != 0 ? 4 : 0);
    float x0 = v.x() - total / 2f;
    float x1 = x0 + total;
    for (float[] span : taken) {
      // Spans within 2 pixels of each other count as colliding; the later, farther label is
      // dropped entirely.
      if (x1 + 2f > span[0] && x0 - 2f < span[1]) {
        return;
      }
    }
    taken.add(new float[]{x0, x1});

    float y = f.distanceY;
    int color = Colors.withAlpha(f.palette.distance(), v.alpha() * 0.9f);
    drawScaledText(g, f.font, text, x0, y, f.small, color);
    if (dir != 0) {
      drawElevationArrow(g, x0 + textWidth + 1f, y + 1f * f.small, dir, color);
    }
  }

  /** Elevation sign against the viewer: +1 above, -1 below, 0 level. */
  private static int elevation(double dy) {
    // Within 4 blocks up or down no arrow is shown.
    if (dy > 4.0) return 1;
    if (dy < -4.0) return -1;
    return 0;
  }

  /** Tiny 3x2 arrow pointing up or down. */
  private static void drawElevationArrow(GuiGraphics g, float x, float y, int dir, int color) {
    if (dir > 0) {
      quad(g, x + 1f, y, x + 2f, y + 1f, color, color);
      quad(g, x, y + 1f, x + 3f, y + 2f, color, color);
    } else {
      quad(g, x, y, x + 3f, y + 1f, color, color);
      quad(g, x + 1f, y + 1f, x + 2f, y + 2f, color, color);
    }
  }

  /** Horizontal alpha fade toward the bar's edges: 1 in the middle, easing down to 0 over the outer {@link #EDGE_FADE} of the half width. */
  static float fade(Frame f, float x) {
    // For example, with half 99.5 the fade zone is 33.83 pixels. At the center t clamps to 1, at
    // the edge t is 0, and halfway through the zone smoothstep gives 0.5.
    float t = (f.half - Math.abs(x - f.center)) / (f.half * EDGE_FADE);
    t = Mth.clamp(t, 0f, 1f);
    return t * t * (3f - 2f * t); // smoothstep: flat near the center, steep at the edges
  }

  /** Quad filled with a horizontal gradient from the left color to the right one. */
  static void quad(GuiGraphics g, float x0, float y0, float x1, float y1, int colorLeft, int colorRight) {
    Matrix4f m = g.pose().last().pose();
    // Vertices go top-left, bottom-left, bottom-right, top-right. The order has to stay consistent
    // for the quad to fill.
    VertexConsumer vc = g.bufferSource().getBuffer(RenderType.gui());
    vc.addVertex(m, x0, y0, 0).setColor(colorLeft);
    vc.addVertex(m, x0, y1, 0).setColor(colorLeft);
    vc.addVertex(m, x1, y1, 0).setColor(colorRight);
    vc.addVertex(m, x1, y0, 0).setColor(colorRight);
  }

  /** Text centered on x at a fractional scale. */
  private static void drawCenteredText(GuiGraphics g, Font font, String text, float x, float y, float scale, int color) {
    int width = font.width(text);
    drawScaledText(g, font, text, x - width * scale / 2f, y, scale, color);
  }

  private static void drawScaledText(GuiGraphics g, Font font, String text, float x, float y, float scale, int color) {
    // Font treats colors with alpha below 4 as fully opaque, so nearly faded text would flash
    // solid. It is skipped instead.
    if ((color >>> 24 & 0xFF) < 5) {
      return;
    }
    PoseStack pose = g.pose();
    pose.pushPose();
    pose.translate(x, y, 0f);
    pose.scale(scale, scale, 1f);
    g.drawString(font, text, 0f, 0f, color, true);
    pose.popPose();
  }

  /** Scale for small labels: about 0.6 of normal text, snapped to whole screen pixels and never below one pixel per text pixel. */
  private static float smallTextScale(Minecraft mc, float compassScale) {
    double guiScale = mc.getWindow().getGuiScale() * compassScale;
    // For example, gui scale 3 at compass scale 1 gives 1.8, which rounds to 2, so small is 0.667.
    // At gui scale 1, 0.6 rounds to 1 and small is 1.
    int pixels = Math.max(1, (int) Math.round(guiScale * 0.6));
    return (float) (pixels / guiScale);
  }

  /** Distance display: whole meters under 1000, kilometers with one decimal under 10 km and whole kilometers above, using the localized decimal separator. */
  static String formatDistance(double blocks) {
    if (blocks < 1000.0) {
      return Math.round(blocks) + " m";
    }
    double km = blocks / 1000.0;
    // Locale.ROOT always yields "." so the replace below finds it. For example, 4321 gives "4.3"
    // and 12600 gives "13".
    String number = km < 10.0 ? String.format(Locale.ROOT, "%.1f", km) : String.valueOf(Math.round(km));
    return number.replace(".", I18n.get("format.horizoncompass.decimal_separator")) + " km";
  }
}
