/*
 * Turns a slash-separated path into a lowercase table name prefixed with "joda_", and holds a
 * shared concurrent cache of per-class maps from String to Integer.
 */
package app.naming;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TableNames
{

    public static String buildTableName(String str)
    {
        File f = new File(str);
        List<String> suffixes = new ArrayList<>();
        // Collects names from the last segment back to the root, so the loop below walks them in
        // reverse to restore path order.
        do
        {
            suffixes.add(f.getName());
        } while ((f = f.getParentFile()) != null);

        StringBuffer buf = new StringBuffer();
        for (int i = suffixes.size(); --i >= 0; )
        {
            if (buf.length() > 0)
            {
                buf.append("_");
            }
            buf.append(suffixes.get(i));
        }
        // For example, "a/b-c+d" collects ["b-c+d", "a"] and joins them as "a_b-c+d". Replacing
        // the hyphen and plus then gives "joda_a_b_cplusd".
        return new StringBuilder().append("joda_").append(buf.toString().replace('-', '_').replace("+", "plus").toLowerCase(Locale.US)).toString();

    }

    public static Map<Class<?>, Map<String, Integer>> columnIndexCache = new ConcurrentHashMap<Class<?>, Map<String, Integer>>();
}
