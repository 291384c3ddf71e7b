// Stand-in for the chart library's axis (see com.github.mikephil.charting.charts.LineChart): its range, as set.
package illlIl1LiiIL.IlIlI1LL.ii1ILL1ILI.ii1ILL1ILI.illlIl1LiiIL;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.charts.LineChart;

import illlIl1LiiIL.IlIlI1LL.ii1ILL1ILI.ii1ILL1ILI.ILILi1Ll1Il.ii1LiLlILilI1_2;

public class I1IiiIli_2 extends LineChart.Part {
    /** Which axis a move refers to. */
    public enum ii1ILL1ILI { LEFT, RIGHT }

    /** The axis maximum. */
    public float IIli1LiiIl1II = 100f;
    /** The axis minimum. */
    public float ii1lliilLi = 0f;

    public void IIILLlIi1IilI(float min) { ii1lliilLi = min; }

    public void IiiiLIIiL(float max) { IIli1LiiIl1II = max; }

    /**
     * This and the other empty methods drop their argument, while MPAndroidChart's axis stores
     * each to draw with.
     */
    public void IIli1LiiIl1II(boolean drawGridLines) {}

    public void ii1lliilLi(boolean drawLabels) {}

    public void ILiLIIiLII11(boolean drawAxisLine) {}

    public void iIlLlllLl(int count, boolean force) {}

    public void II1LlIIILl1(float width) {}

    public void ILiLiIIiI(int color) {}

    public void illI1LL1L1l1(DashPathEffect effect) {}

    public void IIiiiL1lii(int color) {}

    public void I1IiiIli(float size) {}

    public void IlLllIiILLli(ii1LiLlILilI1_2 formatter) {}
}
