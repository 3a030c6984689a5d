/*
 * Each subclass maps an offset to left and right edge fractions and a thickness factor. The linear
 * one moves both edges with the offset and keeps full thickness. The smart one eases the edges
 * along quarter-sine curves.
 */
package app.interpolation;

/**
 * How the tab indicator's edges and thickness follow a scroll offset from 0 (this tab) to 1 (the
 * next tab).
 */
public abstract class IndicatorInterpolator {
    public static final int SMART = 0;
    public static final int LINEAR = 1;

    /** 0 gives the smart interpolator: the leading edge runs ahead and the bar thins while it stretches. 1 gives linear. */
    public static IndicatorInterpolator fromId(int id) {
        // Any id other than 1 gives Smart, including unknown ids.
        return id == LINEAR ? new Linear() : new Smart();
    }

    public abstract float getLeftEdge(float offset);

    public abstract float getRightEdge(float offset);

    public float getThickness(float offset) {
        return 1f;
    }

    private static class Linear extends IndicatorInterpolator {
        @Override
        public float getLeftEdge(float offset) {
            return offset;
        }

        @Override
        public float getRightEdge(float offset) {
            return offset;
        }
    }

    private static class Smart extends IndicatorInterpolator {
        @Override
        public float getLeftEdge(float offset) {
            // Starts slowly: at 0.5 this gives about 0.293, while getRightEdge gives about 0.707.
            return (float) (1.0 - Math.cos(offset * Math.PI / 2.0));
        }

        @Override
        public float getRightEdge(float offset) {
            return (float) Math.sin(offset * Math.PI / 2.0);
        }

        @Override
        public float getThickness(float offset) {
            // 1 divided by the gap between the edges plus one. At offsets 0 and 1 the result is 1;
            // at 0.5 it is 1 / 1.414, about 0.707, so the bar is thinnest mid-scroll.
            return 1f / (1f - getLeftEdge(offset) + getRightEdge(offset));
        }
    }
}
