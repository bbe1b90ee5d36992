// Stand-in for MPAndroidChart's Legend: the placeholder chart draws no legend, so its settings
// have no effect.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm { DEFAULT }

    public enum LegendHorizontalAlignment { CENTER }

    public enum LegendVerticalAlignment { BOTTOM }

    public enum LegendOrientation { HORIZONTAL }

    public void setWordWrapEnabled(boolean enabled) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setDrawInside(boolean drawInside) {
    }

    public void setForm(LegendForm form) {
    }
}
