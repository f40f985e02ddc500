/*
 * Names two sides, each paired with a fixed integer code.
 */
package app.media;

public enum Side {
   Left(0),
   Right(1);

   public final int value;

   private Side(int value) {
      this.value = value;
   }
}
