package com.youth.weibang.common;

/**
 * <p>Log辅助工具</p>
 */
public class LogHelper {
    /**
     * <p>日志输出（空实现）</p>
     *
     * @param tag   日志Tag
     * @param message   日志内容
     */
    public static void log(String tag, String message) {
    }
}
