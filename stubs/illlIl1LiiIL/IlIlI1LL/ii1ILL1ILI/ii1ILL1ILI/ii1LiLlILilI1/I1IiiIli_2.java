// Stand-in for the chart library's entry (see com.github.mikephil.charting.charts.LineChart): one point.
package illlIl1LiiIL.IlIlI1LL.ii1ILL1ILI.ii1ILL1ILI.ii1LiLlILilI1;

public class I1IiiIli_2 {
    public final float x;
    public final float y;

    public I1IiiIli_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
