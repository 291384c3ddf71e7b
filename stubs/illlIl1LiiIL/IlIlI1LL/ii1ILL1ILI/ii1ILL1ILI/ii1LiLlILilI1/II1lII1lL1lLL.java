// Stand-in for the chart library's line data (see com.github.mikephil.charting.charts.LineChart): its data sets.
package illlIl1LiiIL.IlIlI1LL.ii1ILL1ILI.ii1ILL1ILI.ii1LiLlILilI1;

import java.util.ArrayList;
import java.util.List;

public class II1lII1lL1lLL {
    private final List<IL1liIIlilI1_2> sets = new ArrayList<>();

    /** The data set at index, or null. */
    public IL1liIIlilI1_2 ii1LiLlILilI1(int index) {
        // Negative indexes throw here; MPAndroidChart's ChartData returns null for them.
        return index < sets.size() ? sets.get(index) : null;
    }

    public void ii1ILL1ILI(IL1liIIlilI1_2 set) {
        sets.add(set);
    }

    /** The sets changed (nothing is kept from them). */
    public void ILLLLiiI() {}
}
