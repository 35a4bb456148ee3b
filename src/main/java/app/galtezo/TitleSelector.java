/*
 * Single shared function object that maps a HolydayEntryView to its getName() value, for use
 * wherever a Function1 is expected.
 */
package app.galtezo;

import h.a.a.holyday.HolydayEntryView;

public final class TitleSelector extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function1<HolydayEntryView, String> {
    public static final TitleSelector instance;

    @Override
    public String invoke(HolydayEntryView it) {
        return it.getName();
    }

    public TitleSelector() {
        // 1 is the function's arity, matching the single argument of invoke.
        super(1);
    }

    static {
        instance = new TitleSelector();
    }
}
