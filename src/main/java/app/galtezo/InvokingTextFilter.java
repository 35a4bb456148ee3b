/*
 * Adapts a Kotlin two-argument function to the link-click listener: each click passes the TextView
 * and URL to the function and returns its Boolean, and a null result fails with a
 * NullPointerException.
 */
package app.galtezo;

import android.widget.TextView;

import app.links.ClickableLinkMovement;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class InvokingTextFilter implements ClickableLinkMovement.OnLinkClickListener {
    public final Function2<TextView, String, Boolean> invoker;

    @Override
    public final boolean onLinkClick(TextView view, String url) {
        Object result = this.invoker.invoke(view, url);
        Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
        return ((Boolean) result).booleanValue();
    }

    public InvokingTextFilter(Function2<TextView, String, Boolean> invoker) {
        this.invoker = invoker;
    }
}
