// Stand-in for the chart library's line data set (see com.github.mikephil.charting.charts.LineChart): its points,
// line colour and width.
package illlIl1LiiIL.IlIlI1LL.ii1ILL1ILI.ii1ILL1ILI.ii1LiLlILilI1;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class IL1liIIlilI1_2 {
    /** How the line joins its points. */
    public enum ii1ILL1ILI { LINEAR, CUBIC_BEZIER }

    public final List<I1IiiIli_2> entries = new ArrayList<>();
    public int color = Color.BLUE;
    public float lineWidth = 1f;

    public IL1liIIlilI1_2(List<I1IiiIli_2> entries, String label) {
        if (entries != null) this.entries.addAll(entries);
    }

    public int iiI1liLIiL1() { return entries.size(); }

    public boolean removeFirst() {
        if (entries.isEmpty()) return false;
        entries.remove(0);
        return true;
    }

    public void IilILilLiLLi(I1IiiIli_2 entry) { entries.add(entry); }

    /**
     * Ignores the mode, which MPAndroidChart's LineDataSet keeps for drawing.
     */
    public void Il1iLLI(ii1ILL1ILI mode) {}

    public void ii1IliILll(int color) { this.color = color; }

    public void IlIlIill11(float width) { lineWidth = width; }

    public void IIllllLiIlIl(float width) {}

    public void ILIIIL1lL111(float length) {}

    public void iLii1lIi1(float radius) {}

    public void iIIIiLI(float size) {}

    public void ii11111i1iIl1(int color) {}

    public void iLl1LL1LIL(int color) {}

    public void ILlILlL1(boolean enabled) {}

    public void Il1IlLIi1LI(boolean enabled) {}

    public void illLIILL1Liil(boolean enabled) {}

    public void ILi1lIllL1(boolean enabled) {}
}
