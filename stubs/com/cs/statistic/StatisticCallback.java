package com.cs.statistic;

/**
 * Stand-in for the maker's statistics SDK upload callback. The program passes none, and the
 * stand-in's uploads have no remote outcome to report.
 */
public interface StatisticCallback {
}
