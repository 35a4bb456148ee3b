/*
 * Immutable holder for one day's title, styled text content and an int color. The constructor
 * rejects a null title or content. equals, hashCode and toString all use the same three fields, so
 * two instances with equal fields are interchangeable as map keys.
 */
package app.galtezo;

import android.text.Spanned;

public final class DayDetails {
    public final String title;
    public final Spanned content;
    public final int color;

    public DayDetails(String title, Spanned content, int color) {
        // The Intrinsics check throws when its argument is null, so the 'throw null' after it is
        // never reached. Color has no check because an int cannot be null.
        if (title == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
            throw null;
        } else if (content == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(content, "content");
            throw null;
        } else {
            this.title = title;
            this.content = content;
            this.color = color;
        }
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DayDetails) {
                DayDetails other = (DayDetails)o;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.title, other.title) && kotlin.jvm.internal.Intrinsics.areEqual(this.content, other.content) && this.color == other.color) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String title = this.title;
        // Combines the fields as (hash(title) * 31 + hash(content)) * 31 + color. For example,
        // title hash 1, content hash 2 and color 3 give (31 + 2) * 31 + 3 = 1026.
        int result = (title != null ? title.hashCode() : 0) * 31;
        Spanned content = this.content;
        return (result + (content != null ? content.hashCode() : 0)) * 31 + this.color;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder().append("DayDetails(title=");
        builder.append(this.title).append(", content=");
        builder.append((Object) this.content).append(", color=");
        builder.append(this.color).append(")");
        return builder.toString();
    }
}
