package app.galtezo;

import android.widget.TextView;

import app.links.a_2;

/**
 * Adapts a two-argument function to the link callback. The function must return a non-null
 * Boolean.
 */
public final class InvokingTextFilter implements a_2.c_2 {
    public final e.j.b.c_2 invoker;

    @Override
    public final boolean a(TextView view, String url) {
        Object result = this.invoker.a(view, url);
        e.j.c.d_2.a(result, "invoke(...)");
        return ((Boolean) result).booleanValue();
    }

    public InvokingTextFilter(e.j.b.c_2 invoker) {
        this.invoker = invoker;
    }
}
