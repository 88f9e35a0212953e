// Stand-in for Tencent's JCE (TARS) displayer: appends struct fields to a StringBuilder, one per line or '|'-separated.
package com.qq.taf.jce;

/**
 * Appends to the caller's builder. display writes "name: value" lines indented one tab per level,
 * and a nested struct's fields go one level deeper between braces. displaySimple writes values
 * inline, each followed by '|' when separator is set.
 */
public class JceDisplayer {
    private final StringBuilder builder;
    private final int level;

    public JceDisplayer(StringBuilder builder, int level) {
        this.builder = builder;
        this.level = level;
    }

    private void line(String name, Object value) {
        for (int i = 0; i < level; i++) {
            builder.append('\t');
        }
        builder.append(name).append(": ").append(value).append('\n');
    }

    public JceDisplayer display(long value, String name) {
        line(name, value);
        return this;
    }

    public JceDisplayer display(String value, String name) {
        line(name, value);
        return this;
    }

    public JceDisplayer display(JceStruct value, String name) {
        if (value == null) {
            line(name, null);
            return this;
        }
        line(name, "{");
        value.display(builder, level + 1);
        for (int i = 0; i < level; i++) {
            builder.append('\t');
        }
        builder.append("}\n");
        return this;
    }

    private void simple(Object value, boolean separator) {
        builder.append(value);
        if (separator) {
            builder.append('|');
        }
    }

    public JceDisplayer displaySimple(long value, boolean separator) {
        simple(value, separator);
        return this;
    }

    public JceDisplayer displaySimple(String value, boolean separator) {
        simple(value, separator);
        return this;
    }

    public JceDisplayer displaySimple(JceStruct value, boolean separator) {
        if (value == null) {
            simple(null, separator);
            return this;
        }
        builder.append('{');
        value.displaySimple(builder, level + 1);
        builder.append('}');
        if (separator) {
            builder.append('|');
        }
        return this;
    }
}
