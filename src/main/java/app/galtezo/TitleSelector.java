package app.galtezo;

import h.a.a.holyday.HolydayEntryView;

/**
 * Stateless mapping from an entry to its name. Use the shared instance.
 */
public final class TitleSelector extends e.j.c.e_2 implements e.j.b.b_2<HolydayEntryView, String> {
    public static final TitleSelector instance;

    @Override
    public String a(HolydayEntryView it) {
        return it.getName();
    }

    public TitleSelector() {
        super(1);
    }

    static {
        instance = new TitleSelector();
    }
}
