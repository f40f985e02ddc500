/*
 * Holds eight fixed arrays of attribute resource identifiers, grouped under widget-style names.
 * The class has only static fields and no instance state.
 */
package app.media;

public abstract class StyleableIds {
  /**
   * The values in every array here ascend, the order Android requires of an attribute array passed
   * to obtainStyledAttributes. Any added entry must keep that order.
   */
  public static final int[] ratingBarAttrs =
      new int[] {
          2130969245, 2130969249, 2130969479, 2130969484, 2130969492, 2130969496
      };

  /**
   * 18 consecutive identifiers, so each entry's index equals its offset from the first value.
   */
  public static final int[] chipAttrs =
      new int[] {
          2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740,
          2130968741, 2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747,
          2130968748, 2130968749, 2130968750, 2130968751
      };

  /**
   * 17 consecutive identifiers.
   */
  public static final int[] swipeRefreshAttrs =
      new int[] {
          2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060,
          2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067,
          2130969068, 2130969069, 2130969070
      };

  public static final int[] tabLayoutAttrs =
      new int[] {
          2130968650, 2130969256, 2130969263, 2130969693, 2130970033, 2130970054
      };

  /**
   * 18 consecutive identifiers.
   */
  public static final int[] searchViewAttrs =
      new int[] {
          2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969608,
          2130969609, 2130969610, 2130969611, 2130969612, 2130969613, 2130969614, 2130969615,
          2130969616, 2130969617, 2130969618, 2130969619
      };

  /**
   * 19 consecutive identifiers.
   */
  public static final int[] switchAttrs =
      new int[] {
          2130969759, 2130969760, 2130969761, 2130969762, 2130969763, 2130969764, 2130969765,
          2130969766, 2130969767, 2130969768, 2130969769, 2130969770, 2130969771, 2130969772,
          2130969773, 2130969774, 2130969775, 2130969776, 2130969777
      };

  public static final int[] sliderAttrs =
      new int[] {
          2130968645, 2130969585, 2130969659, 2130969778, 2130969961, 2130970058
      };

  /**
   * Only three entries, of which the first two are adjacent.
   */
  public static final int[] progressAttrs =
      new int[] {
          2130968708, 2130968709, 2130968732
      };
}
