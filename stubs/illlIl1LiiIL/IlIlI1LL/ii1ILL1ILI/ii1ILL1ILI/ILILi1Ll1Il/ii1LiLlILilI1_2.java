// Stand-in for the chart library's value formatter (see com.github.mikephil.charting.charts.LineChart).
package illlIl1LiiIL.IlIlI1LL.ii1ILL1ILI.ii1ILL1ILI.ILILi1Ll1Il;

public class ii1LiLlILilI1_2 {
    public String illlIl1LiiIL(float value) {
        return String.valueOf(value);
    }
}
