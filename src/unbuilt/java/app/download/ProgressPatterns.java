/*
 * Holds two line patterns, one for the format list after "[info] … Downloading N format(s):" and
 * one for the percentage in "[download] 42.5%", plus three int counters.
 */
package app.download;

public final class ProgressPatterns {
    public static final u6.f_2 formatPattern = new u6.f_2("^\\[info\\].*?Downloading\\s+\\d+\\s+format\\(s\\):\\s*(\\S+)");
    public static final u6.f_2 progressPattern = new u6.f_2("^\\[download\\]\\s+(\\d+(?:\\.\\d+)?)%");
    public int lastIndex;
    public int matchCount;
    public int totalCount;
}
