/*
 * Re-indents JSON text for log output in one pass, keeping a nesting level and a flag for being
 * inside a string literal.
 */
package com.alvatia.log;

/**
 * JSON 文本缩进排版（日志显示用）
 */
public class JsonFormatTool {

    /**
     * 在 { [ , 后换行，按层级以 indent 缩进；字符串内的字符原样保留
     */
    public static String formatJson(String json, String indent) {
        // Null input gives an empty string instead of an exception.
        if (json == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int level = 0;
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            // A quote right after a backslash counts as content and does not toggle string mode.
            if (c == '"' && (i == 0 || json.charAt(i - 1) != '\\')) {
                inString = !inString;
            }
            // The opening quote is appended here after the toggle. The closing quote turns the
            // flag off and is appended by the default branch. Brackets and commas inside strings
            // get no line breaks.
            if (inString) {
                sb.append(c);
                continue;
            }
            switch (c) {
                case '{':
                case '[':
                    sb.append(c).append('\n');
                    level++;
                    appendIndent(sb, indent, level);
                    break;
                // A closer goes on its own line, one level out. Example: {"a":1} with a two-space
                // indent gives "{", a newline, two spaces, "a":1, a newline, then "}". Extra
                // closers push level below zero, where appendIndent writes nothing.
                case '}':
                case ']':
                    sb.append('\n');
                    level--;
                    appendIndent(sb, indent, level);
                    sb.append(c);
                    break;
                case ',':
                    sb.append(c).append('\n');
                    appendIndent(sb, indent, level);
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    private static void appendIndent(StringBuilder sb, String indent, int level) {
        for (int i = 0; i < level; i++) {
            sb.append(indent);
        }
    }
}
