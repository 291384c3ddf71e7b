/*
 * Immutable set of four float edge offsets; the no-argument constructor puts zero on every side.
 */
package app.geometry;

public class Margins {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public Margins(){
        this.left = 0;
        this.top = 0;
        this.right = 0;
        this.bottom = 0;
    }

    public Margins(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

}
