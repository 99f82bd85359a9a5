package tallator.stepcounter.real.cash.free;

import tallator.stepcounter.cash.free.real.R;

/**
 * The custom attribute sets of the app's widgets (res/values/attrs.xml). The widgets read them by
 * index, in the order declared there.
 */
public final class AttrStyleables {

    public static final class Styleables {
        public static final int[] TaskView = R.styleable.TaskView;
        public static final int[] TitleBar = R.styleable.TitleBar;
        public static final int[] StepBar = R.styleable.StepBar;
    }
}
