/* Stand-in for the ByteDance AppLog SDK's ILogger (not the real library). */
package com.bytedance.applog;

public interface ILogger {
    void log(String message, Throwable throwable);
}
