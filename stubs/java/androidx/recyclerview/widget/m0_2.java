// Stand-in for the page indicator's worm rect values that animation.RevealAnimator computes: the from and to values of its two halves.
package androidx.recyclerview.widget;

public final class m0_2 {
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    public m0_2(int a, int b, int c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
